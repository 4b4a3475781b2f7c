/*
 * Draws a register screen header: a centre-aligned Material 3 top app bar with a single-line bold
 * title and an optional back button, plus an optional thin divider beneath it, stacked in a
 * Column. The caller supplies the back behaviour through navigateBack. This composable keeps no
 * state of its own and only forwards the click.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvadex.mediatool.util.OnTrueCompose

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked ExperimentalMaterial3Api;
 * without it the call does not compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterTopBar(
    title: String = "",
    showDivider: Boolean = true,
    navigateBack: () -> Unit,
    showBackIcon: Boolean = true
) {
    // The Column stacks the bar above the divider, so when showDivider is false the header is just
    // the bar with no extra space below it.
    Column(
        modifier = Modifier,
        Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The back button sits in the actions slot, not navigationIcon, so it appears at the
        // trailing end of the bar, and its icon has a null contentDescription. The title's
        // TextStyle sets its own colour, which takes precedence over titleContentColor.
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = title,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            },
            actions = {
                OnTrueCompose(
                    condition = showBackIcon,
                    content = {
                        IconButton(
                            content = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = null
                                )
                            },
                            onClick = {
                                navigateBack()
                            }
                        )
                    }
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.White,
                navigationIconContentColor = Color.Black,
                titleContentColor = Color.Black,
                actionIconContentColor = Color.Black,
            )
        )
        // Drawn only when showDivider is true, giving a 1.dp line of fixed colour under the bar.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.height(1.dp),
                color = Color(0xFFDDDDDD)
            )
        }
    }
}
