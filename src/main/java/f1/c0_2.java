package f1;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/** Short name for {@link ViewCompat}. */
public final class c0_2 {

    private c0_2() {
    }

    public static void w0(@NonNull View view, @Nullable Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
