/*
 * Shows a centered modal card with a title, a message and two full-width stacked buttons, built on
 * the Compose Dialog window. The composable holds no state of its own: the caller keeps the
 * visibility flag and hands in setShowDialog so the dialog can report changes back. The first
 * button forwards only onOkClicked. The second button runs onDismissClicked, reports false to
 * setShowDialog and then finishes the given activity. Two previews render the same dialog in light
 * and night modes with no activity attached.
 */
package com.belrozo.videobox.billing

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import us.zoom.videomeetings.R

/**
 * Callers show or hide the dialog by composing it or not. A null activity makes the second button
 * skip finishing, which the previews rely on. Spacing comes from dimension resources, while font
 * sizes are fixed at 16sp and 17sp.
 */
@Composable
fun ZmCustomDialog(
    activity: ComponentActivity?,
    title: String,
    message: String,
    okButton: String,
    cancelButton: String = "",
    onDismissClicked: () -> Unit,
    onOkClicked: () -> Unit,
    setShowDialog: (Boolean) -> Unit
) {
    // A back press or an outside tap only passes true to setShowDialog. It calls neither
    // onDismissClicked nor finish, so these paths leave the activity running and do not hide the
    // dialog by themselves.
    Dialog(onDismissRequest = { setShowDialog(true) }) {
        ZMTheme {
            // Draw a rectangle shape with rounded corners inside the dialog
            Surface(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.zm_margin_medium)),
                color = MaterialTheme.colorScheme.background
            ) {
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    // Content fills the card width minus large padding on every side, so the
                    // full-width buttons below stretch to that padded width.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(id = R.dimen.zm_margin_large)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = title,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_large)))
                        Text(
                            text = message,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_32dp)))
                        // Only onOkClicked runs on this click. Hiding the dialog or leaving the
                        // screen is left entirely to that callback.
                        TextButton(
                            onClick = onOkClicked,
                            modifier = Modifier
                                .fillMaxWidth(), enabled = true,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.zm_dialog_margin_12dp)), // using my own shape
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer,
                            ), // using my own colours
                        ) {
                            // The label uses a fixed white color resource instead of a theme
                            // color, so it stays the same in dark mode, unlike the second label.
                            Text(
                                text = okButton,
                                modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.zm_margin_small)),
                                color = colorResource(R.color.zm_v1_white),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_large)))

                        // Steps run in order: the caller's dismiss callback, then the visibility
                        // update, and only then the finish request. Both callbacks therefore run
                        // before the activity is asked to close. With a null activity, the click
                        // only runs the two callbacks.
                        TextButton(
                            onClick = {
                                onDismissClicked()
                                setShowDialog(false)
                                activity?.finish()
                            },
                            modifier = Modifier
                                .fillMaxWidth(), enabled = true,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.zm_dialog_margin_12dp)), // using my own shape
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.secondaryContainer
                            ), // using my own colours
                        ) {
                            // Text color comes from the theme's secondary color, so this label
                            // follows light and dark schemes.
                            Text(
                                text = cancelButton,
                                modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.zm_margin_small)),
                                color = MaterialTheme.colorScheme.secondary,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        // This gap sits below the last button, in addition to the Column's own
                        // padding.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_medium)))
                    }
                }
            }
        }
    }
}


@Preview(showBackground = true)
@Composable
fun dialogLight() {
    MaterialTheme {
        // Arguments are positional: null activity, then title, message, OK label, cancel label,
        // then the dismiss, OK and visibility lambdas. All three lambdas are empty, so clicks in
        // the preview have no effect.
        ZmCustomDialog(null, "Title", "message", "OK", "Cancel", {}, {}, {})
    }
}

/**
 * Renders the same dialog with night UI mode, so theme-driven colors can be checked against the
 * dark scheme.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun dialogDark() {
    MaterialTheme {
        ZmCustomDialog(null, "Title", "message", "OK", "Cancel", {}, {}, {})
    }
}
