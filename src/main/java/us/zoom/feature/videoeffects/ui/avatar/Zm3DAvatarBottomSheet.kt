/*
 * Renders an action menu panel driven by a Zm3DAvaterActionState. The panel holds a scrollable
 * list of the state's actions, then a separate cancel row below a spacer. Tapping an action row
 * passes the state's current target to that action's handler, and only does so when a target is
 * set. Tapping the cancel row calls the state's cancel callback. Each row replaces its inner
 * semantics with one description, built from a shared accessibility format string, so a screen
 * reader announces a single button label.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.videomeetings.R

@Composable
fun ActionMenu(
    state: Zm3DAvaterActionState,
    modifier: Modifier = Modifier
) {
    val backgroundColor = colorResource(R.color.zm_v1_gray_1800)
    Column(
        modifier
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val actions = state.actions
        // The non-filling weight lets the list shrink and scroll when height is tight, which keeps
        // the cancel row visible. It does not stretch the list when there are only a few actions.
        LazyColumn(
            Modifier
                .background(colorResource(R.color.zm_v1_gray_1400), RoundedCornerShape(16.dp))
                .fillMaxWidth()
                .weight(1f, false)) {
            itemsIndexed(actions) { index, item ->
                val actionDescription = stringResource(
                    id = R.string.zm_accessibility_button_99142,
                    stringResource(item.labelRes)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .padding(horizontal = 12.dp)
                        .clickable(onClick = {
                            val target = state.target
                            if (target != null) {
                                // The target is read when the row is tapped, not when it was
                                // composed, so the tap uses whatever target the state holds at
                                // that moment. A null target makes the tap do nothing.
                                item.onClick(target)
                            }
                        })
                        .clearAndSetSemantics {
                            // This description replaces the row's merged semantics. The inner Text
                            // clears its own semantics, so the label is not announced twice.
                            contentDescription = actionDescription
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(item.labelRes),
                        Modifier
                            .align(Alignment.Center)
                            .clearAndSetSemantics { },
                        color = colorResource(item.colorRes),
                        fontSize = 16.sp
                    )
                }
                // Dividers appear only between rows. With three actions, indices 0 and 1 get a
                // divider and index 2 (the lastIndex) does not.
                if (index < actions.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = colorResource(R.color.zm_v1_white_alpha9),
                        thickness = 0.5f.dp
                    )
                }
            }
        }
        // The cancel label is wrapped in the same accessibility format as the action rows, so it
        // is announced the same way.
        val cancelText = stringResource(R.string.zm_accessibility_button_99142, stringResource(R.string.zm_btn_cancel))
        Spacer(Modifier.height(12.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .clickable(onClick = { state.onCancel() })
                .clearAndSetSemantics {
                    contentDescription = cancelText
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.zm_btn_cancel),
                Modifier
                    .align(Alignment.Center)
                    .clearAndSetSemantics { },
                color = colorResource(R.color.zm_v1_white),
                fontSize = 16.sp
            )
        }
    }
}

@Preview(showBackground = true, locale = "en", showSystemUi = false)
@Composable
fun Preview() {
    // The preview uses a default-constructed state, so it shows whatever actions that default
    // provides.
    ActionMenu(Zm3DAvaterActionState())
}
