/*
 * Renders ActionMenu from observable state and clicks its rows by accessibility description. It
 * checks that each row runs its own action with the current target and that Cancel calls onCancel.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class Zm3DAvatarBottomSheetTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun rowsRunTheirActionOnTheTargetAndCancelCancels() {
        val calls = mutableListOf<String>()
        var state by mutableStateOf(Zm3DAvaterActionState(
            listOf(
                Zm3DAvaterActionItem(android.R.string.copy, R.color.zm_v1_white) { calls += "copy $it" },
                Zm3DAvaterActionItem(android.R.string.cut, R.color.zm_v1_white) { calls += "cut $it" }
            ),
            target = "avatar 1",
            onCancel = { calls += "cancel" }
        ))
        rule.setContent { ActionMenu(state) }

        rule.onNodeWithContentDescription("Cut, button").performClick()
        rule.onNodeWithContentDescription("Cancel, button").performClick()
        // Clearing the target recomposes the menu; the later Copy click must record nothing, which
        // the final list proves.
        state = state.copy(target = null)
        rule.onNodeWithContentDescription("Copy, button").performClick()

        assertEquals(listOf("cut avatar 1", "cancel"), calls)
    }
}
