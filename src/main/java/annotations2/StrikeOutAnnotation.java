/*
 * Strike-out markup, created either from text rectangles on a page or from an existing native
 * property map.
 */
package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

/**
 * Represents a single strike-out annotation.
 */
public class StrikeOutAnnotation extends TextMarkupAnnotation {
  public StrikeOutAnnotation(int pageIndex, @NonNull List<RectF> textRects) {
    super(pageIndex);

    // Rectangles become quadrilaterals through the inherited setRects, which throws on a null list
    // or any null rectangle.
    setRects(textRects);
  }

  public StrikeOutAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
    super(nativeAnnotation, attachedToPage);
  }

  @NonNull
  @Override
  public AnnotationType getAnnotationType() {
    return AnnotationType.STRIKEOUT;
  }
}
