/*
 * Tests when ShareViewerChooserViewModel enables a new viewer. This depends on the presenter
 * layout template recorded for the proper share user and on the present-mode settings. The
 * settings and the session manager are process-wide instances, so @Before puts them back into a
 * known state before each test. shows() sets up one user and returns the refreshed flag. The other
 * tests cover the picture-in-picture factory path and refreshes caused by a template change.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser

import android.app.PictureInPictureParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper.PresenterLayoutTemplate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.ShareInstanceInfo
import us.zoom.proguard.ShareSessionManager

@RunWith(RobolectricTestRunner::class)
class ShareViewerChooserViewModelTest {
    /**
     * The same instances as the view model reads; the test changes them directly.
     */
    private val settings = ZmShareMultiInstHelper.getInstance().defaultSettings
    private val session = ShareSessionManager.getInstance()
    private val layout = PresenterLayoutTemplate(1, 16 / 9f, listOf("presenter"))

    /**
     * Present mode on and empty templates shown; both proper users are reset to
     * ShareInstanceInfo(0, 0) so nothing from a previous test remains.
     */
    @Before
    fun meetingInPresentMode() {
        settings.presentModeEnabled = true
        settings.hideEmptyTemplate = false
        session.setProperShareUser(false, ShareInstanceInfo(0, 0))
        session.setProperShareUser(true, ShareInstanceInfo(0, 0))
    }

    /** Sets the proper full-screen user to a share of [instType] with [template], then refreshes. */
    private fun shows(template: PresenterLayoutTemplate?, instType: Int = 1): Boolean {
        // The second value is 40 + instType, so users of different types are different users.
        val user = ShareInstanceInfo(instType, 40L + instType)
        settings.setPresenterLayout(user, template)
        session.setProperShareUser(false, user)
        // A fresh view model each time, refreshed once; its flag is the result.
        return ShareViewerChooserViewModel(false).apply { refreshChooser() }.newViewerEnabled.value
    }

    @Test
    fun factoryTakesTheProperShareUserOfPictureInPicture() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "chooser").commitNow()
        // The activity enters picture-in-picture and only the true-flagged proper user has a
        // template. The factory built from the fragment must therefore pick that user, giving
        // true.
        activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        val pipUser = ShareInstanceInfo(1, 7)
        settings.setPresenterLayout(pipUser, layout)
        session.setProperShareUser(true, pipUser)

        val viewModel = ViewModelProvider(fragment, ShareViewerChooserViewModel.Factory(fragment))
            .get(ShareViewerChooserViewModel::class.java)
        viewModel.refreshChooser()

        assertTrue(viewModel.newViewerEnabled.value)
    }

    @Test
    fun templateRulesDecide() {
        // Rejected: inst type 2, a null template, a first template value of 2, and the ratios 0.29
        // and 3.1. Ratios 1 and 3 pass. An empty list passes until hideEmptyTemplate is set, after
        // which a null list fails. With present mode off, even the standard layout fails.
        assertTrue(shows(PresenterLayoutTemplate(1, 3f, listOf("presenter"))))
        assertFalse(shows(layout, instType = 2))
        assertFalse(shows(null))
        assertFalse(shows(PresenterLayoutTemplate(2, 1f, listOf("presenter"))))
        assertFalse(shows(PresenterLayoutTemplate(1, 0.29f, listOf("presenter"))))
        assertFalse(shows(PresenterLayoutTemplate(1, 3.1f, listOf("presenter"))))
        assertTrue(shows(PresenterLayoutTemplate(1, 1f, emptyList())))
        settings.hideEmptyTemplate = true
        assertFalse(shows(PresenterLayoutTemplate(1, 1f, null)))
        settings.presentModeEnabled = false
        assertFalse(shows(layout))
    }

    @Test
    fun templateChangeRefreshesOnlyTheProperUser() {
        val presenter = ShareInstanceInfo(1, 7)
        val other = ShareInstanceInfo(1, 8)
        session.setProperShareUser(false, presenter)
        settings.setPresenterLayout(presenter, null)
        val viewModel = ShareViewerChooserViewModel(false)
        viewModel.refreshChooser()
        settings.setPresenterLayout(presenter, layout)

        // A change for a user other than the proper one is ignored, so the flag stays false until
        // the change for the presenter itself.
        viewModel.refreshChooserWhenTemplateChanged(other)
        assertFalse(viewModel.newViewerEnabled.value)
        viewModel.refreshChooserWhenTemplateChanged(presenter)
        assertTrue(viewModel.newViewerEnabled.value)

        // No proper user: nothing changes. A new proper user is refreshed whatever changed.
        session.setProperShareUser(false, ShareInstanceInfo(0, 0))
        viewModel.refreshChooserWhenTemplateChanged(presenter)
        assertTrue(viewModel.newViewerEnabled.value)
        // After the proper user becomes other, whose template is null, a change reported for the
        // presenter still refreshes the view model, and the flag drops to false.
        session.setProperShareUser(false, other)
        settings.setPresenterLayout(other, null)
        viewModel.refreshChooserWhenTemplateChanged(presenter)
        assertEquals(false, viewModel.newViewerEnabled.value)
    }
}
