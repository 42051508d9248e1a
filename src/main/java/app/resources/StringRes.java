/*
 * Re-exports string resource ids from the app's generated R class.
 */
package app.resources;

/**
 * Strings that the code names.
 */
public final class StringRes {
    public static final int pspdf__italic = com.belrozo.videobox.R.string.pspdf__italic;
    public static final int pspdf__expand_arrow = com.belrozo.videobox.R.string.pspdf__expand_arrow;
}
