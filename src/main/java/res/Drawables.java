/*
 * Constants aliasing generated drawable ids for undo and redo; the class has no instances.
 */
package res;

import com.belrozo.videobox.R;

/** Default icons of the annotation creation toolbar. */
public final class Drawables {
    private Drawables() {}

    public static final int undo = R.drawable.toolbar_undo;
    public static final int redo = R.drawable.toolbar_redo;
}
