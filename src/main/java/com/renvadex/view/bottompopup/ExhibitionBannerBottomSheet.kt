/*
 * Shows an exhibition banner in a bottom sheet dialog. The type and a JSON payload arrive as
 * fragment arguments and are turned into a view by ExhibitionBannerFactory. newInstance packs the
 * arguments, onCreateView unpacks them, and onViewCreated builds the banner, or dismisses the
 * sheet when the payload is empty. The sheet's maximum width is recomputed from the screen size on
 * creation and on configuration changes. A companion flag shared by every instance blocks a second
 * show() until onDismiss clears it. A sheet restored from saved state closes itself as soon as it
 * is shown.
 */
package com.renvadex.view.bottompopup

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.renvadex.LayoutIds
import com.renvadex.StyleResources
import com.renvadex.ViewIds
import com.renvadex.util.AppLog
import com.renvadex.view.ClipFrameLayout
import com.renvadex.view.bottompopup.factory.ExhibitionBannerFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject

class ExhibitionBannerBottomSheet : BottomSheetDialogFragment() {

    private val logTag = "ExhibitionBannerBottomSheet"
    /**
     * Set in onCreateView. It is read by the show listener from onCreateDialog, which fires later,
     * once the view exists.
     */
    private var isFirstCreate = true

    /**
     * Extra In Arguments
     */
    private var type = ""
    private var data = JSONObject()
    /**
     * End of Extra In Arguments
     */

    private var cornerRadius = 0f
    fun setCornerRadius(value:Float) {
        cornerRadius = value
    }

    /**
     * The result is in dp, converted to px. For example, a screen of 800x600dp gives 544dp, and
     * 800x900dp gives 720dp. Screens narrower than 720dp use their full width. Any exception
     * yields 0, which callers treat as "leave unchanged".
     */
    private fun computeMaxWidth():Int {
        // 화면 크기에 따라 bottomsheet 최대 너비(px)를 계산, 실패 시 0
        try {
            val width = resources.configuration.screenWidthDp
            val height = resources.configuration.screenHeightDp

            val maxWidth =
                if (width >= 720) {
                    if (575 <= height && height < 720) {
                        height - 56 // margin dp
                    } else {
                        720
                    }
                } else {
                    width
                }
            return (maxWidth * resources.displayMetrics.density).toInt()
        } catch (e:Exception) {
            AppLog.w(logTag, e)
        }
        return 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            super.onConfigurationChanged(newConfig)
            val dialog: BottomSheetDialog = dialog as? BottomSheetDialog ?: return
            val bottomSheet: View =
                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet) ?: return
            val behavior = BottomSheetBehavior.from(bottomSheet)

            val maxWidth = computeMaxWidth()
            // A 0 result means computeMaxWidth failed, so the current width is kept. A layout
            // request is made only when the width actually changes.
            if (behavior.maxWidth != maxWidth && maxWidth != 0) {
                behavior.maxWidth = maxWidth
                bottomSheet.requestLayout()
            }
        } catch (e:Exception) {
            AppLog.w(logTag, e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), StyleResources.TransparentBottomSheetDialogTheme)

        try {
            val maxWidth = computeMaxWidth()
            if (maxWidth != 0) dialog.behavior.maxWidth = maxWidth
        } catch (e:Exception) {
            AppLog.w(logTag, e)
        }

        dialog.setOnShowListener {
            if (!isFirstCreate) {
                // 저장된 상태에서 재생성된 경우 닫음
                dialog.dismiss()
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null saved state means a fresh creation rather than a restore.
        isFirstCreate = savedInstanceState == null
        try {
            arguments?.let {
                type = it.getString("type", "")
                // A missing data string leaves an empty JSONObject, which onViewCreated then
                // dismisses.
                data = it.getString("data")?.let { strData ->
                    JSONObject(strData)
                } ?: JSONObject()
            }
        } catch (e:Exception) {
            AppLog.w(logTag, e)
        }
        return inflater.inflate(LayoutIds.layout_exhibition_banner_bottom_sheet, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the shared flag so the next show() call on any instance can go ahead.
        isShowing = false
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (data.length() > 0) {
            // The listener stays registered. On every layout pass it forces the sheet to expanded
            // and skips the collapsed state.
            view.viewTreeObserver.addOnGlobalLayoutListener {
                val dialog = dialog
                val bottomSheet = dialog?.let {
                    (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                }
                bottomSheet?.let {
                    val sheetBehavior = BottomSheetBehavior.from(it)
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    sheetBehavior.skipCollapsed = true
                }
            }
            if (context != null) {
                val factory = ExhibitionBannerFactory(this)
                val v = factory.createView(this, type, data)
                val container = view.findViewById<ClipFrameLayout>(ViewIds.loRoot)
                container.topLeftRadius = cornerRadius
                container.topRightRadius = cornerRadius
                // Adds the banner only if the container is still empty, so the view is not added a
                // second time.
                if (container.childCount == 0)
                    container.addView(v)
            }
        } else {
            dismiss()
        }
    }

    companion object {

        /**
         * A single flag for the whole class. While any instance is showing, show() calls on other
         * instances are ignored.
         */
        private var isShowing = false

        fun newInstance(type: String, data: JSONObject) : ExhibitionBannerBottomSheet {
            val f = ExhibitionBannerBottomSheet()
            val args = Bundle()
            args.putString("type", type)
            args.putString("data", data.toString())
            f.arguments = args
            return f
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The flag is set before calling super.show(). If that call throws, the flag is reset
            // so later show() calls are not blocked.
            if (!isShowing) {
                isShowing = true
                super.show(manager, tag)
            }
        } catch (e: Exception) {
            isShowing = false
            AppLog.w(e)
        }
    }

}
