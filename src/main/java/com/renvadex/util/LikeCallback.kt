/*
 * Handles the server reply to a like or unlike request. It parses the body and branches on
 * "resultCd". "success" or "already" stores likeYn in the cell data's likeBtn object and redraws
 * the like icon. "login" opens the login screen through Intro. Any other code, a null body or a
 * network failure changes nothing.
 */
package com.renvadex.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.intro.Intro
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCallback(
    private val tag: CellCreator.CellTag,
    private val likeYn: String,
    private val target: View
    ): Callback<String> {
    /**
     * On a network failure the stored likeYn and the icon stay unchanged, and nothing is logged.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val responseBody = response.body()
            if (responseBody != null) {
                val data = JSONObject(responseBody)
                // "already" is handled like "success", so the icon still shows the requested
                // state. The empty default makes a missing code match no branch.
                if(data.optString("resultCd", "") == "success" || data.optString("resultCd", "") == "already")
                {
                    (tag.data.optJSONObject("likeBtn"))?.put("likeYn", likeYn)
                    val likeLayer = tag.view.findViewById<ViewGroup>(ViewIds.likeLayer)

                    // A target that is itself an ImageView is used directly. Otherwise the icon is
                    // looked up inside likeLayer, or in the whole cell view when likeLayer is
                    // absent.
                    if(target is ImageView)
                        DiscountUtil.updateLikeIcon(likeLayer, target, likeYn)
                    else {
                        val likeIcon = if (likeLayer != null) likeLayer.findViewById<ImageView>(ViewIds.likeIcon) else tag.view.findViewById<ImageView>(ViewIds.likeIcon)
                        if (likeIcon != null)
                            // likeLayer may still be null here and is passed on unchanged.
                            DiscountUtil.updateLikeIcon(likeLayer, likeIcon, likeYn)
                    }
                }
                else if(data.optString("resultCd", "") == "login"){
                    Intro.instance.openLogin()
                }
            }
        } catch (e: Exception) {
            Logger.logException("SearchUtil", e)
        }
    }
}
