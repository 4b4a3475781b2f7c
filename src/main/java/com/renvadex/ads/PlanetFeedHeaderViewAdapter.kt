/*
 * Supplies the ad feed's custom header: the view is inflated from a binding, and each bind writes
 * the "text" field of a JSON object, set beforehand through setHeader, into the total-reward text
 * view. The JSON lives in the companion, so every instance shares it, and the reward count passed
 * to onBindView is not used.
 */
package com.renvadex.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import com.renvadex.ViewIds
import com.renvadex.databinding.ViewCustomFeedHeaderBinding
import com.skplanet.skpad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import kotlin.jvm.JvmStatic
import org.json.JSONObject

@Keep
class PlanetFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    companion object {
        private var headerJson: JSONObject? = null

        @JvmStatic
        fun setHeader(jsonIn: JSONObject?) {
            headerJson = jsonIn
        }
    }

    override fun onCreateView(context: Context?, parent: ViewGroup?): View {
        val binding = ViewCustomFeedHeaderBinding.inflate(LayoutInflater.from(context),parent, false)
        return binding.root
    }

    override fun onBindView(view: View?, reward: Int) {
        val txt = view?.findViewById<TextView>(ViewIds.total_reward_text)
        // With no header set the text becomes null; a JSON without "text" gives an empty string.
        txt?.text = headerJson?.optString("text")
    }

    override fun onDestroyView() {

    }
}
