/*
 * Shows the agreement screen as a modal bottom sheet and keeps the user from agreeing until the
 * required terms are checked. showAgreeDialog owns whether the sheet and the warning dialog are
 * visible. showAgreeDialogContent holds one checked flag per agreement section and decides, on
 * each button press, whether to call onAgree or to ask for the warning. showAgreeDescription draws
 * one section and reports each checkbox toggle upward through a callback. Highlight rules from
 * each section's textAttributes are turned into styled spans before the text is drawn.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvadex.mediatool.domain.models.AgreementInfo
import com.renvadex.mediatool.domain.models.TextAttributesItem
import com.renvadex.mediatool.presentation.composables.CommonDialog
import com.renvadex.mediatool.presentation.screen.register.composables.DefaultCheckBox
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormMaxWidthButton
import com.renvadex.mediatool.util.parseColorOrDefault
import com.renvadex.mediatool.util.toSp
import com.renvadex.mediatool.util.verticalScrollWithScrollbar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showAgreeDialog(
    agreementInfo: AgreementInfo,
    onAgree: () -> Unit,
    onDismiss: () -> Unit = { }
) {
    // Starts true, and nothing here sets it back to true, so once the sheet is dismissed it stays
    // gone while this composable remains composed.
    var showSheet by remember { mutableStateOf(true) }
    var showWarningAlert by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (showSheet) {
        // A swipe-down or an outside tap hides the sheet before calling onDismiss. The content's
        // close button gets onDismiss as onClose and calls it directly, without changing
        // showSheet.
        ModalBottomSheet(
            onDismissRequest = {
                showSheet = false
                onDismiss.invoke()
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            dragHandle = { BottomSheetDefaults.DragHandle() }) {
            // The trailing lambda is onNotAgree. A press on the button while it counts as disabled
            // only raises the warning, and the sheet stays open.
            showAgreeDialogContent(agreementInfo, onAgree, onDismiss) {
                showWarningAlert = true
            }
        }
    }

    // The warning is outside the showSheet branch, so it is composed independently of the sheet
    // and can show over it; confirming only clears its own flag.
    if (showWarningAlert) {
        CommonDialog(
            "",
            "플레이 필수 약관을 모두 확인 후\n동의해 주셔야 합니다.",
            onConfirm = {
                showWarningAlert = false
            }
        )
    }
}

/**
 * 필수 약관 동의 바텀시트 내용
 */
@Composable
fun showAgreeDialogContent(
    agreementInfo: AgreementInfo,
    onAgree: () -> Unit,
    onClose: () -> Unit = { },
    onNotAgree: () -> Unit
) {
    // Each flag mirrors the checkbox state inside the matching showAgreeDescription and is updated
    // only through that section's onCheckedChange callback. Both are remembered, so they reset if
    // this content leaves composition.
    var isTermsChecked by remember { mutableStateOf(false) }
    var isPolicyChecked by remember { mutableStateOf(false) }

    // Styles each highlight phrase inside the full description text.
    fun buildHighlightedText(text: String, highlights: List<TextAttributesItem>): AnnotatedString {
        return buildAnnotatedString {
            append(text)
            highlights.forEach { highlight ->
                val highlightColor = highlight.style.textColor.parseColorOrDefault(Color(0xFF333333))
                val fontWeight = if (highlight.style.bold) FontWeight.Bold else FontWeight.Normal

                // indexOf finds only the first occurrence, so a phrase that appears twice is
                // styled once. For example, the phrase "privacy" in "See privacy terms" gives
                // start 4 and end 11.
                val start = text.indexOf(highlight.text)
                // A phrase not found in the text (start -1) is skipped silently instead of
                // producing an invalid range.
                if (start >= 0) {
                    addStyle(
                        style = SpanStyle(
                            color = highlightColor,
                            fontWeight = fontWeight,
                        ),
                        start = start,
                        end = start + highlight.text.length
                    )
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(start = 8.dp, top = 6.dp, end = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // title & close btn
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The title falls back to a fixed default label when the agreement info has no title.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = agreementInfo.title ?: "플레이 약관동의",
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )

            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                // The contentDescription is null, so accessibility services get no label for this
                // button.
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // terms & privacy
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A section is drawn only when its info is present. Its description is rebuilt with
            // highlights on every recomposition.
            agreementInfo.termsInfo?.let { agreement ->
                val termsDescription =
                    buildHighlightedText(agreement.description, agreement.textAttributes)
                showAgreeDescription(
                    agreement.subtitle,
                    termsDescription,
                    agreement.checkBoxDescription,
                ) { checked ->
                    isTermsChecked = checked
                }
            }

            agreementInfo.privacyInfo?.let { agreement ->
                if (agreementInfo.termsInfo != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                val privacyDescription =
                    buildHighlightedText(agreement.description, agreement.textAttributes)

                showAgreeDescription(
                    agreement.subtitle,
                    privacyDescription,
                    agreement.checkBoxDescription,
                ) { checked ->
                    isPolicyChecked = checked
                }
            }
        }

        // 동의 후 등록하기 버튼
        val isBtnDisabled = when {
            // When both sections exist, both boxes must be checked. For example, terms checked and
            // privacy unchecked gives !true || !false = true, so the button stays disabled.
            agreementInfo.termsInfo != null && agreementInfo.privacyInfo != null -> {
                !isTermsChecked || !isPolicyChecked
            }
            else -> {
                // When at most one section exists, checking either flag enables the button. If
                // neither section exists, both flags stay false and every press goes to
                // onNotAgree.
                !isTermsChecked && !isPolicyChecked
            }
        }

        // The button is never visually disabled; isBtnDisabled only picks which callback runs.
        FormMaxWidthButton(
            label = agreementInfo.agreeText ?: "동의 후 등록하기",
            highlighted = true,
            onClick = {
                if (!isBtnDisabled) {
                    // onAgree is called as-is; closing the sheet afterward is left to the caller.
                    onAgree()
                } else {
                    onNotAgree.invoke()
                }
            })
    }
}

/**
 * 약관 동의서/개인정보 취급방침 UI
 */
@Composable
fun showAgreeDescription(
    subtitle: String,
    description: AnnotatedString,
    checkBoxDescription: String,
    onCheckedChange: (Boolean) -> Unit
) {
    // state
    var isCheckBoxChecked by remember { mutableStateOf(false) }
    // The scroll state is remembered per section, so each description box keeps its own scroll
    // position.
    val scroll = rememberScrollState()

    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = subtitle,
            style = TextStyle(
                color = Color.Black,
                fontSize = 14.dp.toSp(),
                fontWeight = FontWeight.Bold,
            ),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // description
        Column(
            modifier = Modifier
                .height(122.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xfffafafa))
                .verticalScrollWithScrollbar(state = scroll)
                .padding(start = 20.dp, top = 20.dp, end = 16.dp, bottom = 12.dp)
        ) {
            Text(
                modifier = Modifier.fillMaxSize(),
                text = description,
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 12.dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.dp.toSp(),
                ),
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        // checkbox
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The local state is flipped first and the new value is then passed to the
                    // parent. Parent and child each hold a copy of the checked state, kept in step
                    // only by this callback.
                    isCheckBoxChecked = !isCheckBoxChecked
                    onCheckedChange.invoke(isCheckBoxChecked)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping anywhere in the row toggles the box.
            DefaultCheckBox(isCheckBoxChecked, false)
            Text(
                text = checkBoxDescription,
                style = TextStyle(
                    color = Color(0xFF111111),
                    fontSize = 13.dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.dp.toSp(),
                ),
            )
        }
    }
}
