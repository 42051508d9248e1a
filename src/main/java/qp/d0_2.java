package qp;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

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

    /** {@link Single#fromCallable}. */
    public static <T> d0_2<T> y(Callable<? extends T> callable) {
        return new d0_2<>(Single.fromCallable(callable));
    }

    /** {@link Single#subscribeOn}. */
    public d0_2<T> K(Scheduler scheduler) {
        return new d0_2<>(subscribeOn(scheduler));
    }
}
