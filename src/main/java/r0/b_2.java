package r0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable loading; hands on to {@link ContextCompat}.
 */
public final class b_2 {
    private b_2() {}

    public static Drawable f(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
