package async;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import qp.p_2;

/**
 * A result that may come later, or not at all: an RxJava 2 Maybe.
 */
public final class AsyncResult<T> extends p_2<T> {
    public AsyncResult(MaybeSource<T> source) {
        super(source);
    }

    public static <T> AsyncResult<T> empty() {
        return new AsyncResult<>(Maybe.<T>empty());
    }
}
