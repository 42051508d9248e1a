/*
 * defaultFeatures returns a new, mutable EnumSet holding every constant, so both features are on
 * by default.
 */
package ui;

import java.util.EnumSet;

/**
 * What the viewer lets the user copy and paste.
 */
public enum CopyPasteFeature {
    TEXT,
    ANNOTATIONS;

    public static EnumSet<CopyPasteFeature> defaultFeatures() {
        return EnumSet.allOf(CopyPasteFeature.class);
    }
}
