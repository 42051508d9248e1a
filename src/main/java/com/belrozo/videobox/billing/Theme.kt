/*
 * Supplies a Material 3 theme for Compose content: one shared typography with three custom text
 * styles, plus a light or dark color scheme built from app color resources. ZMTheme chooses the
 * scheme on each composition from the darkTheme flag and passes it to MaterialTheme with the same
 * typography, so wrapped content reads both through MaterialTheme. getTypography exposes that
 * typography to code that runs outside the theme.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import us.zoom.videomeetings.R

/**
 * Only titleLarge, bodyMedium and bodySmall are set, so every other style keeps the Typography
 * defaults. titleLarge has a 24sp line height equal to its font size, so wrapped title lines sit
 * close together.
 */
private val typography = Typography(
    titleLarge = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Default,
        fontSize = 24.sp,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp,
    ),
    bodyMedium = TextStyle(
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        fontSize = 14.sp,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp,
    ),
    bodySmall = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
        fontSize = 12.sp,
        letterSpacing = 0.3.sp,
        lineHeight = 20.sp,
    )
)

fun getTypography() = typography

@Composable
fun ZMTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme defaults to the system setting, but a caller can force either scheme.
    // colorResource reads each color during composition, so the colors follow the current
    // configuration. Color roles not named here keep the Material defaults for the chosen scheme.
    val colorScheme = if (darkTheme) {
        darkColorScheme(
            primary = colorResource(id = R.color.zm_v1_white),
            primaryContainer = colorResource(id = R.color.zm_v1_blue_E500),

            secondary = colorResource(id = R.color.zm_v1_white),
            secondaryContainer = colorResource(id = R.color.zm_v1_gray_F650),

            background = colorResource(id = R.color.zm_v1_gray_1800),
            surface = colorResource(id = R.color.zm_v1_gray_1400)
        )
    } else {
        lightColorScheme(
            primary = colorResource(id = R.color.zm_text_light_dark),
            primaryContainer = colorResource(id = R.color.zm_v1_blue_C900),

            secondary = colorResource(id = R.color.zm_v1_black),
            secondaryContainer = colorResource(id = R.color.zm_v1_gray_600),

            background = colorResource(id = R.color.zm_v1_white_600),
            surface = colorResource(id = R.color.zm_v1_white)
        )
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content,
    )
}
