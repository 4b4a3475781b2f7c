/*
 * Reacts to search view lifecycle events: it clears another view's focus on open, turns auto-save
 * off on close and hides the popup on reset. Each call catches and logs an exception instead of
 * throwing it back to the caller.
 */
package com.renvadex.search

import android.view.View
import com.renvadex.util.AppLog

class SearchViewFocusCallback(
    val focusView: View?,
    val searchView: SearchView
) : SearchView.SearchViewCallback {

    override fun onOpen() {
        try {
            focusView?.clearFocus()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    override fun onClose() {
        try {
            searchView.setAutoSaveEnabled(false)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    override fun onReset() {
        try {
            searchView.hidePopup()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }
}
