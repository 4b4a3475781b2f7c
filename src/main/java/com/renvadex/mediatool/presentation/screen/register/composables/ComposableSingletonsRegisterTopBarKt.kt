/*
 * Keeps one prebuilt composable lambda that draws a black close-style drawable labelled with the
 * back string. Because it lives in an object with @JvmField, callers share a single lambda
 * instance instead of creating a new one each time.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.renvadex.mediatool.AppDrawableIds
import com.renvadex.mediatool.MediaToolStrings

@Suppress("unused")
internal object ComposableSingletonsRegisterTopBarKt {
    @JvmField
    val backIcon: @Composable (() -> Unit) = {
        Icon(
            painterResource(AppDrawableIds.ic_mt_close_black),
            contentDescription = stringResource(MediaToolStrings.mt_back),
            tint = Color.Black
        )
    }
}
