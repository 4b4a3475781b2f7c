/*
 * Shows JSON or plain text in a popup dialog. Both constructors build the same content through
 * inflateContent, which sets the content view, wires the toggle and share buttons, and makes the
 * raw text scrollable. The JSONObject constructor fills and shows the tree view. The text
 * constructor hides both the tree and its toggle. Any exception during setup is only logged,
 * leaving the dialog with whatever was built before it.
 */
package com.renvadex.cell

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import com.renvadex.StyleResources
import com.renvadex.databinding.CellJsonInfoDialogBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.jsonmode.JsonTreeAdapter
import com.renvadex.util.AppLog
import org.json.JSONObject

class CellJsonDialog : Dialog {
    // 로그용 tag
    private val tag = "CellJsonDialog"

    constructor(context: Context, obj: JSONObject) : super(context, StyleResources.SmallPopup) {
        try {
            // inflateContent has to run first: it calls setContentView and returns the binding
            // that the following lines fill.
            val binding = inflateContent()
            val treeAdapter = JsonTreeAdapter(this.context, obj)
            binding.treeListView.visibility = View.VISIBLE
            binding.treeListView.adapter = treeAdapter
            // orgText always holds the full JSON string, so the share button sends the raw data
            // whichever view is shown.
            binding.orgText.text = obj.toString()
        } catch (e: Exception) {
            AppLog.logger.logDebugException(tag, e)
        }
    }

    constructor(context: Context, text: String?) : super(context, StyleResources.SmallPopup) {
        try {
            val binding = inflateContent()
            binding.treeListView.visibility = View.GONE
            // Without a JSONObject there is no tree to switch to, so the toggle button is hidden
            // as well.
            binding.changeButton.visibility = View.GONE
            // A null text shows "NO DATA".
            binding.orgText.text = if (text != null) text else "NO DATA"
        } catch (e: Exception) {
            AppLog.logger.logDebugException(tag, e)
        }
    }

    private fun inflateContent(): CellJsonInfoDialogBinding {
        val binding = CellJsonInfoDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 35 이상에서 상·하단 여백 적용
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val root = binding.root
            // Assumes root's layoutParams are MarginLayoutParams after setContentView. A failed
            // cast or null surfaces as an exception caught by the calling constructor.
            val margins = root.layoutParams as ViewGroup.MarginLayoutParams
            // Margins equal to the status and navigation bar heights keep the content from sitting
            // under the system bars.
            margins.topMargin = ScreenInfo.shared().statusBarHeight
            margins.bottomMargin = ScreenInfo.shared().navigationBarHeight
            // Assigning layoutParams back makes the view apply the changed margins.
            root.layoutParams = margins
        }

        binding.changeButton.setOnClickListener { view ->
            onToggleClicked(binding, this, view)
        }

        binding.shardButton.setOnClickListener { view ->
            onShareClicked(binding, this, view)
        }

        binding.orgText.movementMethod = ScrollingMovementMethod()

        return binding
    }

    companion object {

        /**
         * Flips treeListView between VISIBLE and GONE and leaves orgText untouched. The clicked
         * view is not used.
         */
        private fun onToggleClicked(
            binding: CellJsonInfoDialogBinding,
            dialog: CellJsonDialog,
            view: View
        ) {
            try {
                val visibility = binding.treeListView.visibility
                if (visibility == View.VISIBLE) {
                    // 기본형으로 변경시 orgText
                    binding.treeListView.visibility = View.GONE
                } else {
                    // 요약형으로 변경시 treeListView
                    binding.treeListView.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                AppLog.logger.logDebugException(dialog.tag, e)
            }
        }

        /**
         * Shares orgText's current text as plain text through a system chooser. The subject line
         * means "unsupported block data". If starting the chooser fails, the failure is only
         * logged.
         */
        private fun onShareClicked(
            binding: CellJsonInfoDialogBinding,
            dialog: CellJsonDialog,
            view: View
        ) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "지원하지 않는 블럭 데이터")
                shareIntent.putExtra(Intent.EXTRA_TEXT, binding.orgText.text)
                dialog.context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "데이터 공유"
                    )
                )
            } catch (e: Exception) {
                AppLog.logger.logDebugException(dialog.tag, e)
            }
        }
    }
}
