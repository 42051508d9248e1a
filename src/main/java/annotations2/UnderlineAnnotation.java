/*
 * Underline markup, created either from text rectangles on a page or from an existing native
 * property map.
 */
package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.AnnotationPropertyMap;

import java.util.List;

/**
 * Represents a single underline annotation.
 */
public class UnderlineAnnotation extends TextMarkupAnnotation {
  public UnderlineAnnotation(int pageIndex, @NonNull List<RectF> textRects) {
    super(pageIndex);

    // The inherited setRects turns each rectangle into a quadrilateral and fails on a null list or
    // null entry.
    setRects(textRects);
  }

  public UnderlineAnnotation(@NonNull AnnotationPropertyMap nativeAnnotation, boolean attachedToPage) {
    super(nativeAnnotation, attachedToPage);
  }

  @NonNull
  @Override
  public AnnotationType getAnnotationType() {
    return AnnotationType.UNDERLINE;
  }
}
