/*
 * Holds at most one copied annotation and builds cut and copy operations that do nothing until
 * executed. A copy stores annotation.copy(). A cut takes that copy first, removes the original
 * through the annotation manager, and only then stores the copy. The clipboard field is read and
 * written under the object's lock, so a reader on another thread sees a whole update.
 */
package com.pspdfkit.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import annotations2.Annotation;
import annotations2.AnnotationManager;

/**
 * The annotation clipboard of a document: a copy puts a copy of the annotation on it, for a later paste; a cut
 * does the same and removes the annotation from its page, which the undo history records.
 */
public class PasteManager {
    private final AnnotationManager annotations;
    @Nullable private Annotation copiedAnnotation;

    public PasteManager(@NonNull AnnotationManager annotations) {
        this.annotations = annotations;
    }

    /** What a paste adds: a copy of the annotation last cut or copied. */
    @Nullable
    public synchronized Annotation getCopiedAnnotation() {
        return copiedAnnotation;
    }

    public Operation copy(@NonNull Annotation annotation) {
        // The copy is taken when the operation runs, not when copy() is called, so edits made in
        // between are included.
        return new Operation(Completable.fromAction(() -> setCopiedAnnotation(annotation.copy())));
    }

    public Operation cut(@NonNull Annotation annotation) {
        return new Operation(Completable.fromAction(() -> {
            final Annotation copy = annotation.copy();
            // If removal throws, setCopiedAnnotation is never reached and the clipboard keeps what
            // it had.
            annotations.removeAnnotationFromPage(annotation);
            setCopiedAnnotation(copy);
        }));
    }

    private synchronized void setCopiedAnnotation(Annotation annotation) {
        copiedAnnotation = annotation;
    }

    /** A cut or copy, done on the calling thread once it is executed. */
    public static final class Operation {
        private final Completable work;

        Operation(Completable work) {
            this.work = work;
        }

        public Disposable execute() {
            // Each call subscribes again and so runs the work again.
            return whenDone(() -> {});
        }

        /** Runs the operation, then the action; a failure is logged and skips the action. */
        public Disposable whenDone(@NonNull Action action) {
            return work.subscribe(action, error -> Log.e("PasteManager", "Cut or copy failed", error));
        }
    }
}
