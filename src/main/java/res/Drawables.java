package res;

import com.belrozo.videobox.R;

/** Default icons of the annotation creation toolbar. */
public final class Drawables {
    private Drawables() {}

    public static final int undo = R.drawable.creation_undo;
    public static final int redo = R.drawable.creation_redo;
}
