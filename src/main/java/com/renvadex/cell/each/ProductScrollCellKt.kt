/*
 * Shows a titled, scrolling list of products, with an optional more item, inside a cell.
 * createListCell builds the frame, fixes the list to one item's measured height and attaches a
 * ProductScrollAdapter that reads the items array from the CellTag on the root view on every call,
 * so the adapter holds no copy of its own. updateListCell binds the title, alignment and title
 * link from the JSON, resets the scroll and tells the adapter to reload. Title taps open the
 * linkUrl1 stored in the title layout's tag; item taps open that item's linkUrl1.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.HomeProductScrollBasicBinding
import com.renvadex.databinding.HomeProductScrollBasicItemsBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

/**
 * Every call looks up root.tag, so whatever CellTag is on the root at that moment decides the
 * count and the rows. With no tag or no items array, it reports 0 items.
 */
private class ProductScrollAdapter(
    private val root: View,
    private val context: Context,
) : BaseAdapter() {
    override fun getCount(): Int {
        return try {
            val contentData = (root.tag as? CellCreator.CellTag)?.data
            val items = contentData?.optJSONArray("items")
            items?.length() ?: 0
        } catch (e: java.lang.Exception) {
            (AppLog.logger.e(e))
            0
        }
    }

    override fun getItem(position: Int): Any? {
        return try {
            val contentData = (root.tag as? CellCreator.CellTag)?.data
            val items = contentData?.optJSONArray("items")
            // optJSONObject gives null for an out-of-range position or a non-object entry rather
            // than throwing.
            items?.optJSONObject(position)
        } catch (e: java.lang.Exception) {
            (AppLog.logger.e(e))
            null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // A recycled convertView is rebound instead of inflated, so its product and more layouts
        // may still carry visibility from an earlier row.
        val binding = convertView?.let {
            HomeProductScrollBasicItemsBinding.bind(it)
        } ?: HomeProductScrollBasicItemsBinding.inflate(LayoutInflater.from(context))

        // If the tag or items are gone by the time getView runs, the view is returned without
        // being bound.
        val productDataList =
            (root.tag as? CellCreator.CellTag)?.data?.optJSONArray("items") ?: return binding.root
        val productData = productDataList.optJSONObject(position) ?: return binding.root

        // Hiding the other layout first matters for recycled rows, and each bind function then
        // makes its own layout visible. For example, a row that showed a product and now gets type
        // more ends with prdLayout gone and moreLayout shown.
        if ("more" == productData.optString("type")) {
            binding.prdLayout.visibility = View.GONE
            ProductScrollCellKt.bindMoreView(binding, productData)
        } else {
            binding.moreLayout.visibility = View.GONE
            ProductScrollCellKt.bindProductView(context, binding, productData)
        }

        return binding.root
    }
}

abstract class ProductScrollCellKt {
    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?
        ): View {

            val binding = HomeProductScrollBasicBinding.inflate(
                LayoutInflater.from(context),
                null, false
            )
            val rootView: PuiFrameLayout = binding.root

            // openLink reads its JSON from titleLayout.tag, which only updateListCell sets. Until
            // then, a title tap only records the click.
            binding.titleLayout.setOnClickListener(::openLink)

            binding.listView.setOnItemClickListener { parent, view, position, id ->
                Companion.onItemClick(rootView, parent, view, position, id)
            }

            // A throwaway item view measured with no constraints gives the natural height of one
            // row, and the list is fixed to that height.
            val dummyView = HomeProductScrollBasicItemsBinding.inflate(
                LayoutInflater.from(context)
            ).root

            dummyView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val layoutParams = binding.listView.layoutParams
            layoutParams.height = dummyView.measuredHeight
            binding.listView.layoutParams = layoutParams
            val adapter: BaseAdapter = createAdapter(context, rootView)
            binding.listView.adapter = adapter

            return rootView
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int
        ) {

            PuiUtil.bindLayoutMargins(context, view, json)

            val binding = HomeProductScrollBasicBinding.bind(view)
            // Storing the JSON on the title layout is what lets openLink find linkUrl1 later.
            binding.titleLayout.tag = json

            // title1 is the shown text, title2 the word to color and title3 the color string
            // passed to Color.parseColor.
            binding.titleText.text = highlightText(json.optString("title1"),
                json.optString("title2"),
                json.optString("title3"))

            // Values other than left and center leave the gravity from the view's previous use.
            when(json.optString("align")) {
                "left" -> binding.titleText.gravity = Gravity.CENTER_VERTICAL
                "center" -> binding.titleText.gravity = Gravity.CENTER
            }

            // Returning to the start and notifying the adapter makes it re-read items from the
            // root tag, so a recycled cell does not keep an old scroll offset or stale rows.
            binding.listView.setScrollPosition(0)
            val adapter = binding.listView.adapter
            (adapter as? BaseAdapter)?.notifyDataSetChanged()

            val items = json.optJSONArray("items")
            if (items != null && items.length() > 0) {
                binding.listView.visibility = View.VISIBLE
            } else {
                binding.listView.visibility = View.GONE
            }

            val pcLink = json.optString("linkUrl1")
            // A non-empty linkUrl1 turns on the arrow, clickability and touch effect together; an
            // empty one turns all three off.
            if (pcLink.isNotEmpty()) {
                binding.arrowRight.visibility = View.VISIBLE
                binding.titleLayout.isClickable = true
                binding.titleLayout.touchEffect.effectOn = true
            } else {
                binding.titleLayout.isClickable = false
                binding.arrowRight.visibility = View.GONE
                binding.titleLayout.touchEffect.effectOn = false
            }
        }

        private fun openLink(view: View) {
            try {
                ClickTracker.trackClick(view)
                // A tag that is not a JSONObject, or an empty link, results only in the click
                // being tracked.
                val pcLink = if (view.tag is JSONObject) (view.tag as JSONObject).optString("linkUrl1") else null
                if (pcLink != null && pcLink.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(pcLink)
                }
            } catch (e: Exception) {
                (AppLog.logger.error("CellPuiHomeProductScrollBasic", e))
            }
        }

        private fun onItemClick(
            rootView: PuiFrameLayout,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            try {
                // The position indexes the same items array the adapter shows, so it matches the
                // tapped row while the tag data stays unchanged.
                val contentData = (rootView.tag as? CellCreator.CellTag)?.data
                val items = contentData?.optJSONArray("items")
                val appLink = items?.optJSONObject(position)?.optString("linkUrl1")
                if (appLink != null && appLink.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(appLink)
                }
            } catch (e: Exception) {
                (AppLog.logger.error("CellPuiHomeProductScrollBasic", e))
            }
        }

        fun bindMoreView(b: HomeProductScrollBasicItemsBinding, json: JSONObject) {
            b.moreLayout.visibility = View.VISIBLE

            val title = json.optString("title1")
            // An empty or missing title1 falls back to a fixed label.
            b.text.text = if (title.isEmpty()) "더보기" else title
        }

        fun bindProductView(
            context: Context,
            b: HomeProductScrollBasicItemsBinding,
            json: JSONObject
        ) {
            b.prdLayout.visibility = View.VISIBLE

            PuiUtil.bindProductImage(context, b.root, json)

            val prdLayout = b.prdLayout
            val titleText = prdLayout.findViewById<TextView>(ViewIds.title)
            val priceText = prdLayout.findViewById<TextView>(ViewIds.price)
            val priceWon = prdLayout.findViewById<View>(ViewIds.priceWonTilt)

            // title1 is preferred, with prdNm as the fallback value passed to optStringOr.
            titleText.text = PuiUtil.optStringOr(json, "title1", json.optString("prdNm"))
            val price = json.optString("finalDscPrice")
            // A missing or empty finalDscPrice clears the price, unit and option texts and the
            // content description, so a recycled row shows no stale price.
            if (!json.has("finalDscPrice") || price.isEmpty()) {
                priceText.text = ""
                DisplayUtil.setTextOrHide("", prdLayout, ViewIds.priceWon)
                DisplayUtil.setTextById("", prdLayout, ViewIds.priceWonTilt)
                priceWon.contentDescription = ""
            } else {
                priceText.text = CellCreator.addThousandsSeparators(price)
                DisplayUtil.setTextOrHide(
                    json.optString("unitTxt", "원"), prdLayout, ViewIds.priceWon
                )
                DisplayUtil.setTextById(
                    json.optString("optPrcText"),
                    prdLayout,
                    ViewIds.priceWonTilt
                )
                priceWon.contentDescription = "부터"
            }
        }

        fun createAdapter(context: Context, root: View): BaseAdapter {
            return ProductScrollAdapter(root, context)
        }

        // Colors every occurrence of keyword in text with the given color.
        fun highlightText(text: String, keyword: String, color: String): SpannableString {
            // Empty text yields an empty span. An empty keyword or color yields the plain text
            // with no spans.
            if (text.isEmpty())
                return SpannableString("")
            if (keyword.isEmpty() || color.isEmpty())
                return SpannableString(text)

            val spannable = SpannableString(text)
            try {
                var start = 0
                val indexList = ArrayList<Int>()
                // Collects each match start, moving past the whole match so hits never overlap.
                // The final -1 ends the loop but stays in the list, which is why the loop below
                // skips it. For text abcab and keyword ab, it finds 0, then 3 searching from index
                // 2, then -1 from index 5, giving spans 0..2 and 3..5.
                do {
                    indexList.add(text.indexOf(keyword, start, ignoreCase = false))
                    start = indexList.last() + keyword.length
                } while (indexList.last() != -1)
                indexList.forEach { sIndex ->
                    if (sIndex != -1) {
                        // An invalid color string makes parseColor throw on the first match; the
                        // catch logs it and the text is returned without any spans.
                        val highlight =
                            ForegroundColorSpan(Color.parseColor(color))
                        val eIndex = sIndex + keyword.length
                        spannable.setSpan(highlight, sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            } catch (e: Exception) {
                (AppLog.logger.error("CellPuiHomeProductScrollBasic", e))
            }
            return spannable
        }

    }
}
