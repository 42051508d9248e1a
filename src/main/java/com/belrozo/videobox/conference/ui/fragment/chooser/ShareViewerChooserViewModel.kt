/*
 * Holds a flag, exposed as a read-only StateFlow, that tells a chooser UI whether the new share
 * viewer should be shown for the current share user. Each refresh path first asks
 * ShareSessionManager for the proper share user. The Factory decides the picture-in-picture flag
 * sent with that request once, from the host activity. refreshChooserImpl stores the user as
 * pendingInstance and recomputes the flag through shouldShowNewShareViewer, which checks the
 * present-mode switch, the instance type and the presenter layout template.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.ui.fragment.presentmode.helper.PresentModeHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import us.zoom.proguard.AppLogger
import us.zoom.proguard.ShareInstanceInfo
import us.zoom.proguard.ShareSessionManager
import us.zoom.proguard.ShareUserUtils

class ShareViewerChooserViewModel(
    private val isPip: Boolean
) : ViewModel() {
    companion object {
        private const val LOG_TAG = "ShareViewerChooserViewModel"
    }

    private val mutableNewViewerEnabled = MutableStateFlow(false)
    val newViewerEnabled = mutableNewViewerEnabled.asStateFlow()

    /**
     * Last instType and userId pair that was refreshed. It is compared with the proper share user
     * to decide whether a template change needs a refresh.
     */
    private var pendingInstance: Pair<Int, Long>? = null

    class Factory(attachFragment: Fragment) : ViewModelProvider.Factory {
        val fragment = attachFragment
        /**
         * Read on the first create call and then cached for this Factory. It is false if the
         * fragment has no activity at that time.
         */
        private val isPip: Boolean by lazy(LazyThreadSafetyMode.NONE) {
            fragment.activity?.let {
                PresentModeHelper.isInPipMode(it)
            } ?: false
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ShareViewerChooserViewModel(isPip) as T
        }
    }

    fun refreshChooserWhenTemplateChanged(info: ShareInstanceInfo) {
        val properShareUser = getProperShareUser()
        if (properShareUser == null) {
            AppLogger.info(LOG_TAG, "[refreshChooserWhenTemplateChanged] proper share user is null")
            return
        }

        // If the last refreshed user is still the proper user, refresh only when the changed
        // template belongs to that user. Otherwise, when nothing has been refreshed yet or the
        // proper user has changed, refresh for the proper user whatever info holds.
        pendingInstance?.takeIf {
            ShareUserUtils.isSameUser(
                properShareUser.instType(),
                properShareUser.userId(),
                it.first, it.second
            )
        }?.let {
            if (ShareUserUtils.isSameUser(
                    properShareUser.instType(),
                    properShareUser.userId(),
                    info.instType(), info.userId()
                )
            ) {
                AppLogger.debug(LOG_TAG, "[refreshChooserWhenTemplateChanged] refresh")
                refreshChooserImpl(properShareUser.instType(), properShareUser.userId())
            } else {
                AppLogger.debug(LOG_TAG, "[refreshChooserWhenTemplateChanged] not the same user.")
            }
        } ?: run {
            AppLogger.warn(LOG_TAG, "[refreshChooserWhenTemplateChanged] current user is not proper.")
            refreshChooserImpl(properShareUser.instType(), properShareUser.userId())
        }
    }

    fun refreshChooser() {
        getProperShareUser()?.let {
            refreshChooserImpl(it.instType(), it.userId())
        }
    }

    private fun shouldShowNewShareViewer(instType: Int, userId: Long): Boolean {
        AppLogger.info(LOG_TAG, "[shouldShowNewShareViewer] instType:$instType, userId:$userId")

        if (!PresentModeHelper.isEnabled()) {
            return false
        }

        if (instType == 2) {
            return false
        }

        val instanceInfo = ShareInstanceInfo(instType, userId)

        val template = ZmShareMultiInstHelper.getInstance()
            .defaultSettings.getPresenterLayout(instanceInfo)
            ?: run {
                AppLogger.debug(LOG_TAG, "[shouldShowNewShareViewer] template is null")
                return false
            }

        // Accepts only layout versions up to 1 with an aspect ratio from 0.3 to 3 inclusive. For
        // example, a ratio of 3.5 returns false.
        if (template.version > 1 || template.aspectRatio < 0.3f || template.aspectRatio > 3f) {
            AppLogger.debug(LOG_TAG, "[shouldShowNewShareViewer] template is not supported")
            return false
        }

        // A null or empty item list shows the new viewer only when empty templates are not hidden.
        template.itemListList?.takeIf {
            it.isNotEmpty()
        } ?: run {
            // template is empty
            return !PresentModeHelper.shouldHideEmptyTemplate()
        }

        return true
    }

    fun refreshChooserImpl(instType: Int, userId: Long) {
        pendingInstance = Pair(instType, userId)
        shouldShowNewShareViewer(instType, userId).let {
            AppLogger.info(LOG_TAG, "[refreshChooserImpl]")
            if (mutableNewViewerEnabled.value != it) {
                mutableNewViewerEnabled.update { _ -> it }
            }
        }
    }

    private fun getProperShareUser(): ShareInstanceInfo? {
        // Invalid users become null, so both refresh paths skip the refresh.
        return ShareSessionManager.getInstance().getProperShareUser(isPip).takeIf {
            it.isValid()
        }?.let {
            ShareInstanceInfo(it.instType(), it.userId())
        }
    }
}
