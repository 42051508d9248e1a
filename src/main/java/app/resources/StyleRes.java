/*
 * Re-exports a theme attribute id from the app's generated R class.
 */
package app.resources;

/**
 * Style attributes that the code names.
 */
public final class StyleRes {
    public static final int thumbnailBarStyle = com.belrozo.videobox.R.attr.thumbnailBarStyle;
}
