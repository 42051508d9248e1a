package tp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A CompositeDisposable that hands on to RxJava 2's.
 */
public final class b_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** {@link CompositeDisposable#add}. */
    public boolean a(c_2 disposable) {
        return disposables.add(disposable);
    }

    /** {@link CompositeDisposable#clear}: disposes the ones held, and takes new ones after. */
    public void d() {
        disposables.clear();
    }
}
