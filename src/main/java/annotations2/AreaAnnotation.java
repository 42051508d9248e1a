package annotations2;

import android.graphics.RectF;

import com.pspdfkit.internal.bk;
import com.pspdfkit.internal.i1_2;
import com.pspdfkit.internal.mm_2;
import com.pspdfkit.utils.Size;

public abstract class AreaAnnotation extends Annotation implements BoundedAnnotation {

    public AreaAnnotation(int page) {
        super(page);
    }

    @Override
    public void validateBoundingBoxes(RectF newBoundingBox, RectF oldBoundingBox) {
        bk.a(newBoundingBox, "newBoundingBox");
        bk.a(oldBoundingBox, "oldBoundingBox");
    }

    @Override
    public Size getMinimumSize() {
        // Each side is at least the matching DEFAULT_SIZE dimension, or twice sz if that is
        // larger. For example, with sz 30 and a default width below 60, the minimum width is 60.
        float sz = mm_2.a(this);
        return new Size(Math.max(Annotation.DEFAULT_SIZE.width, 2 * sz),
                Math.max(Annotation.DEFAULT_SIZE.height, 2 * sz));
    }

    public AreaAnnotation(i1_2 acroInternal, boolean isAttachedToPage) {
        super(acroInternal, isAttachedToPage);
    }
}
