/*
 * Composes ZmCustomDialog together with the dark and light ZMTheme, then drives the dialog with
 * clicks and a back press. Each callback appends to calls, so one comparison checks which
 * callbacks ran and their order. The test also checks that Cancel finishes the host activity, and
 * that each theme's background matches a colour resource.
 */
package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class SubscriptionAlertDialogTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun okThenBackThenCancelReportInOrderAndCancelFinishesTheActivity() {
        val calls = mutableListOf<String>()
        // Slot 0 receives the dark scheme and slot 1 the light scheme, captured from inside each
        // theme's content.
        val schemes = arrayOfNulls<ColorScheme>(2)
        rule.setContent {
            ZMTheme(darkTheme = true) { schemes[0] = MaterialTheme.colorScheme }
            ZMTheme(darkTheme = false) { schemes[1] = MaterialTheme.colorScheme }
            ZmCustomDialog(rule.activity, "Title", "Message", "OK", "Cancel",
                onDismissClicked = { calls += "dismiss" },
                onOkClicked = { calls += "ok" },
                setShowDialog = { calls += "show $it" })
        }

        rule.onNodeWithText("Message").assertExists()
        rule.onNodeWithText("OK").performClick()
        Espresso.pressBack()
        rule.onNodeWithText("Cancel").performClick()

        // This is the whole record for the OK click, the back press and the Cancel click;
        // setShowDialog reports its argument after "show".
        assertEquals(listOf("ok", "show true", "dismiss", "show false"), calls)
        assertTrue(rule.activity.isFinishing)
        // The dark background must equal zm_v1_gray_1800 and the light one zm_v1_white_600, each
        // compared as an ARGB int.
        assertEquals(rule.activity.getColor(R.color.zm_v1_gray_1800), schemes[0]!!.background.toArgb())
        assertEquals(rule.activity.getColor(R.color.zm_v1_white_600), schemes[1]!!.background.toArgb())
    }
}
