/*
 * Decides whether a sound annotation has audio to share: null or zero-length audio data means it
 * has none.
 */
package sharing;

import annotations2.SoundAnnotation;

/**
 * What an annotation has to share.
 */
public final class SharingUtils {
    private SharingUtils() {}

    /** A sound can be shared once something was recorded. */
    public static boolean isSoundShareable(SoundAnnotation annotation) {
        final byte[] audio = annotation.getAudioData();
        return audio != null && audio.length > 0;
    }
}
