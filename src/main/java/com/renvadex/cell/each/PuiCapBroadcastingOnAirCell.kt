/*
 * Builds and refreshes a list cell that shows a live-broadcast header with a title, a "more" label
 * and a tappable display area. createListCell asks ComposeCell for a view under the key
 * "CellPuiCapBroadcastingOnAir" and passes inflateCellView as the factory. updateListCell passes
 * the same key, a Compose lambda and updateCellView to ComposeCell.updateWithCompose. The
 * view-based path binds margins and texts from the JSON. The click handler reads its link from the
 * CellTag on the root view at tap time, so taps do nothing until that tag has been set.
 */
package com.renvadex.cell.each

import androidx.compose.runtime.Composer
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.compose.ComposeCell
import com.renvadex.databinding.CapBroadcastingOnairBinding
import com.renvadex.manager.HbComponentManager
import org.json.JSONObject

/**
 * 라이브 방송 ON AIR 셀
 */
abstract class PuiCapBroadcastingOnAirCell {
    companion object {
        /**
         * 리스트 셀 생성
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            // The listener argument is not used here, and the key string is the same one
            // updateListCell passes to updateWithCompose.
            return ComposeCell.instance.createOrReuseView(context, "CellPuiCapBroadcastingOnAir") {
                createBroadcastView(context)
            }
        }

        private fun createBroadcastView(context: Context) = inflateCellView(context)

        /**
         * 리스트 셀 업데이트
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject?, v: View, position: Int) {
            // The cast makes the stored lambda a function of JSONObject, Composer and Int, which
            // is the form updateWithCompose takes; updateCellView is supplied as the view-based
            // binder.
            ComposeCell.instance.updateWithCompose(
                context,
                json,
                v,
                "CellPuiCapBroadcastingOnAir",
                BroadcastingOnAirComposables.onAirLambda as Function3<JSONObject, Composer, Int, Unit>,
                ::updateCellView
            )
        }

        fun bindCellData(context: Context, json: JSONObject, v: View) {
            PuiUtil.bindLayoutMargins(context, v, json)

            val binding = CapBroadcastingOnairBinding.bind(v)

            // 타이틀 바인딩
            val title = json.optString("title1")
            // An empty or missing title1 leaves the current text untouched instead of clearing it,
            // and moreText below follows the same rule.
            if (title.isNotEmpty()) {
                binding.titleText.text = title
            }

            // 더보기 텍스트 바인딩
            val moreText = json.optString("moreText")
            if (moreText.isNotEmpty()) {
                binding.moreText.text = moreText
            }
        }

        private fun updateCellView(context: Context, json: JSONObject, containerView: View) {
            bindCellData(context, json, containerView)
        }

        fun inflateCellView(context: Context): View {
            // The layout is inflated with no parent, so the root gets its layout params from
            // whatever container later adds it.
            val binding = CapBroadcastingOnairBinding.inflate(LayoutInflater.from(context), null, false)

            // 클릭 리스너 설정
            binding.displayView.setOnClickListener { v: View -> openLinkFromTag(binding, v) }
            return binding.root
        }

        private fun openLinkFromTag(binding: CapBroadcastingOnairBinding, v: View) {
            // The listener sits on displayView but reads the tag from the root, so the link
            // follows whatever data was last tagged there; a root without a CellTag makes the tap
            // return early.
            val cellTag = binding.root.tag as? CellCreator.CellTag ?: return

            // optString yields an empty string for a missing linkUrl1, and that value is still
            // passed to openAppLink.
            val linkUrl = cellTag.data.optString("linkUrl1")
            HbComponentManager.getInstance().openAppLink(linkUrl)
        }
    }
}
