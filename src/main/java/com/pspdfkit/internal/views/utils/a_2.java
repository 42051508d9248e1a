package com.pspdfkit.internal.views.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Base of the views that lay out their own children.
 */
public abstract class a_2 extends ViewGroup {
    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
