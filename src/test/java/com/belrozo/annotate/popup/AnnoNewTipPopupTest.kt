/*
 * Shows AnnoNewTipPopup over a plain activity and checks how it is dismissed. A touch outside the
 * content must leave it showing, and clicking either close view must close it. The loop shows the
 * popup again for each of the two close views, so both are checked on the same instance.
 */
package com.belrozo.annotate.popup

import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class AnnoNewTipPopupTest {
    @Test
    fun outsideTouchesLeaveTheTipOpenAndEitherCloseViewClosesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = AnnoNewTipPopup(activity)
        for (id in intArrayOf(R.id.ivClose, R.id.btnClose)) {
            popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            // A down event at (-10, -10) lies outside the popup's content.
            popup.contentView.rootView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -10f, -10f, 0))
            assertTrue(popup.isShowing)

            popup.contentView.findViewById<View>(id)!!.performClick()
            assertFalse(popup.isShowing)
        }
    }
}
