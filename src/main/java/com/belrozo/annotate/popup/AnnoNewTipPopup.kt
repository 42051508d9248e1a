/*
 * Shows a tip popup from the zm_anno_new_tip layout that opts out of dismissal on outside touches
 * and closes when either close view is tapped.
 */
package com.belrozo.annotate.popup

import android.content.Context
import android.view.View
import us.zoom.videomeetings.R

class AnnoNewTipPopup(context: Context) : BaseToolbarPopup(context, true) {

    override fun getLayoutId(): Int {
        return R.layout.zm_anno_new_tip
    }

    override fun shouldDismissWhenTouchOutSide(): Boolean {
        return false
    }

    /**
     * If contentView is null or lacks either id, the ?. calls skip that listener rather than
     * throwing.
     */
    init {
        contentView?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }

        contentView?.findViewById<View>(R.id.btnClose)?.setOnClickListener {
            dismiss()
        }
    }
}
