/*
 * Lists the annotation kinds that may be shared. defaultFeatures enables every one and returns a
 * new mutable EnumSet on each call.
 */
package sharing;

import java.util.EnumSet;

/**
 * What the viewer lets the user share from an annotation.
 */
public enum ShareFeature {
    EMBEDDED_FILE_SHARING,
    IMAGE_SHARING,
    SOUND_SHARING,
    FREE_TEXT_ANNOTATION_SHARING,
    NOTE_ANNOTATION_SHARING;

    public static EnumSet<ShareFeature> defaultFeatures() {
        return EnumSet.allOf(ShareFeature.class);
    }
}
