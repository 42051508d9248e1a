package signers;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import reactive.SigningResult;

/**
 * A signer whose key is locked by a password, e.g. a PKCS#12 key store. Signing waits until the
 * password is given through {@link #setPassword(String)}, or uses the one given before.
 */
public abstract class PasswordProtectedSigner implements Signer {
    /** Set by whoever asks the user for the password. */
    public interface PasswordListener {}

    private final BehaviorSubject<String> password = BehaviorSubject.create();
    private PasswordListener passwordListener;

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setPassword(String password) {
        this.password.onNext(password);
    }

    @Override
    public final SigningResult signDocument(SignerOptions options) {
        // The password arrives on the main thread; the signing itself runs on a worker.
        Completable signing = password.firstOrError()
                .observeOn(Schedulers.io())
                .flatMapCompletable(pw -> Completable.fromAction(() -> signDocument(options, pw)));
        return signing::subscribe;
    }

    /**
     * Unlocks the key with the password and writes the signed document into the options'
     * destination, closing it. A wrong password throws.
     */
    protected abstract void signDocument(SignerOptions options, String password) throws Exception;
}
