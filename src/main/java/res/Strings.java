/*
 * Gives the undo, redo and inspector titles as string resource ids, each equal to its R.string
 * value.
 */
package res;

import com.belrozo.videobox.R;

/** Titles of the annotation creation toolbar's items. */
public final class Strings {
    private Strings() {}

    public static final int undo = R.string.undo;
    public static final int redo = R.string.redo;
    public static final int inspector = R.string.creation_inspector;
}
