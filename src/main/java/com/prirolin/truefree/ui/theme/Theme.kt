/*
 * Wraps content in Material 3 with one fixed light scheme, so the same colours apply whatever the
 * system's dark-mode setting.
 */
package com.prirolin.truefree.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only four roles are set; every other role keeps lightColorScheme's defaults.
 */
private val TrueFreeColors = lightColorScheme(
    primary = Color(0xFF1565C0),
    onPrimary = Color.White,
    surface = Color.White,
    onSurface = Color(0xFF1C1B1F),
)

@Composable
fun TrueFreeTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = TrueFreeColors, content = content)
}
