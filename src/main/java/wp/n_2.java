package wp;

import io.reactivex.functions.Function;

/**
 * An RxJava 2 Function.
 */
public interface n_2<T, R> extends Function<T, R> {
}
