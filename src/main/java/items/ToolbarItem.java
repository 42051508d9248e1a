/*
 * Lists the creation toolbar's tools as constants. Each constant bundles what its item needs: a
 * view id, a styleable index through which the theme may supply an icon, a drawable, a title
 * string, the tool it activates and whether it is sticky. Moving a constant moves its item, since
 * declaration order is item order. Every constant gets the default tool variant, because the
 * constructor takes none. Only STAMP and ERASER are not sticky.
 */
package items;

import com.belrozo.videobox.R;

import annotationtools.AnnotationTool;
import creation.AnnotationToolVariant;

/**
 * The tools of the annotation creation toolbar, in the order of its items. Sticky tools take a
 * colour and a thickness: their items show a style indicator and stay highlighted while active.
 */
public enum ToolbarItem {
    HIGHLIGHT_ITEM(R.id.creation_tool_highlight, R.styleable.annotationCreationToolbar_creationHighlightIcon,
            R.drawable.creation_highlight, R.string.creation_tool_highlight, AnnotationTool.HIGHLIGHT, true),
    UNDERLINE_ITEM(R.id.creation_tool_underline, R.styleable.annotationCreationToolbar_creationUnderlineIcon,
            R.drawable.creation_underline, R.string.creation_tool_underline, AnnotationTool.UNDERLINE, true),
    STRIKEOUT_ITEM(R.id.creation_tool_strikeout, R.styleable.annotationCreationToolbar_creationStrikeoutIcon,
            R.drawable.creation_strikeout, R.string.creation_tool_strikeout, AnnotationTool.STRIKEOUT, true),
    SQUIGGLY_ITEM(R.id.creation_tool_squiggly, R.styleable.annotationCreationToolbar_creationSquigglyIcon,
            R.drawable.creation_squiggly, R.string.creation_tool_squiggly, AnnotationTool.SQUIGGLY, true),
    NOTE_ITEM(R.id.creation_tool_note, R.styleable.annotationCreationToolbar_creationNoteIcon,
            R.drawable.creation_note, R.string.creation_tool_note, AnnotationTool.NOTE, true),
    FREETEXT_ITEM(R.id.creation_tool_freetext, R.styleable.annotationCreationToolbar_creationFreetextIcon,
            R.drawable.creation_freetext, R.string.creation_tool_freetext, AnnotationTool.FREETEXT, true),
    INK_ITEM(R.id.creation_tool_ink, R.styleable.annotationCreationToolbar_creationInkIcon,
            R.drawable.creation_ink, R.string.creation_tool_ink, AnnotationTool.INK, true),
    LINE_ITEM(R.id.creation_tool_line, R.styleable.annotationCreationToolbar_creationLineIcon,
            R.drawable.creation_line, R.string.creation_tool_line, AnnotationTool.LINE, true),
    SQUARE_ITEM(R.id.creation_tool_square, R.styleable.annotationCreationToolbar_creationSquareIcon,
            R.drawable.creation_square, R.string.creation_tool_square, AnnotationTool.SQUARE, true),
    CIRCLE_ITEM(R.id.creation_tool_circle, R.styleable.annotationCreationToolbar_creationCircleIcon,
            R.drawable.creation_circle, R.string.creation_tool_circle, AnnotationTool.CIRCLE, true),
    POLYGON_ITEM(R.id.creation_tool_polygon, R.styleable.annotationCreationToolbar_creationPolygonIcon,
            R.drawable.creation_polygon, R.string.creation_tool_polygon, AnnotationTool.POLYGON, true),
    POLYLINE_ITEM(R.id.creation_tool_polyline, R.styleable.annotationCreationToolbar_creationPolylineIcon,
            R.drawable.creation_polyline, R.string.creation_tool_polyline, AnnotationTool.POLYLINE, true),
    STAMP_ITEM(R.id.creation_tool_stamp, R.styleable.annotationCreationToolbar_creationStampIcon,
            R.drawable.creation_stamp, R.string.creation_tool_stamp, AnnotationTool.STAMP, false),
    ERASER_ITEM(R.id.creation_tool_eraser, R.styleable.annotationCreationToolbar_creationEraserIcon,
            R.drawable.creation_eraser, R.string.creation_tool_eraser, AnnotationTool.ERASER, false);

    /**
     * View id given to the toolbar item.
     */
    public final int itemId;
    /**
     * An index into the toolbar's styleable attribute array, not an attribute id.
     */
    public final int iconAttribute;
    /**
     * Drawable resource id.
     */
    public final int defaultIcon;
    /**
     * String resource id, not the text itself.
     */
    public final int title;
    public final AnnotationTool annotationTool;
    /**
     * Set from AnnotationToolVariant.defaultVariant() for every constant.
     */
    public final AnnotationToolVariant annotationToolVariant = AnnotationToolVariant.defaultVariant();
    /**
     * False only for STAMP_ITEM and ERASER_ITEM.
     */
    public final boolean sticky;

    ToolbarItem(int itemId, int iconAttribute, int defaultIcon, int title, AnnotationTool annotationTool, boolean sticky) {
        this.itemId = itemId;
        this.iconAttribute = iconAttribute;
        this.defaultIcon = defaultIcon;
        this.title = title;
        this.annotationTool = annotationTool;
        this.sticky = sticky;
    }
}
