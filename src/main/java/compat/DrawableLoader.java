package compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/** Drawable loading through {@link AppCompatResources}; null for a resource that can't be loaded. */
public final class DrawableLoader {
    private DrawableLoader() {}

    @Nullable
    public static Drawable getDrawable(Context context, int id) {
        try {
            return AppCompatResources.getDrawable(context, id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
