/*
 * Exposes the annotationCreationToolbar styleable array and its index constants, for reading icon
 * colours and the undo and redo icons out of a TypedArray.
 */
package res;

import com.belrozo.videobox.R;

/** The annotation creation toolbar's style attributes and their indices. */
public final class Styleables {
    private Styleables() {}

    /**
     * The indices below are positions in this array and mean something only in a TypedArray
     * obtained for it.
     */
    public static final int[] annotationCreationToolbar = R.styleable.annotationCreationToolbar;
    public static final int iconColor = R.styleable.annotationCreationToolbar_creationIconColor;
    public static final int iconColorActivated = R.styleable.annotationCreationToolbar_creationIconColorActivated;
    public static final int undoIcon = R.styleable.annotationCreationToolbar_creationUndoIcon;
    public static final int redoIcon = R.styleable.annotationCreationToolbar_creationRedoIcon;
}
