/*
 * Abstract ViewGroup that passes the three-argument constructor through; subclasses lay out their
 * children by implementing onLayout.
 */
package com.pspdfkit.internal.views.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Base of the views that lay out their own children.
 */
public abstract class BaseViewGroup extends ViewGroup {
    public BaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
