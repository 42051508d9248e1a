package annotations2;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.AnnotationPropertyMap;

import actions.Action;

/**
 * A link ignores bound changes, and its action is read and written through getInternal().
 */
public class LinkAnnotation extends Annotation {
    public LinkAnnotation(@NonNull AnnotationPropertyMap internalAnnotation, boolean pageBound) {
        super(internalAnnotation, pageBound);
    }

    /**
     * Returns action associated with this link annotation.
     * @return The action of this link annotation.
     */
    @Nullable
    public Action getAction() {
        // Null when no action is set.
        return getInternal().getAction();
    }

    @NonNull
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.LINK;
    }

    /**
     * Sets action associated with this link annotation.
     * @param action The action to set.
     */
    public void setAction(@Nullable Action action) {
        getInternal().setAction(action);
    }

    @Override
    public void setRotation(int rotation) {
        super.setRotation(rotation);
    }

    public LinkAnnotation(final int pageIndex) {
        super(pageIndex);
    }

    /**
     * Both rectangles are left as passed, and nothing stored changes.
     */
    @Override
    public void fitToBounds(RectF oldBounds, RectF newBounds) {
        // Link annotations keep their size.
    }

}
