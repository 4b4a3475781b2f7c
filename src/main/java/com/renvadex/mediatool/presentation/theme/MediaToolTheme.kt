package com.renvadex.mediatool.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView

/**
 * Theme for the media tool screens, the composable form of ThemeKt.MediaToolTheme: outside edit
 * mode the status bar turns white with dark icons, then content is drawn in MaterialTheme's defaults.
 */
@Composable
fun MediaToolTheme(content: @Composable () -> Unit) {
    val view = LocalView.current
    if (!view.isInEditMode) {
        SideEffect { ThemeKt.setLightStatusBar(view) }
    }
    MaterialTheme(content = content)
}
