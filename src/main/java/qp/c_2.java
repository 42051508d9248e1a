package qp;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/**
 * A Completable that hands on to an RxJava 2 Completable.
 */
public final class c_2 extends Completable {
    private final CompletableSource source;

    public c_2(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
