package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;
import com.pspdfkit.internal.Preconditions;

/**
 * Represents a circle annotation.
 */
public class CircleAnnotation extends AreaAnnotation {
  public CircleAnnotation(int pageIndex, @NonNull RectF boundingBox) {
    super(pageIndex);

    Preconditions.requireArgumentNotNull(boundingBox, "rect");
    // Key 9 holds the bounding box. A null box is rejected before it is stored.
    properties.set(9, boundingBox);
  }

  public CircleAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
    super(nativeAnnotation, attachedToPage);
  }

  @NonNull
  @Override
  public AnnotationType getAnnotationType() {
    return AnnotationType.CIRCLE;
  }

  @NonNull
  @Override
  public Annotation copy() {
    // The copy is built from a copy of this annotation's properties, and prepareForCopy runs on it before it
    // is returned.
    CircleAnnotation annotation = new CircleAnnotation(new AnnotationPropertyMap(properties), true);
    annotation.getInternal().prepareForCopy();
    return annotation;
  }
}
