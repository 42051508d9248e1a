/*
 * Gives the theme attribute that names the annotation toolbar's default style.
 */
package resources;

/**
 * Theme attributes naming the default styles of views.
 */
public final class DefaultStyles {
    public static final int styleRes = com.belrozo.videobox.R.attr.annotationToolbarStyle;
}
