package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import r0.b_2;

/**
 * Drawable loading; hands on to {@link b_2}.
 */
public final class DrawableLoader {
    private DrawableLoader() {}

    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return b_2.f(context, id);
    }
}
