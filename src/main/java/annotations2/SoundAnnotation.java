/*
 * An annotation that reports itself as SOUND and keeps its recorded audio bytes in the shared
 * property store under KEY_AUDIO_DATA.
 */
package annotations2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;

/**
 * A sound recorded on the page.
 */
public class SoundAnnotation extends Annotation {
    /** Key of the recorded audio samples (byte[]). */
    public static final int KEY_AUDIO_DATA = 5000;

    /**
     * Wraps an existing store without checking whether it holds any audio.
     */
    public SoundAnnotation(@NonNull AnnotationPropertyMap properties, boolean attachedToPage) {
        super(properties, attachedToPage);
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.SOUND;
    }

    /** The recorded audio, or null when nothing was recorded. */
    @Nullable
    public byte[] getAudioData() {
        return properties.get(KEY_AUDIO_DATA, byte[].class);
    }
}
