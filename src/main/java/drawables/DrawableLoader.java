/*
 * Loads drawable resources through ContextCompat, so callers get a drawable, or null, without
 * checking the platform version themselves.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Drawable loading; hands on to {@link ContextCompat}.
 */
public final class DrawableLoader {
    private DrawableLoader() {}

    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
