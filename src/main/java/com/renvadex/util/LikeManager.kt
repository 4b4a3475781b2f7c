package com.renvadex.util

import android.view.View
import android.widget.ImageView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.retrofit.ApiCalls
import org.json.JSONObject

/**
 * The like (찜) button of product cells.
 */
object LikeManager {
    /**
     * Calls the add or remove url; on success LikeCallback stores likeYn in the cell data and
     * updates the icon on view.
     */
    @JvmStatic
    fun requestLike(tag: CellCreator.CellTag, view: View, url: String, likeYn: String) {
        ApiCalls.startCall(url, -1, true, LikeCallback(tag, likeYn, view))
    }

    /**
     * Shows the likeYn of data's "likeBtn" on the view's like icon, which toggles it when tapped;
     * without a "likeBtn" the icon is hidden.
     */
    @JvmStatic
    fun bindLike(view: View, data: JSONObject) {
        val likeIcon = view.findViewById<ImageView>(ViewIds.likeIcon) ?: return
        val likeBtn = data.optJSONObject("likeBtn")
        if (likeBtn == null) {
            likeIcon.visibility = View.GONE
            return
        }
        likeIcon.visibility = View.VISIBLE
        likeIcon.tag = CellCreator.CellTag(likeIcon, data, 0)
        DiscountUtil.updateLikeIcon(null, likeIcon, likeBtn.optString("likeYn"))
        CellBinder.helpers.bindLikeClick(likeIcon)
    }
}
