package com.renvadex.edgesheet.standard

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.edgesheet.BaseEdgeSheet
import com.renvadex.edgesheet.EdgeSheetButtonConfig
import com.renvadex.edgesheet.EdgeSheetButtonUtil

/**
 * Plain bottom sheet: a title, optional message blocks and one or two buttons. A button runs its
 * onClick and closes the sheet; the close icon and a tap outside close it too.
 */
class StandardSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    title: String? = null,
    infoItems: List<SheetTextItem>? = null,
    buttons: List<EdgeSheetButtonConfig> = emptyList(),
    onDismissed: () -> Unit = {},
) : BaseEdgeSheet(context, attrs, defStyleAttr, onDismissed) {

    // The layout's root is the dimmed outside area; root_layout is the sheet in it.
    private val rootContainer: View = LayoutInflater.from(context).inflate(LayoutIds.sheetview_standard, this, false)
    private val root: View = rootContainer
    private val rootLayout: View = root.findViewById(ViewIds.root_layout)!!

    init {
        addView(rootContainer)
        root.findViewById<TextView>(ViewIds.titleText)!!.text = title
        val desc = root.findViewById<TextView>(ViewIds.descText)!!
        if (infoItems.isNullOrEmpty()) {
            desc.visibility = View.GONE
        } else {
            val text = SpannableStringBuilder()
            infoItems.forEach { item ->
                if (text.isNotEmpty()) text.append('\n')
                if (item.bold.isNotBlank()) text.append(item.bold)
                if (item.bold.isNotBlank() && item.desc.isNotBlank()) text.append('\n')
                if (item.desc.isNotBlank()) text.append(item.desc)
            }
            desc.text = text
        }
        EdgeSheetButtonUtil.renderButtons(root.findViewById<LinearLayout>(ViewIds.btn_container)!!, buttons) { button ->
            button.onClick?.invoke()
            dismiss()
        }
        root.findViewById<View>(ViewIds.close)!!.setOnClickListener { dismiss() }
        rootContainer.setOnClickListener { dismiss() }
        // Taps on the sheet itself do not reach the outside area.
        rootLayout.setOnClickListener { }
        bindStatusBarInsets(root.findViewById(ViewIds.top_bar)!!)
        bindNavigationInsets(root.findViewById(ViewIds.bottom_bar)!!)
        setupTouchDismiss(rootLayout, root.findViewById(ViewIds.top_handle)!!)
    }

    override fun onShown() {
        requestApplyInsets()
        rootLayout.post { slideInFromBottom(rootLayout, rootContainer) {} }
    }

    override fun dismiss() {
        if (!isAttachedToWindow || !isActive()) {
            deactivate()
            return
        }
        slideOutToBottom(rootLayout, rootContainer) {
            (parent as? ViewGroup)?.removeView(this)
            deactivate()
        }
    }
}
