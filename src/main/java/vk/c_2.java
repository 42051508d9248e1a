package vk;

import android.content.Context;

import com.pspdfkit.internal.ed_2;

import java.util.List;

/**
 * Gives the drawables to draw over a page.
 */
public interface c_2 {
    List<a_2> c(Context context, ed_2 document, int pageIndex);
}
