/*
 * Hosts a web view taken from the holder's delegate inside a frame cell and loads the product
 * description URL into it. createCell moves that view out of any earlier parent and adds it to the
 * frame. updateCell later finds it as the frame's first child and loads the "descriptionUrl"
 * value. The shared forceReload flag makes the next load happen even when the URL is unchanged.
 */
package com.renvadex.productDetail.cell

import android.view.ViewGroup
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.FrameBaseBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.view.NestedScrollableWebView
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class TabsProductInfo {

    companion object {
        /**
         * For example, a 2000 px screen with a 150 px title bar gives 1850 px for both the frame
         * and the web view.
         */
        private fun getWebViewHeight(): Int = ScreenInfo.getInstance().heightPx - Mobile11stApplication.titleBarHeight

        /**
         * Lives in the companion, so one flag serves every holder; updateCell clears it after a
         * single load.
         */
        var forceReload = false

        @JvmStatic fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            if (holder.binding is FrameBaseBinding) {
                val webView = holder.delegate.descriptionWebView
                // detach the shared web view from its previous parent before re-attaching it here
                (webView?.parent as? ViewGroup)?.removeView(webView)

                holder.binding.frameLayout.layoutParams.height = getWebViewHeight()
                holder.binding.frameLayout.addView(
                    webView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getWebViewHeight()
                )
            }
        }

        @JvmStatic fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            if (holder.binding is FrameBaseBinding) {
                // Relies on createCell having put the web view first; any other child type means
                // nothing is loaded.
                val webView = holder.binding.frameLayout.getChildAt(0)
                if (webView != null && webView is NestedScrollableWebView) {
                    if (forceReload || webView.url != cellData.optString("descriptionUrl")) {
                        webView.loadUrl(cellData.optString("descriptionUrl"))
                        forceReload = false
                    }
                }
            }
        }
    }
}
