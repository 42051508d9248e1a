/*
 * Exposes the AnnotationToolbar styleable array with one index per attribute: two icon colours and
 * one icon for each toolbar item. A toolbar reads these from a TypedArray obtained with ATTRS, and
 * DefaultResourceIds holds the icons to use when an attribute is unset.
 */
package resources;

import com.belrozo.videobox.R;

/**
 * The annotation toolbar's style attributes and their indices.
 */
public final class Styleable {
    /**
     * The index constants below mean something only in a TypedArray obtained for this array.
     */
    public static final int[] ATTRS = R.styleable.AnnotationToolbar;
    public static final int iconColor = R.styleable.AnnotationToolbar_annotationToolbarIconColor;
    public static final int iconColorActivated = R.styleable.AnnotationToolbar_annotationToolbarIconColorActivated;
    public static final int noteIconRes = R.styleable.AnnotationToolbar_annotationToolbarNoteIcon;
    public static final int deleteIconRes = R.styleable.AnnotationToolbar_annotationToolbarDeleteIcon;
    public static final int shareIconRes = R.styleable.AnnotationToolbar_annotationToolbarShareIcon;
    public static final int editIconRes = R.styleable.AnnotationToolbar_annotationToolbarEditIcon;
    public static final int commentIconRes = R.styleable.AnnotationToolbar_annotationToolbarCommentIcon;
    public static final int cutIconRes = R.styleable.AnnotationToolbar_annotationToolbarCutIcon;
    public static final int copyIconRes = R.styleable.AnnotationToolbar_annotationToolbarCopyIcon;
    public static final int undoIconRes = R.styleable.AnnotationToolbar_annotationToolbarUndoIcon;
    public static final int redoIconRes = R.styleable.AnnotationToolbar_annotationToolbarRedoIcon;
    /**
     * audioIconRes reads the PlayIcon attribute, which matches the play drawable that
     * defaultAudioIcon names.
     */
    public static final int audioIconRes = R.styleable.AnnotationToolbar_annotationToolbarPlayIcon;
    public static final int recordAudioIconRes = R.styleable.AnnotationToolbar_annotationToolbarRecordIcon;
}
