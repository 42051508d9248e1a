/*
 * Answers three present-mode questions afresh on each call, with nothing cached. The first comes
 * from the activity, and the other two come from the default settings of ZmShareMultiInstHelper's
 * shared instance.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.helper

import android.app.Activity
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper

/** Present mode's switches, as the meeting's share settings hold them. */
object PresentModeHelper {
    fun isInPipMode(activity: Activity) = activity.isInPictureInPictureMode

    fun isEnabled() = ZmShareMultiInstHelper.getInstance().defaultSettings.presentModeEnabled

    fun shouldHideEmptyTemplate() = ZmShareMultiInstHelper.getInstance().defaultSettings.hideEmptyTemplate
}
