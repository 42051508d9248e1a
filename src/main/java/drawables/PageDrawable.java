package drawables;

import android.graphics.drawable.Drawable;

/**
 * A drawable drawn over a page, in the page's coordinates (PDF points, origin top left).
 */
public abstract class PageDrawable extends Drawable {
}
