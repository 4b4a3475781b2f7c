/*
 * Shows a tappable description field whose text has every regex match tinted blue, or a grey
 * placeholder prompt while the text is empty, inside a scrollable box capped at 114 dp. Tapping
 * the area opens a DescriptionInputDialog seeded with the current text, with the pattern passed as
 * its hint. Its confirm callback stores the new text locally, closes the dialog and forwards the
 * text to the caller together with the caller's key. The text and the dialog flag live in
 * remembered state, so initialText is read only on first composition.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.presentation.screen.register.composables.dialogs.DescriptionInputDialog
import com.renvadex.mediatool.util.ChoiceUtil
import com.renvadex.mediatool.util.BooleanCompose
import com.renvadex.mediatool.util.OnTrueCompose
import com.renvadex.mediatool.util.toSp

/**
 * key is never used for rendering; it is only handed back through onConfirm so a parent can tell
 * which field changed. maxLength only feeds the counter label.
 */
@Composable
fun FormDescription(
    key: String,
    pattern: String,
    initialText: String = "",
    maxLength: Int = 1000,
    onConfirm: (key: String, text: String) -> Unit
) {

    val scrollState = androidx.compose.foundation.rememberScrollState()
    // remember has no keys, so a later change to initialText is ignored; the dialog's confirm
    // callback is the only writer after the first composition.
    var text by remember { mutableStateOf( initialText ) }
    // Rebuilt on every recomposition from the current text and pattern.
    val highlightedText = buildAnnotatedString {
        if (text.isEmpty())
            append("설명과 태그를 입력해주세요")
        else {
            append(text)
            if (pattern.isNotEmpty()) {
                // pattern must be a valid regular expression, or Regex throws
                // PatternSyntaxException during composition. match.range is inclusive, so end adds
                // 1: pattern "#\\w+" on "hi #tag" matches 3..6 and is styled from 3 up to 7. A
                // zero-length match has range.last one below range.first, so its end equals its
                // start and nothing visible is styled.
                Regex(pattern).findAll(text).forEach { match ->
                    addStyle(
                        style = SpanStyle(color = Color(0xFF0B83E6)),
                        start = match.range.first,
                        end = match.range.last + 1
                    )
                }
            }
        }
    }
    // Set by tapping the text area and cleared only inside the dialog's confirm callback.
    var openDialog by remember { mutableStateOf(false) }
    
    // Container background
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Text area with clickable button
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { openDialog = true }
                .padding(start = 20.dp, top = 11.dp, end = 20.dp, bottom = 13.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Text display container with max height of 114
            Column(
                modifier = Modifier
                    .heightIn(max = 114.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The colour test reads the raw text, not highlightedText, because the placeholder
                // makes the annotated string non-empty.
                Text(
                    text = highlightedText,
                    modifier = Modifier.fillMaxSize(),
                    style = TextStyle(
                        fontWeight = FontWeight(400),
                        fontSize = 13.dp.toSp(),
                        color = if (text.length == 0) Color(0xFF666666) else Color(0xFF111111)
                    )
                )
            }

            // Character count section
            BooleanCompose(
                condition = text.isNotEmpty(),
                whenTrue = {
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .align(Alignment.End),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // With 120 characters and the default limit, the row reads
                        // formatCount(120) followed by " / " and formatCount(1000), with the limit
                        // part in lighter grey.
                        Text(
                            text = ChoiceUtil.formatCount(text.length),
                            style = TextStyle(
                                fontWeight = FontWeight(400),
                                fontSize = 13.dp.toSp(),
                                textAlign = TextAlign.Right,
                                color = Color(0xFF111111)
                            )
                        )
                        Text(
                            text = " / ${ChoiceUtil.formatCount(maxLength)}",
                            style = TextStyle(
                                fontWeight = FontWeight(400),
                                fontSize = 13.dp.toSp(),
                                textAlign = TextAlign.Right,
                                color = Color(0xFF949494)
                            )
                        )
                    }
                },
                whenFalse = {
                    //빈 컨텍스트
                }
            )
        }

        // Bottom divider line
        HorizontalDivider(
            thickness = 1.dp,
            color = Color(0xFFEEEEEE) 
        )

        // Bottom spacing
        Spacer(modifier = Modifier.height(10.dp)) 
    }
    
    // Description input dialog
    OnTrueCompose(condition = openDialog) {
        // The local text is updated before the parent callback runs, and each time the dialog
        // opens it is seeded with the latest confirmed text.
        DescriptionInputDialog(
            hint = pattern,
            initialText = text,
            onConfirm = { newText ->
                text = newText
                openDialog = false
                onConfirm( key, newText )
            }
        )
    }
}
