/*
 * Shows a modal bottom sheet where the user must tick agreement checkboxes before registering.
 * AgreeDialog holds whether the sheet and an error popup are visible, and hosts
 * AgreeDialogContent. AgreeDialogContent draws up to two AgreeDescription sections from
 * AgreementInfo, one for terms and one for privacy. Each section reports every checkbox toggle
 * upward. When the button is pressed, the content calls either onConfirm or onCheckError.
 * buildAnnotatedDescription styles the listed substrings of each section's body text.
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
import com.renvadex.mediatool.util.scrollWith
import com.renvadex.mediatool.util.toColorOrDefault
import com.renvadex.mediatool.util.toTextUnit

/**
 * Lays out a title row with a close button, then the optional sections, then the confirm button.
 * Whether the button confirms depends on the two flags below.
 */
@Composable
fun AgreeDialogContent(
    agreementInfo: AgreementInfo,
    onConfirm: () -> Unit,
    onClose: () -> Unit = {},
    onCheckError: () -> Unit,
) {
    // These flags mirror each child's own checkbox state and change only through the
    // onCheckedChange callbacks. Both start false, matching the children's initial state.
    var isTermsAgreed by remember { mutableStateOf(false) }
    var isPrivacyAgreed by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(start = 8.dp, end = 8.dp, top = 6.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // When agreementInfo.title is null, a built-in default title is shown instead.
            Text(
                text = agreementInfo.title ?: "플레이 약관동의",
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF000000),
                ),
                modifier = Modifier.align(Alignment.Center)
            )
            // This press calls onClose only. In AgreeDialog, showSheet is cleared just by
            // onDismissRequest, so whether the sheet hides after this press is left to the
            // caller's onClose.
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
            ) {
                CloseIcon()
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
        ) {
            agreementInfo.termsInfo?.let { terms ->
                AgreeDescription(
                    title = terms.subtitle,
                    description = buildAnnotatedDescription(terms.description, terms.textAttributes),
                    checkBoxDescription = terms.checkBoxDescription,
                    onCheckedChange = { isTermsAgreed = it }
                )
            }
            agreementInfo.privacyInfo?.let { privacy ->
                if (agreementInfo.termsInfo != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                AgreeDescription(
                    title = privacy.subtitle,
                    description = buildAnnotatedDescription(privacy.description, privacy.textAttributes),
                    checkBoxDescription = privacy.checkBoxDescription,
                    onCheckedChange = { isPrivacyAgreed = it }
                )
            }
        }
        // With both sections shown both must be checked; otherwise one check is enough.
        val isAllChecked = when {
            // If neither section is present, the else branch gives false || false. Every press
            // then goes to onCheckError.
            agreementInfo.termsInfo != null && agreementInfo.privacyInfo != null ->
                isTermsAgreed && isPrivacyAgreed
            else ->
                isTermsAgreed || isPrivacyAgreed
        }
        // Loading is fixed to false, so the button never shows a busy state here. A null agreeText
        // falls back to a built-in label.
        FormMaxWidthButton(
            buttonText = agreementInfo.agreeText ?: "동의 후 등록하기",
            isLoading = false,
            onClick = {
                if (isAllChecked) {
                    onConfirm()
                } else {
                    onCheckError()
                }
            }
        )
    }
}

@Composable
fun AgreeDescription(
    title: String,
    description: AnnotatedString,
    checkBoxDescription: String,
    onCheckedChange: (Boolean) -> Unit
) {
    // Checkbox state is local and always starts unchecked; the parent cannot set it. Recreating
    // this composable resets it to false while the parent's flag may still be true.
    var isAgreeChecked by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp)
    ) {
        Text(
            text = title,
            style = TextStyle(
                fontSize = 14.dp.toTextUnit(),
                fontWeight = FontWeight(700),
                color = Color(0xFF000000),
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The body box has a fixed height of 122dp, so longer text is reached only by scrolling
        // with scrollState.
        Column(
            modifier = Modifier
                .height(122.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFAFAFA))
                .scrollWith(scrollState)
                .padding(start = 20.dp, top = 20.dp, end = 16.dp, bottom = 12.dp)
        ) {
            Text(text = description,
                style = TextStyle(
                    fontSize = 12.dp.toTextUnit(),
                    fontWeight = FontWeight(400),
                    color = Color(0xFF333333),
                    lineHeight = 18.dp.toTextUnit()
                ),
                modifier = Modifier.fillMaxSize()
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The whole row is the click target. The state is flipped first and the new value is
        // passed to onCheckedChange, so unchecked becomes true and the parent receives true.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isAgreeChecked = !isAgreeChecked; onCheckedChange(isAgreeChecked) },
        ) {
            DefaultCheckBox(
                isAgreeChecked,
                false
            )
            Text(
                text = checkBoxDescription,
                style = TextStyle(
                    fontSize = 13.dp.toTextUnit(),
                    fontWeight = FontWeight(400),
                    color = Color(0xFF111111),
                    lineHeight = 18.dp.toTextUnit()
                )
            )
        }
    }
}

@Composable
fun AgreeDialog(
    agreementInfo: AgreementInfo,
    onConfirm: () -> Unit,
    onClose: () -> Unit = {},
) {
    // The sheet is shown on first composition. Once dismissed, nothing here sets it back to true,
    // so it stays hidden while this composable remains.
    var showSheet by remember { mutableStateOf(true) }
    var showErrorDialog by remember { mutableStateOf(false) }
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = { showSheet = false; onClose() },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            dragHandle = { DragHandle() },
        ) {
            // onCheckError only raises the flag. The error popup is drawn outside the sheet block,
            // so it appears while the sheet and its checkbox states stay as they are.
            AgreeDialogContent(
                agreementInfo = agreementInfo,
                onConfirm = onConfirm,
                onClose = onClose,
                onCheckError = { showErrorDialog = true }
            )
        }
    }
    if (showErrorDialog) {
        // Pressing confirm just clears the flag. The user returns to the still-open sheet to tick
        // the missing boxes.
        CommonDialog(
            title = "",
            message = "플레이 필수 약관을 모두 확인 후\n동의해 주셔야 합니다.",
            onConfirm = { showErrorDialog = false }
        )
    }
}

/**
 * Appends the full description, then adds a colour and weight span for each attribute over the
 * first occurrence of its text only. For "Read the terms" with item text "terms", indexOf gives 9,
 * so the span covers 9 until 14. Any later repeats are left plain.
 */
fun buildAnnotatedDescription(
    description: String,
    textAttributes: List<TextAttributesItem>
): AnnotatedString {
    return buildAnnotatedString {
        append(description)
        textAttributes.forEach { item ->
            val textColor = item.style.textColor.toColorOrDefault(Color(0xFF333333))
            // bold maps to weight 700, otherwise 400, matching the weights used for titles and
            // body text.
            val fontWeight = if (item.style.bold) FontWeight(700) else FontWeight(400)
            val start = description.indexOf(item.text)
            // An attribute whose text does not occur in the description is skipped, rather than
            // given a negative range.
            if (start < 0) return@forEach
            addStyle(
                style = SpanStyle(
                    color = textColor,
                    fontWeight = fontWeight
                ),
                start = start,
                end = start + item.text.length
            )
        }
    }
}
