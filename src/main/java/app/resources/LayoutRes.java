/*
 * Re-exports a layout id from the app's generated R class.
 */
package app.resources;

/**
 * Layouts that the code names.
 */
public final class LayoutRes {
    public static final int pspdf__font_picker_view = com.belrozo.videobox.R.layout.pspdf__font_picker_view;
}
