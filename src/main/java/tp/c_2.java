package tp;

import io.reactivex.disposables.Disposable;

/**
 * A Disposable that hands on to an RxJava 2 Disposable.
 */
public final class c_2 implements Disposable {
    private final Disposable disposable;

    public c_2(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
