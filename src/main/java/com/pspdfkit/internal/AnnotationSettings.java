/*
 * Holds two independent permission flags: write access, on by default, and read-only, off by
 * default. The synchronized accessors make a change made on one thread visible on others. Nothing
 * here combines the two flags.
 */
package com.pspdfkit.internal;

import galvatec.Configuration;
import ui.AnnotationReplyFeatures;

/**
 * Whether the user may change annotations: the app may take away the user's write access and set annotations
 * read-only. Read and written under this object's lock.
 */
public final class AnnotationSettings {
    private boolean writeAccess = true;
    private boolean readOnly;

    public synchronized boolean hasWriteAccess() {
        return writeAccess;
    }

    public synchronized void setWriteAccess(boolean writeAccess) {
        this.writeAccess = writeAccess;
    }

    public synchronized boolean isReadOnly() {
        return readOnly;
    }

    public synchronized void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** A note beside an annotation's own text (a free text) is a reply, so replies must be writable. */
    public boolean isNoteEnabled(Configuration configuration) {
        // Looks only at the given configuration's reply features, not at either flag, and needs no
        // lock.
        return configuration.getAnnotationReplyFeatures() == AnnotationReplyFeatures.ENABLED;
    }
}
