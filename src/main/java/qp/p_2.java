package qp;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/**
 * A Maybe that hands on to an RxJava 2 Maybe.
 */
public final class p_2<T> extends Maybe<T> {
    private final MaybeSource<T> source;

    public p_2(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
