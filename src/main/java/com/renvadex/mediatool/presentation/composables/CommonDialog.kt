/*
 * Shows a centered message dialog with an optional title, optional body text and zero, one or two
 * action buttons, and hides itself through a remembered visibility flag. CommonDialog lays out the
 * card and picks button labels and colors from which callbacks are non-null. CommonDialogButton
 * draws each full-width, square-cornered button. Every button click and every dismiss request
 * first sets the flag to false and then runs the matching callback, so the dialog leaves the
 * screen before caller code runs.
 */
package com.renvadex.mediatool.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

import com.renvadex.mediatool.AppStringIds
import com.renvadex.mediatool.util.dpToSp
import com.renvadex.mediatool.util.whenTrue

@Composable
fun CommonDialog(
    title: String,
    content: String,
    confirmText: String = stringResource(AppStringIds.mt_confirm),
    cancelText: String = stringResource(AppStringIds.mt_cancel),
    onConfirm: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    dismissOnBackPress: Boolean = true
){
    // The flag lives only in this composition and nothing sets it back to true, so once hidden the
    // dialog stays hidden until the caller removes CommonDialog and composes it again.
    var visible by remember { mutableStateOf(true) }

    if (visible) {
        // Tapping outside never dismisses. Back press dismisses only when dismissOnBackPress is
        // true, and that path counts as a cancel, calling onCancel if one is given. Platform
        // default width is off so that the Column's fillMaxWidth and 40dp side padding set the
        // card width.
        Dialog(
            onDismissRequest = {
                visible = false
                onCancel?.invoke()
            },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // Modifier order matters: the outer padding insets the card from the screen edges
            // before the white rounded background is drawn, while the top padding after the
            // background is space inside the card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .background(
                        color = Color(0xffffffff),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title Text block goes to whenTrue with the non-empty check, so an empty
                // title adds nothing to the layout.
                title.isNotEmpty() whenTrue tc@{
                    Text(
                        text = title,
                        style = TextStyle(
                            color = Color(0xff111111),
                            fontSize = 15.dp.dpToSp(),
                            fontWeight = FontWeight(700),
                            textAlign = TextAlign.Center,
                        )
                    )
                }
                content.isNotEmpty() whenTrue cb@{
                    // A zero-thickness transparent divider 8dp tall acts as a gap, added only when
                    // a title sits above the body text.
                    title.isNotEmpty() whenTrue { VerticalDivider(modifier = Modifier.height(8.dp), thickness = 0.dp, color = Color.Transparent) }
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = content,
                        style = TextStyle(
                            color = Color(0xff666666),
                            fontSize = 14.dp.dpToSp(),
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center,
                            lineHeight = 20.dp.dpToSp()
                        )
                    )
                }
                // This transparent divider, 24dp tall, is a spacer between the text and the line
                // drawn above the buttons.
                VerticalDivider(modifier = Modifier.height(24.dp), color = Color.Transparent)
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xfff4f4f4),
                )
                // With both callbacks, cancel and a red confirm sit side by side with a divider
                // between them. With one callback, a single full-width button shows. With neither,
                // the else branch gives a confirm-labelled button that only hides the dialog.
                if (onCancel != null || onConfirm != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        onCancel?.let {
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Inside let, `it` is onCancel. When onConfirm is null this lone
                                // button shows confirmText, so passing only onCancel with the
                                // default labels displays the confirm string, not the cancel one.
                                CommonDialogButton(
                                    onClick = {
                                        visible = false
                                        it.invoke()
                                    },
                                    color = Color(0xff111111),
                                    buttonText = onConfirm?.let { cancelText } ?: confirmText
                                )
                            }
                            // The splitter is drawn only when a confirm button follows it in the
                            // row.
                            onConfirm?.let { VerticalDivider(modifier = Modifier.width(1.dp).fillMaxHeight(), color = Color(0xfff4f4f4)) }
                        }
                        onConfirm?.let {
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Confirm turns red only when paired with a cancel button. Alone,
                                // it uses the same dark color as the cancel label.
                                CommonDialogButton(
                                    onClick = {
                                        visible = false
                                        it.invoke()
                                    },
                                    color = onCancel?.let { Color(0xffff0038) } ?: Color(0xff111111),
                                    buttonText = confirmText
                                )
                            }
                        }
                    }
                } else {
                    // This button sits outside the Row, so its own 48dp height sets its size.
                    // Clicking it only closes the dialog, because no callback exists to run.
                    CommonDialogButton(
                        onClick = { visible = false },
                        buttonText = confirmText
                    )
                }
            }
        }
    }
}

/**
 * Fills the width of its container, which is a weighted Box when it sits in the two-button row.
 * The text color is chosen by the caller and defaults to the same dark shade the title uses.
 */
@Composable
fun CommonDialogButton(
    onClick: () -> Unit,
    color: Color = Color(0xff111111),
    buttonText: String
) {
    // Inside the 48dp row, the fill and fixed heights agree. The fixed height comes first, so it
    // sets the size wherever the button is placed.
    TextButton(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .fillMaxHeight(),
        shape = RectangleShape // 직각
    ) {
        // The label size passes through dpToSp like the other texts in the dialog, and uses
        // regular weight.
        Text(
            text = buttonText,
            style = TextStyle(
                color = color,
                fontSize = 16.dp.dpToSp(),
                fontWeight = FontWeight(400)
            )
        )
    }
}
