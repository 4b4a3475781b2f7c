package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.AppDrawableIds

/**
 * Display only: no click handler is taken, so the caller owns toggling and the checked state.
 */
@Composable
internal fun defaultCheckBox(checked: Boolean, square: Boolean = true) {
    // square selects the box artwork, otherwise the round variant, for both states.
    val imageResId = when (checked) {
        true -> if (square) AppDrawableIds.ic_mt_checkbox_on else AppDrawableIds.ic_mt_checkbox_round_on
        false -> if (square) AppDrawableIds.ic_mt_checkbox_off else AppDrawableIds.ic_mt_checkbox_round_off
    }
    // 9dp padding around the 22dp image gives a 40dp footprint.
    Image(
        painter = painterResource(imageResId),
        contentDescription = "image description",
        modifier = Modifier
            .padding(9.dp)
            .size(22.dp)
    )
}
