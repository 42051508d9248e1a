package qp;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * A Single that hands on to an RxJava 2 Single.
 */
public final class d0_2<T> extends Single<T> {
    private final SingleSource<T> source;

    public d0_2(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
