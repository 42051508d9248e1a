// Stand-in for the meeting's share settings: the presenter layout template of each share and the
// present-mode switches, as the meeting sets them; no templates and both switches off until set.
package com.belrozo.videobox.confapp.meeting.share

import us.zoom.proguard.ShareInstanceInfo

class ZmShareMultiInstHelper private constructor() {
    val defaultSettings = ShareSettings()

    class ShareSettings {
        var presentModeEnabled = false
        var hideEmptyTemplate = false
        private val presenterLayouts = HashMap<ShareInstanceInfo, PresenterLayoutTemplate>()

        fun getPresenterLayout(info: ShareInstanceInfo) = presenterLayouts[info]

        fun setPresenterLayout(info: ShareInstanceInfo, template: PresenterLayoutTemplate?) {
            if (template == null) presenterLayouts.remove(info) else presenterLayouts[info] = template
        }
    }

    /** How a presenter lays out a share: template version, aspect ratio and its items. */
    class PresenterLayoutTemplate(val version: Int, val aspectRatio: Float, val itemListList: List<Any>?)

    companion object {
        private val instance = ZmShareMultiInstHelper()

        fun getInstance() = instance
    }
}
