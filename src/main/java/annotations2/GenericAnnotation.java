/*
 * Wraps a native annotation property map and reports the AnnotationType that AnnotationTypeMapper
 * derives from the given native type.
 */
package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.AnnotationTypeMapper;
import com.pspdfkit.internal.jni.NativeAnnotationType;

/**
 * Annotation whose type is taken from its native annotation type.
 */
public class GenericAnnotation extends Annotation {

    @NonNull
    public final AnnotationType annotationType;

    public GenericAnnotation(@NonNull NativeAnnotationType nativeType, @NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
        super(nativeAnnotation, attachedToPage);

        // The type is mapped once here, and getAnnotationType returns this stored value each time.
        annotationType = AnnotationTypeMapper.fromNativeType(nativeType);
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return annotationType;
    }

    /**
     * The empty body accepts any change of bounding box with no adjustment.
     */
    @Override
    public void validateBoundingBoxes(@NonNull RectF oldBoundingBox, @NonNull RectF newBoundingBox) {}

}
