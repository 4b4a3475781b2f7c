/*
 * Renders the product search bar: a pill-shaped row holding a single-line text field, a clear icon
 * and a search icon, plus a back icon when active. The typed query lives only in this composable's
 * remembered state, and the caller hears about it through callbacks. The keyboard's search action
 * and the search icon share one path that hides the keyboard and passes the text to onSearch, and
 * both skip it when the text is empty. The clear icon empties the text and then calls onClear.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.MediaToolDrawables
import com.renvadex.mediatool.util.ChoiceUtil
import com.renvadex.mediatool.util.keyboardAsState
import com.renvadex.mediatool.util.toSp

@Composable
fun SearchBar(
    isActive: Boolean = true,
    onFieldClick: () -> Unit = {},
    onBack: () -> Unit = {},
    onSearch: (String) -> Unit = {},
    onClear: () -> Unit = {}
) {
    // Holds a TextFieldValue rather than a String, so the cursor and selection are kept with the
    // text across recompositions; callers cannot set or read it except through onSearch.
    val textFieldValue = remember { mutableStateOf(TextFieldValue("")) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val isKeyboardOpen by keyboardAsState()
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on Unit, so this runs once when the bar enters composition; if isActive turns true
    // later, focus is not requested again.
    LaunchedEffect(Unit) {
        if (isActive) {
            focusRequester.requestFocus()
        }
    }
    // Both search triggers call this lambda, so the keyboard is hidden before onSearch gets the
    // current text; the safe call skips hiding when no keyboard controller is available.
    val performSearch = {
        keyboardController?.hide()
        onSearch(textFieldValue.value.text)
    }

    // Closes the keyboard first if it is open, otherwise leaves the search
    fun onBackClick() {
        if (isKeyboardOpen) keyboardController?.hide() else onBack()
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The back icon is only drawn while active, so an inactive bar offers no way to call
        // onBack; the field's start padding grows from 13 to 16 dp when the icon is absent.
        if (isActive) {
            Icon(
                painter = painterResource(id = MediaToolDrawables.ic_mt_back),
                contentDescription = "검색 취소",
                modifier = Modifier
                    .clickable { onBackClick() }
                    .padding(start = 10.dp)
                    .size(36.dp)
            )
        }
        
        // Modifier order matters: the outer padding sits outside the border, the border and
        // background share the 100 dp pill shape, and the inner padding insets the content;
        // indication is null, so taps on the container show no ripple.
        Row(
            modifier = Modifier
                .padding(start = if (isActive) 13.dp else 16.dp, end = 16.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(100.dp))
                .background(color = Color(0xFFFBFBFB), shape = RoundedCornerShape(100.dp))
                .padding(start = 16.dp, top = 5.dp, end = 5.dp, bottom = 5.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The container tap passes isActive to ChoiceUtil.runIfEnabled, which decides
                    // whether onFieldClick runs.
                    ChoiceUtil.runIfEnabled(isActive) { onFieldClick() }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) lets the field take whatever width remains after the icons; with enabled
            // tied to isActive, an inactive field takes no input.
            BasicTextField(
                value = textFieldValue.value,
                onValueChange = { textFieldValue.value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                enabled = isActive,
                textStyle = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 15.dp.toSp(),
                    fontWeight = FontWeight(700)
                ),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    ChoiceUtil.runIf(textFieldValue.value.text.isNotEmpty()) { performSearch() }
                }),
                singleLine = true,
                decorationBox = { innerTextField ->
                    if (textFieldValue.value.text.isEmpty()) {
                        // The hint is drawn before innerTextField and only while the text is
                        // empty, so it disappears as soon as a character is typed.
                        Text(
                            text = "예시마켓 판매 상품을 검색하세요.",
                            style = TextStyle(
                                color = Color(0xFF999999),
                                fontSize = 15.dp.toSp(),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Justify
                            )
                        )
                    }
                    innerTextField()
                }
            )
            // The clear icon and its 8 dp spacer exist only while there is text, so the search
            // icon shifts right once the field is emptied.
            if (textFieldValue.value.text.isNotEmpty()) {
                Image(
                    painter = painterResource(id = MediaToolDrawables.ic_mt_clear_keyword),
                    contentDescription = "검색어 지우기",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // A fresh TextFieldValue also resets the cursor, and onClear runs
                            // after the local text is already empty; the keyboard is left as it
                            // was.
                            textFieldValue.value = TextFieldValue("")
                            onClear()
                        }
                )
                Spacer(Modifier.width(8.dp))
            }
            Image(
                painter = painterResource(id = MediaToolDrawables.ic_mt_search),
                contentDescription = "상품 검색",
                modifier = Modifier
                    .size(30.dp)
                    .clickable {
                        // Uses the same non-empty check as the keyboard's search action, so
                        // tapping the icon with an empty field neither hides the keyboard nor
                        // calls onSearch.
                        ChoiceUtil
                            .runIf(textFieldValue.value.text.isNotEmpty()) { performSearch() }

                    }
            )
        }
    }
}
