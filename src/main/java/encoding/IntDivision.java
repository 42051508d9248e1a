/*
 * Divides exactly and then rounds: 7/2 gives 4 with HALF_UP and 3 with DOWN. A zero divisor, or a
 * result outside int, throws ArithmeticException.
 */
package encoding;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Integer division with an explicit rounding mode.
 */
public final class IntDivision {
    private IntDivision() {}

    public static int divide(int dividend, int divisor, RoundingMode mode) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), 0, mode).intValueExact();
    }
}
