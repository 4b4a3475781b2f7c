/*
 * Clears the edit text's focus whenever its input method is reported hidden.
 */
package com.renvadex.search

import com.renvadex.view.CustomEditText

class EditTextClearListener : CustomEditText.OnImeHiddenListener {

    override fun onImeHidden(editText: CustomEditText) {
        editText.clearFocus()
    }
}
