package sq;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers.
 */
public final class a_2 {
    private a_2() {}

    /** {@link Schedulers#computation}. */
    public static Scheduler a() {
        return Schedulers.computation();
    }
}
