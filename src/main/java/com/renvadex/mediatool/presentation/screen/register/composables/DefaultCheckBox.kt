/*
 * Shows one of four checkbox drawables as a plain image; it only displays the state and handles no
 * clicks.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.MediaToolDrawables

@Composable
fun DefaultCheckBox(isChecked: Boolean, checked: Boolean = true) {
    // isChecked picks on or off, and checked picks the square style (true, the default) or the
    // round style (false). For example, isChecked = true with checked = false gives
    // ic_mt_checkbox_round_on.
    val drawableId = if (isChecked) {
        if (checked) MediaToolDrawables.ic_mt_checkbox_on else MediaToolDrawables.ic_mt_checkbox_round_on
    } else {
        if (checked) MediaToolDrawables.ic_mt_checkbox_off else MediaToolDrawables.ic_mt_checkbox_round_off
    }
    // Padding is applied outside the size, so the 22dp image takes up 40dp in total (9 + 22 + 9).
    Image(
        painter = painterResource(drawableId),
        contentDescription = "image description",
        modifier = Modifier.padding(9.dp).size(22.dp)
    )
}
