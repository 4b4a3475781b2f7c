/*
 * Shows a full-screen dialog for typing a description and hands the current text back through
 * onConfirm on every exit: dismiss request, top bar back action, the done label, or the keyboard
 * closing after it has been open. The text lives in one remembered MutableState<String> that the
 * editor writes on every change and the character counter reads. One second after the dialog
 * content appears, a keyed effect starts watching the keyboard, so that hiding it confirms the
 * input. On API 35 and above, when the available height exceeds the keyboard height, a
 * fixed-height Column padded by the keyboard height is laid out. Otherwise a Scaffold with
 * imePadding carries the same top bar, editor, counter and done bar.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.dialogs

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.presentation.composables.FullScreenDialog
import com.renvadex.mediatool.presentation.screen.register.composables.RegisterTopBar
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormEditDescription
import com.renvadex.mediatool.util.OnTrueCompose
import com.renvadex.mediatool.util.ToolLogger
import com.renvadex.mediatool.util.ChoiceUtil
import com.renvadex.mediatool.util.keyboardAsState
import com.renvadex.mediatool.util.keyboardHeightAsState
import com.renvadex.mediatool.util.toDp
import com.renvadex.mediatool.util.toSp
import kotlinx.coroutines.delay

/**
 * Every exit path calls onConfirm with the current text, and this function never changes isVisible
 * itself. With isVisible false nothing is composed, but the description state stays remembered
 * across toggles because it is created outside the if.
 */
@Composable
fun DescriptionInputDialog(
    hint: String,
    initialText: String,
    isVisible: Boolean = true,
    onConfirm: (String) -> Unit
) {
    // Remembered without a key, so initialText is read only on first composition; later changes
    // from the caller do not replace text already being edited.
    val description = remember { mutableStateOf(initialText) }

    // Dismissal is treated as confirmation: the log line calls it a cancel, but onConfirm still
    // receives whatever has been typed.
    if (isVisible) FullScreenDialog(
        onDismissRequest = {
            ToolLogger.instance.logDefault("DescriptionInputDialog onCancel")
            onConfirm(description.getDescription())
        }
    ) { maxHeight ->
        val isKeyboardClosed = remember { mutableStateOf(false) }

        // Read through getBooleanState; its changes are the key of the watcher effect below.
        val isKeyboardOpen = keyboardAsState()

        // Int height read through getIntState and converted with toDp, both for the fit check and
        // for the bottom padding of the fixed layout.
        val keyboardHeight = keyboardHeightAsState()

        // Stays false until the delayed effect sets it, so the keyboard watcher ignores keyboard
        // changes during the dialog's first second.
        val isDialogShowContent = remember { mutableStateOf(false) }

        // 다이얼로그가 뜨고 1초 후부터 키보드 상태를 감지함
        LaunchedEffect(Unit) {
            // Keyed on Unit, so the delay runs once each time the content enters composition; if
            // the content leaves before 1000 ms, the coroutine is cancelled and the flag stays
            // false.
            delay(1000)
            isDialogShowContent.setDialogVisible(true)
        }

        OnTrueCompose(isDialogShowContent.isDialogVisible()) {
            // Keyed on the open flag, so it runs on first composition and again on each open or
            // close change. Trace: the keyboard opens, so the flag becomes true; the keyboard
            // closes, so the first branch fires onConfirm. If the keyboard is already closed on
            // the first run, the flag becomes false and nothing is confirmed.
            LaunchedEffect(isKeyboardOpen.getBooleanState()) {
                // 키보드가 열려 있거나 아직 입력이 시작되지 않았을 때(isEditable=false)는 건너 뜀
                // 키보드가 닫혔고, 다이얼로그 입력이 시작된 후(isEditable=true) 다이얼로그가 닫히도록함
                if (!isKeyboardOpen.getBooleanState() && isKeyboardClosed.isEditable()) {
                    // Nothing here hides the dialog; whether it disappears depends on what the
                    // caller does in onConfirm.
                    onConfirm(description.getDescription())
                } else {
                    // Copies the current open state, so the flag is true only after a run that saw
                    // the keyboard open.
                    isKeyboardClosed.updateEditableFlag(isKeyboardOpen.getBooleanState())
                }
            }
        }

        // API 35 이상에서 키보드 위 공간이 남으면 키보드 높이를 뺀 높이로 화면을 고정함
        val fitsAboveKeyboard = if (Build.VERSION_CODES.VANILLA_ICE_CREAM <= Build.VERSION.SDK_INT) {
            // Only checked on API 35 and above. The Int keyboard height goes through toDp before
            // comparing. With the keyboard closed (height 0), any positive maxHeight passes.
            // Example: maxHeight 800dp and keyboard 300dp leaves 500dp of content above the keyboard.
            maxHeight > keyboardHeight.getIntState().toDp()
        } else {
            // Below API 35 the Scaffold layout with imePadding is always used.
            false
        }

        if (fitsAboveKeyboard) {
            // Pinned to exactly maxHeight; the keyboard's space is then taken out by bottom
            // padding on the inner Column rather than by imePadding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(maxHeight),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RegisterTopBar(
                    title = "설명 입력",
                    navigateBack = {
                        onConfirm(description.getDescription())
                    },
                    showBackIcon = false
                )
                // The bottom padding equals the keyboard height, and weight(1f) gives this Column
                // all height left under the top bar. Example: maxHeight 800dp, keyboard 300dp and
                // a 56dp top bar leave 444dp for the editor, counter and done bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = keyboardHeight.getIntState().toDp())
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // weight(1f) lets the editor take whatever the counter and done bar leave,
                    // which pushes those two down to sit just above the keyboard.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        // initialText is fed from the state on every recomposition, and edits flow
                        // back through onValueChange, so the counter follows each keystroke.
                        FormEditDescription(
                            pattern = hint,
                            initialText = description.getDescription(),
                            onValueChange = {
                                description.setDescription(it)
                            }
                        )
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(
                                    horizontal = 20.dp,
                                    vertical = 10.dp
                                )
                                .align(Alignment.End),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Counts String.length, which is UTF-16 units, so some characters such
                            // as many emoji count as two. This file does not cap the length; the
                            // 1000 beside it is display text only.
                            Text(
                                text = ChoiceUtil.formatCount(description.getDescription().length),
                                style = TextStyle(
                                    color = Color(0xFF111111),
                                    fontSize = 13.dp.toSp(),
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Right)
                            )
                            Text(
                                text = " / ${ChoiceUtil.formatCount(1000)}",
                                style = TextStyle(
                                    color = Color(0xFF949494),
                                    fontSize = 13.dp.toSp(),
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Right)
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .background(color = Color(0xFFFAFAFA))
                            ,
                            contentAlignment = Alignment.TopStart
                        ) {
                            // clickable comes after fillMaxHeight and before padding, so the touch
                            // area spans the full 48dp bar height and includes the horizontal
                            // padding.
                            Text(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .align(Alignment.CenterEnd)
                                    .clickable(
                                        onClick = { onConfirm(description.getDescription()) }
                                    )
                                    .wrapContentHeight(Alignment.CenterVertically)
                                    .padding(horizontal = 16.dp)
                                ,
                                text = "완료",
                                style = TextStyle(
                                    color = Color(0xFF333333),
                                    fontSize = 15.dp.toSp(),
                                    textAlign = TextAlign.Center)
                            )
                        }
                    }
                }
            }
            // Leaves the content lambda so the Scaffold layout below is not also composed in the
            // same pass.
            return@FullScreenDialog
        }

        // 높이를 고정하지 않을 때 설명 입력 화면
        Scaffold(
            modifier = Modifier
                .background(color = Color.White)
                .imePadding(),
            topBar = {
                RegisterTopBar(
                    title = "설명 입력",
                    navigateBack = {
                        onConfirm(description.getDescription())
                    },
                    showBackIcon = false
                )
            },
            bottomBar = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Same counter and done bar as the fixed layout; a change to either copy has
                    // to be mirrored in the other.
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = 20.dp,
                                vertical = 10.dp
                            )
                            .align(Alignment.End),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = ChoiceUtil.formatCount(description.getDescription().length),
                            style = TextStyle(
                                color = Color(0xFF111111),
                                fontSize = 13.dp.toSp(),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Right)
                        )
                        Text(
                            text = " / ${ChoiceUtil.formatCount(1000)}",
                            style = TextStyle(
                                color = Color(0xFF949494),
                                fontSize = 13.dp.toSp(),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Right)
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .background(color = Color(0xFFFAFAFA))
                        ,
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            modifier = Modifier
                                .fillMaxHeight()
                                .align(Alignment.CenterEnd)
                                .clickable(
                                    onClick = { onConfirm(description.getDescription()) }
                                )
                                .wrapContentHeight(Alignment.CenterVertically)
                                .padding(horizontal = 16.dp)
                            ,
                            text = "완료",
                            style = TextStyle(
                                color = Color(0xFF333333),
                                fontSize = 15.dp.toSp(),
                                textAlign = TextAlign.Center)
                        )
                    }
                }
            },
            containerColor = Color.White
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                // Both layouts read and write the same description state, so a switch between
                // them, for example when the keyboard height changes, keeps the typed text.
                FormEditDescription(
                    pattern = hint,
                    initialText = description.getDescription(),
                    onValueChange = {
                        description.setDescription(it)
                    }
                )
            }
        }
    }
}

/**
 * description TextField 입력값을 읽는 값
 */
private fun MutableState<String>.getDescription() = value
/**
 * Each write recomposes every reader, including the counter and the editor's initialText.
 */
private fun MutableState<String>.setDescription(description: String) {
    value = description
}

/**
 * 팝업 내외부 콘텐츠 표시 플래그
 */
private fun MutableState<Boolean>.isDialogVisible() = value
/**
 * Only called with true, after the delay; nothing in this file sets it back to false.
 */
private fun MutableState<Boolean>.setDialogVisible(visible: Boolean) {
    value = visible
}

/**
 * Used on isKeyboardClosed despite that name: true means the keyboard was open at the last watcher
 * run that did not confirm.
 */
private fun MutableState<Boolean>.isEditable() = value
private fun MutableState<Boolean>.updateEditableFlag(enableFlag: Boolean) {
    value = enableFlag
}

/**
 * State 값을 읽을 때 사용하는 확장함수들
 */
private fun State<Boolean>.getBooleanState() = value
/**
 * Returns the raw Int; callers convert it with toDp before using it as a height or padding.
 */
private fun State<Int>.getIntState() = value
