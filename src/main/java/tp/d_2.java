package tp;

import io.reactivex.disposables.Disposables;

/**
 * Disposables.
 */
public final class d_2 {
    private d_2() {}

    /** {@link Disposables#disposed}. */
    public static c_2 a() {
        return new c_2(Disposables.disposed());
    }
}
