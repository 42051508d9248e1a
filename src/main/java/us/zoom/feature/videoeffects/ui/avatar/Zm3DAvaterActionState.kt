package us.zoom.feature.videoeffects.ui.avatar

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * What ActionMenu shows: its rows, the avatar they act on (null while none is chosen) and what
 * Cancel does.
 */
data class Zm3DAvaterActionState(
    val actions: List<Zm3DAvaterActionItem> = emptyList(),
    val target: Any? = null,
    val onCancel: () -> Unit = {}
)

/** One row of ActionMenu: its label and text colour, and the action it runs on the target. */
data class Zm3DAvaterActionItem(
    @StringRes val labelRes: Int,
    @ColorRes val colorRes: Int,
    val onClick: (target: Any) -> Unit
)
