package reactive;

import io.reactivex.CompletableSource;

/**
 * The outcome of signing a document: completes once the signed document is written.
 */
public interface SigningResult extends CompletableSource {}
