/*
 * Hosts at most one sheet: show builds one from a SheetContent, replaces any child and records its
 * page path. Dismissal asks an active sheet to dismiss itself or hides the container, and the
 * sheet's onDismissed callback hides it too. Each dismissal reports a back event only when the
 * tracker's current screen is a recorded path.
 */
package com.renvadex.edgesheet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renvadex.tracker.AnalyticsTracker

class EdgeSheetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = EdgeSheetView::class.simpleName
    private var currentType: SheetContent? = null
    private var currentSheet: com.renvadex.edgesheet.BaseEdgeSheet? = null
    private val shownTypes = HashMap<String, String>()

    /**
     * Returns false unchanged when that type is already showing; if createView returns null, the
     * old sheet is already cleared and visibility is untouched.
     */
    fun show(type: SheetContent): Boolean {
        if (type == currentType && isShowing()) return false

        clearViews()

        val sheet = type.createView(context) { onDismissed() }
        if (sheet == null) return false

        // Set after clearViews because removing an attached, active previous sheet deactivates it,
        // and its onDismissed callback sets this container to GONE.
        visibility = VISIBLE
        currentSheet = sheet
        currentType = type
        addView(sheet)

        shownTypes[type.getPagePath()] = type.getPagePath()

        sheet.onShown()
        return true
    }

    fun hide() {
        clearViews()
        if (visibility != GONE) {
            visibility = GONE
        }
    }

    fun isShowing(): Boolean {
        return visibility == VISIBLE && currentSheet?.isActive() == true
    }

    fun dismissSheet() {
        if (currentSheet?.isActive() == true) {
            currentSheet?.dismiss()
            currentSheet = null
        } else {
            hide()
        }
        resetTracking()
    }

    fun dismissIfShowing(): Boolean {
        return if (isShowing()) {
            dismissSheet()
            true
        } else {
            hide()
            resetTracking()
            false
        }
    }

    private fun onDismissed() {
        if (visibility != GONE) {
            visibility = GONE
            currentSheet = null
        }
        resetTracking()
    }

    /**
     * removeAllViews detaches the sheet and may run its deactivate; currentSheet is cleared only
     * if removal does not throw.
     */
    fun clearViews() {
        if (childCount > 0) {
            runCatching {
                removeAllViews()
                currentSheet = null
            }
        }
    }

    private fun resetTracking() {
        runCatching {
            val screen = AnalyticsTracker.getCurrentScreen()
            if (!screen.isNullOrBlank() && screen in shownTypes) {
                AnalyticsTracker.trackBack()
            }
        }
    }
}
