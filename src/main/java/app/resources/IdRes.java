package app.resources;

/**
 * View ids that the code names.
 */
public final class IdRes {
    public static final int pspdf__text = com.belrozo.videobox.R.id.pspdf__text;
    public static final int documentContainer = com.belrozo.videobox.R.id.documentContainer;
}
