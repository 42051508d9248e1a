/*
 * Wraps the drawables loader and turns a Resources.NotFoundException into a null result.
 */
package compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/** {@link drawables.DrawableLoader}, giving null for a resource that can't be loaded. */
public final class DrawableLoader {
    private DrawableLoader() {}

    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        try {
            return drawables.DrawableLoader.getDrawable(context, id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
