/*
 * Shows a bottom sheet that pages horizontally through host items, starting at a given index. The
 * one open sheet is kept in a shared field so that dismiss() or the close touch target can close
 * it later. show builds the view through data binding, wires the close click and the dismiss
 * listener, configures the pager, then stores and shows the dialog. Every dismissal, from any
 * source, clears the field and runs the caller's callback through that listener.
 */
package com.renvadex.subfragment.live11.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ViewPagerLayoutBinding
import com.renvadex.subfragment.live11.models.ShowHostItemModel
import com.renvadex.subfragment.live11.ui.adapter.ShowHostAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvadex.util.Logger

/**
 * 호스트 전체 보기 다이얼로그
 */
object ShowHostDialog {

    private var dialog: BottomSheetDialog? = null

    /**
     * 호스트 전체 보기 다이얼로그를 표시합니다.
     */
    fun show(context: Context?, showHostItemList: List<ShowHostItemModel>, position: Int, dismissCallback: () -> Unit = {}) {
        // A null context returns before any dialog exists, so dismissCallback is never invoked in
        // that case.
        context ?: return

        val bottomSheetDialog = BottomSheetDialog(context, R.style.NoFloatingBottomSheetDialogTheme)
        val binding = DataBindingUtil.inflate<ViewPagerLayoutBinding>(
            LayoutInflater.from(context),
            R.layout.layout_live11_show_host_dialog,
            null,
            false
        )
        binding.touchImage.setOnClickListener(::onCloseClick)
        // This covers back press and swipe-down as well as dismiss(), so the shared field never
        // points at a closed sheet.
        bottomSheetDialog.setOnDismissListener {
            dialog = null
            dismissCallback()
        }

        binding.viewPager.apply {
            val showHostAdapter = ShowHostAdapter()
            adapter = showHostAdapter
            showHostAdapter.setItems(showHostItemList)
            // Items are set first because ViewPager2 ignores a current-item request while its
            // adapter is empty.
            setCurrentItem(position)

            // Turning off clipping lets neighbouring pages draw into the padding, so they stay
            // visible beside the current one.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            val pageMargin = PuiUtil.dpToPx(10)
            val offsetPx = PuiUtil.dpToPx(40)
            setPageTransformer { page, pagePosition ->
                transformPage(offsetPx, pageMargin, page, pagePosition)
            }
        }

        bottomSheetDialog.setContentView(binding.root)
        dialog = bottomSheetDialog
        bottomSheetDialog.show()
    }

    /**
     * 호스트 전체 보기 다이얼로그를 닫습니다.
     */
    fun dismiss() {
        // Any exception raised while dismissing is logged and swallowed rather than passed to the
        // caller.
        try {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
                // The field is cleared even when the sheet was no longer showing.
                dialog = null
            }
        } catch (e: Exception) {
            Logger.error("ShowHostDialog", e)
        }
    }

    /**
     * 닫기 클릭 이벤트 콜백
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * ViewPager2 transformer
     */
    private fun transformPage(offset: Int, margin: Int, page: View, position: Float) {
        // Each page shifts toward the centre in proportion to its distance from it. For example,
        // if dpToPx gave 120 for the offset and 30 for the margin, the page at position 1 moves
        // 270 px left, pulling the neighbour into view.
        page.translationX = position * -((offset * 2) + margin)
    }
}
