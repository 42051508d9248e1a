/*
 * Sets up a wrap-content popup from a layout resource and decides on every touch whether a touch
 * outside it is let through to close it.
 */
package com.belrozo.annotate.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * A popup whose content is inflated from getLayoutId() when it is made, so subclasses can find
 * their views in init. Outside touches close it unless shouldDismissWhenTouchOutSide() says no.
 */
abstract class BaseToolbarPopup(context: Context, focusable: Boolean) : PopupWindow(context) {

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun shouldDismissWhenTouchOutSide(): Boolean = true

    init {
        // This runs during the superclass constructor, before any subclass property is
        // initialised, so getLayoutId and shouldDismissWhenTouchOutSide must not rely on subclass
        // state. With a null parent, the layout root's own layout params are dropped.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = focusable
        // The setting is read once here, while the interceptor below asks again on every touch.
        isOutsideTouchable = shouldDismissWhenTouchOutSide()
        // A focusable popup closes on a touch outside it even when not outside-touchable, so such
        // touches are swallowed here while it should stay open.
        setTouchInterceptor { view, event ->
            !shouldDismissWhenTouchOutSide() && (event.action == MotionEvent.ACTION_OUTSIDE ||
                event.action == MotionEvent.ACTION_DOWN && (event.x < 0 || event.y < 0 ||
                    event.x >= view.width || event.y >= view.height))
        }
    }
}
