/*
 * Shows a Compose dialog with an optional title and message above one or two full-width text
 * buttons, and hides itself using a remembered Boolean state. CommonDialog remembers a
 * MutableState that starts as true and reads and writes it through the private isShowing
 * extension. It returns early once that state is false, so every button press or dismiss request
 * removes the dialog. Which buttons appear depends on which callbacks are non-null, and each one
 * is drawn by CommonDialogButton. Every handler sets the state to false before calling the
 * caller's callback.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.renvadex.mediatool.MediaToolStrings
import com.renvadex.mediatool.util.OnTrueCompose
import com.renvadex.mediatool.util.toSp

/**
 * Reading value here during composition subscribes the caller to the state, so setting it to false
 * triggers a recomposition that takes the early return in CommonDialog.
 */
private var MutableState<Boolean>.isShowing: Boolean
    get() = this.value
    set(value) {
        this.value = value
    }

/**
 * Draws a square-cornered, full-width text button. Because height(48.dp) comes before
 * fillMaxHeight, the height is fixed at 48dp and fillMaxHeight cannot stretch it.
 */
@Composable
private fun CommonDialogButton(onClick: () -> Unit, color: Color = Color(0xFF111111), text: String) {
    TextButton(
        onClick = { onClick() },
        modifier = Modifier.fillMaxWidth().height(48.dp).fillMaxHeight(),
        shape = RectangleShape
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = color,
                fontSize = 16.dp.toSp(),
                fontWeight = FontWeight(400)
            )
        )
    }
}

/**
 * The default button labels come from string resources. The cancelable flag only affects the back
 * button, because tapping outside never dismisses.
 */
@Composable
internal fun CommonDialog(
    title: String,
    message: String,
    confirmText: String = stringResource(MediaToolStrings.mt_confirm),
    cancelText: String = stringResource(MediaToolStrings.mt_cancel),
    onConfirm: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    cancelable: Boolean = true
) {
    // Nothing resets this flag, so once it is false the dialog stays hidden for as long as this
    // call site stays in composition; changing parameters does not reopen it.
    val state = remember { mutableStateOf(true) }
    if (!state.isShowing) {
        return
    }

    // With the platform default width turned off, the card's width comes from fillMaxWidth minus
    // the 40dp side padding, for example 360dp - 80dp = 280dp.
    val dialogProperties = DialogProperties(
        dismissOnBackPress = cancelable,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
    )
    // Because outside clicks are disabled, this runs only on a back press when cancelable is true.
    // It hides the dialog and then calls onCancel if one was given.
    Dialog(
        onDismissRequest = {
            state.isShowing = false
            onCancel?.invoke()
        },
        properties = dialogProperties
    ) {
        // The padding before background insets the white rounded card from the screen edges. The
        // padding after background adds 24dp of space inside the card above the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                ).padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OnTrueCompose(title.isNotEmpty()) {
                Text(
                    text = title,
                    style = TextStyle(
                        color = Color(0xFF111111),
                        fontSize = 15.dp.toSp(),
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center
                    )
                )
            }
            // If the message is empty, both the message and its spacer are skipped; an empty title
            // only drops the 8dp spacer.
            OnTrueCompose(message.isNotEmpty()) {
                // gap between title and message, only when a title is shown
                OnTrueCompose(title.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyle(
                        color = Color(0xFF666666),
                        fontSize = 14.dp.toSp(),
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        lineHeight = 20.dp.toSp()
                    )
                )
            }

            // A transparent 24dp-tall divider works as empty space between the text and the grey
            // rule.
            VerticalDivider(
                modifier = Modifier.height(24.dp),
                color = Color.Transparent
            )

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFF4F4F4)
            )

            // With no callbacks, a single button labelled confirmText is shown, and it only hides
            // the dialog.
            if (onCancel == null && onConfirm == null) {
                CommonDialogButton(
                    onClick = { state.isShowing = false },
                    text = confirmText
                )
            } else {
                Row(modifier = Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (onCancel != null) {
                        // Each weighted Box takes an equal share of the row, so a single button
                        // fills the whole width.
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            CommonDialogButton(
                                onClick = {
                                    state.isShowing = false
                                    onCancel()
                                },
                                color = Color(0xFF111111), // black
                                text = if (onConfirm == null) confirmText else cancelText
                            )
                        }
                        // The vertical divider is drawn only when both buttons are present.
                        if (onConfirm != null) {
                            VerticalDivider(
                                modifier = Modifier.width(1.dp).fillMaxHeight(),
                                color = Color(0xFFF4F4F4)
                            )
                        }
                    }
                    if (onConfirm != null) {
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            CommonDialogButton(
                                onClick = {
                                    state.isShowing = false
                                    onConfirm()
                                },
                                color = if (onCancel == null) Color(0xFF111111) else Color(0xFFFF0038), // black or red
                                text = confirmText
                            )
                        }
                    }
                }
            }
        }
    }
}
