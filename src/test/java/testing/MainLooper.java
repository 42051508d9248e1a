/*
 * Polls a condition while running the main looper, so tests can wait for work on other threads
 * whose results are posted back to that looper.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while work on other threads finishes. */
public final class MainLooper {
    private MainLooper() {}

    /** Idles the main looper every 10 ms until the condition holds or the time is up; says whether it holds. */
    public static boolean idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each idle, so nothing runs when it already holds; the 10
        // ms sleep gives other threads time to post work.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** {@link #idleUntil}, failing the test when the condition never holds. */
    public static void awaitIdle(long millis, BooleanSupplier done) throws InterruptedException {
        assertTrue(idleUntil(millis, done));
    }
}
