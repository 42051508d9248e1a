package vk;

import android.graphics.drawable.Drawable;

/**
 * A drawable drawn over a page, in the page's coordinates (PDF points, origin top left).
 */
public abstract class a_2 extends Drawable {
}
