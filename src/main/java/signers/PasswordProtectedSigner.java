/*
 * Splits signing into waiting for a password and then signing. signDocument(options) builds a
 * deferred Completable that takes the next password from a BehaviorSubject, switches to the io
 * scheduler and calls the abstract two-argument signDocument with it. The subject replays a
 * password set before signing began; otherwise signing waits for setPassword. After each attempt,
 * whether it succeeds or fails, the subject is replaced, so the next signing needs a new password.
 */
package signers;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import reactive.SigningResult;

/**
 * A signer whose key is locked by a password, e.g. a PKCS#12 key store. Signing waits until the
 * password is given through {@link #setPassword(String)}, or uses the one given before it started.
 */
public abstract class PasswordProtectedSigner implements Signer {
    /** Set by whoever asks the user for the password. */
    public interface PasswordListener {}

    /**
     * forget replaces this after each signing, and every read and swap goes through a synchronized
     * method.
     */
    private BehaviorSubject<String> password = BehaviorSubject.create();
    private PasswordListener passwordListener;

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public synchronized void setPassword(String password) {
        this.password.onNext(password);
    }

    @Override
    public final SigningResult signDocument(SignerOptions options) {
        Completable signing = Completable.defer(() -> {
            BehaviorSubject<String> current = currentPassword();
            // The password arrives on the main thread; the signing itself runs on a worker.
            return current.firstOrError()
                    .observeOn(Schedulers.io())
                    .flatMapCompletable(pw -> Completable.fromAction(() -> signDocument(options, pw)))
                    .doFinally(() -> forget(current));
        });
        // Nothing runs until the result is subscribed, and each subscription reads whichever
        // subject is current at that moment.
        return signing::subscribe;
    }

    private synchronized BehaviorSubject<String> currentPassword() {
        return password;
    }

    /** A password serves one signing, so a wrong one is not tried again: the next signing waits for a new one. */
    private synchronized void forget(BehaviorSubject<String> used) {
        // If another signing that used the same subject has already replaced it, the newer subject
        // is left in place.
        if (password == used) {
            password = BehaviorSubject.create();
        }
    }

    /**
     * Unlocks the key with the password and writes the signed document into the options'
     * destination, closing it. A wrong password throws.
     */
    protected abstract void signDocument(SignerOptions options, String password) throws Exception;
}
