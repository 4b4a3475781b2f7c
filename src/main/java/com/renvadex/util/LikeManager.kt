package com.renvadex.util

import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.retrofit.ApiCalls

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
}
