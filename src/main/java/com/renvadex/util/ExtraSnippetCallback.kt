/*
 * Handles the reply to a request for extra snippet items for one cell. On success, the response's
 * "items" array is stored in the cell's JSON. DiscountUtil.updateExtraSnippet then fills the
 * hidden layout from that JSON. Only when it returns true does the callback show the hidden
 * layout, hide the preview, morph the root layout and set "isExtraSnippetOpen". Network failures
 * and parse or view errors are only logged, and the view is left as it was.
 */
package com.renvadex.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renvadex.ViewIds
import com.renvadex.cell.each.ExtraSnippetView
import com.renvadex.global.anim.MorphAnimation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtraSnippetCallback(
    private val json: JSONObject,
    private val view: View,
    private val context: Context
): Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.logErrorWithThrowable("SearchUtil", "Response failed", t)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val responseBody = response.body()
            if (responseBody != null) {
                // This put runs before updateExtraSnippet, so that call reads the new items from
                // the same JSON object. If "items" is missing or is not an array, optJSONArray
                // gives null, and org.json's put with null removes the key.
                json.put("extraSnippet", JSONObject(responseBody).optJSONArray("items"))
                val extraPreviewLayout =
                    view.findViewById<ViewGroup>(ViewIds.extraPreviewLayout)
                val extraHiddenLayout = view.findViewById<ViewGroup>(ViewIds.extraHiddenLayout)
                val iCustomScale = ExtraSnippetView()
                if (DiscountUtil.updateExtraSnippet(
                        context,
                        json,
                        view,
                        extraHiddenLayout,
                        iCustomScale
                    )) {
                    DisplayUtil.showView(extraHiddenLayout)
                    DisplayUtil.hideView(extraPreviewLayout)
                    val extraRootLayout = view.findViewById<View>(ViewIds.extraRootLayout)
                    MorphAnimation.startMorphFull(extraRootLayout, 2, 100)
                    // The flag is written into the JSON object passed in by the caller, so other
                    // code holding that object sees that the snippet is open.
                    json.put("isExtraSnippetOpen", true)
                }
            }
        } catch (e: Exception) {
            // This also catches a JSONException from a body that is not valid JSON.
            Logger.logException("SearchUtil", e)
        }
    }
}
