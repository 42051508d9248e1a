package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.bk;
import com.pspdfkit.internal.i1_2;

/**
 * Represents a circle annotation.
 */
public class CircleAnnotation extends AreaAnnotation {
  public CircleAnnotation(int objectHandle, @NonNull RectF boundingBox) {
    super(objectHandle);

    bk.a(boundingBox, "rect");
    // Key 9 holds the bounding box. A null box is rejected before it is stored.
    properties.a(9, boundingBox);
  }

  public CircleAnnotation(@NonNull i1_2 nativeAnnotation, boolean shouldBeDeleted) {
    super(nativeAnnotation, shouldBeDeleted);
  }

  @NonNull
  @Override
  public AnnotationType getAnnotationType() {
    return AnnotationType.CIRCLE;
  }

  @NonNull
  @Override
  public Annotation copy() {
    // The copy is built from this annotation's properties, and prepareForCopy runs on it before it
    // is returned.
    CircleAnnotation annotation = new CircleAnnotation(new i1_2(properties), true);
    annotation.getInternal().prepareForCopy();
    return annotation;
  }
}
