/*
 * Renders a full-size editable description field whose text is highlighted by
 * RegexHighlightTransformation using the given pattern. A local TextFieldValue holds the text and
 * cursor, and each accepted edit updates it before being passed to onValueChange as a plain
 * string. While the text is empty, the decoration box shows a hint placeholder with the field
 * content, and the field requests focus shortly after it first appears.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.util.RegexHighlightTransformation
import com.renvadex.mediatool.util.toSp
import kotlinx.coroutines.delay

@Composable
fun FormEditDescription(pattern: String, initialText: String = "", maxLength: Int = 1000, onValueChange: (String) -> Unit) {
    // initialText is read only on first composition, and the cursor starts at its end.
    var textValue by remember {
        mutableStateOf(TextFieldValue(initialText, selection = TextRange(initialText.length)))
    }
    val focusRequester = remember { FocusRequester() }

    BasicTextField(
        value = textValue,
        onValueChange = { newText ->
            if (newText.text.length <= maxLength) {
                // Edits that would exceed maxLength are dropped whole, so pasting 10 characters
                // into 995 leaves the field unchanged.
                textValue = newText
                onValueChange(newText.text)
            }
        },
        textStyle = TextStyle(color = Color(0xFF111111), fontSize = 13.dp.toSp(), fontWeight = FontWeight.W400),
        visualTransformation = RegexHighlightTransformation(pattern),
        decorationBox = {
            hintAndContent(textValue, it)
        },
        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp).focusRequester(focusRequester)
    )

    // Keyed on Unit, so focus is requested once, 200 ms after the field enters composition.
    LaunchedEffect(Unit) {
        delay(200)
        focusRequester.requestFocus()
    }
}

@Composable
private fun hintAndContent(textValue: TextFieldValue, content: @Composable () -> Unit) {
    // The hint is drawn before content, so the field is placed over it.
    if (textValue.text.isEmpty()) {
        Text(
            text = "설명과 태그를 입력해주세요",
            style = TextStyle(color = Color(0xFF666666), fontSize = 13.dp.toSp(), fontWeight = FontWeight.W400),
        )
    }
    content()
}
