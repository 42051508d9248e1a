/*
 * Adapts any MaybeSource into a Maybe subclass. Each subscriber is passed straight to the wrapped
 * source, with nothing cached or shared between subscriptions.
 */
package async;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/**
 * A result that may come later, or not at all: an RxJava 2 Maybe.
 */
public final class AsyncResult<T> extends Maybe<T> {
    private final MaybeSource<T> source;

    public AsyncResult(MaybeSource<T> source) {
        this.source = source;
    }

    public static <T> AsyncResult<T> empty() {
        // Completes at once without a value.
        return new AsyncResult<>(Maybe.<T>empty());
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
