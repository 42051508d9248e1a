/*
 * Highlight markup, built either from page rectangles or from an existing native property map;
 * rectangle storage is inherited.
 */
package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

/**
 * Represents a single highlight annotation.
 */
public class HighlightAnnotation extends TextMarkupAnnotation {
  public HighlightAnnotation(int pageIndex, @NonNull List<RectF> rects) {
    super(pageIndex);

    // The inherited setRects stores each rectangle as a quadrilateral and rejects a null list or a
    // null element.
    setRects(rects);
  }

  public HighlightAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
    super(nativeAnnotation, attachedToPage);
  }

  @NonNull
  @Override
  public AnnotationType getAnnotationType() {
    return AnnotationType.HIGHLIGHT;
  }
}
