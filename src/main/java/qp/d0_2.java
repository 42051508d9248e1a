package qp;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

import tp.c_2;
import wp.n_2;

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

    /** {@link Single#observeOn}. */
    public d0_2<T> D(Scheduler scheduler) {
        return new d0_2<>(observeOn(scheduler));
    }

    /** {@link Single#map}. */
    public <R> d0_2<R> B(n_2<? super T, ? extends R> mapper) {
        return new d0_2<>(map(mapper));
    }

    /** {@link Single#subscribe(Consumer, Consumer)}. */
    public c_2 I(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return new c_2(subscribe(onSuccess, onError));
    }
}
