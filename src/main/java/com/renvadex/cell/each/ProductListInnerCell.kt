/*
 * Builds and binds a product list cell from a JSON object, and opens the product's link when the
 * item area is tapped. createListCell inflates the view binding and attaches the tap handler.
 * updateListCell fills in the image, title, price, unit and option-price views, then stores the
 * JSON on item1 as its tag. openItemLink reads that tag back, so a tap does nothing until
 * updateListCell has set it. Exceptions in binding and tap handling are logged, not thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductlistInnerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class ProductListInnerCell {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, jsonData: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val layoutInflater = LayoutInflater.from(context)
            val binding = CellPuiProductlistInnerBinding.inflate(layoutInflater, null, false)
            // The handler reads its data from the view's tag, not from jsonData here, so a reused
            // view opens whatever JSON was bound to it last.
            binding.item1.setOnClickListener { v: View? ->
                openItemLink(
                    v
                )
            }
            return binding.getRoot()
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonData: JSONObject, convertView: View, position: Int) {
            try {
                val binding = CellPuiProductlistInnerBinding.bind(convertView)
                // Works on convertView, which may be a reused view, so every optional view below
                // is set to VISIBLE or GONE on each bind.
                PuiUtil.bindLayoutMargins(context, convertView, jsonData)

                // The image is rebound only when the imageUrl1 key exists; otherwise the image
                // view is left as it was.
                if (jsonData.has("imageUrl1")) PuiUtil.bindProductImage(
                    context,
                    convertView,
                    jsonData
                )

                // title1
                if (jsonData.has("title1")) {
                    // Visibility depends on whether the key is present, so a title1 key with an
                    // empty value still shows the view with empty text.
                    binding.title1.setVisibility(View.VISIBLE)
                    binding.title1.setText(StringUtil.replaceSpacesWithNbsp(jsonData.optString("title1")))
                } else {
                    binding.title1.setVisibility(View.GONE)
                }

                // price 상품 가격이 없으면 group layout 를 visible false 처리한다.
                val finalDscPrice = jsonData.optString("finalDscPrice")
                // optString returns an empty string for a missing key, so both a missing
                // finalDscPrice and a value of "0" hide the whole group, including unit and option
                // price.
                if ((finalDscPrice == "0") || (finalDscPrice.length <= 0)) binding.group.setVisibility(
                    View.GONE
                )
                else {
                    binding.group.setVisibility(View.VISIBLE)
                    binding.price.setVisibility(View.VISIBLE)
                    binding.price.setText(
                        CellCreator.addThousandsSeparators(
                            jsonData.optString("finalDscPrice")
                        )
                    )

                    // unit
                    if (jsonData.has("unitTxt")) {
                        binding.unitTxt.setVisibility(View.VISIBLE)
                        binding.unitTxt.setText(jsonData.optString("unitTxt"))
                    } else {
                        binding.unitTxt.setVisibility(View.GONE)
                    }

                    // optPrc
                    val optPrcText = jsonData.optString("optPrcText")
                    // Unlike unitTxt, this checks the value rather than the key, so an empty
                    // optPrcText hides the view.
                    if (StringUtil.isNotEmpty(optPrcText)) {
                        binding.optPrcText.setText(optPrcText)
                        binding.optPrcText.setVisibility(View.VISIBLE)
                    } else {
                        binding.optPrcText.setVisibility(View.GONE)
                    }
                }

                // Set last, so the tag is only updated if every step above succeeded; openItemLink
                // depends on it.
                binding.item1.setTag(jsonData)
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductList_Inner", e)
            }
        }

        private fun openItemLink(v: View?) {
            try {
                // A null tag, or one that is not a JSONObject, makes the safe cast yield null and
                // the tap is ignored.
                val jsonData = v!!.getTag() as? JSONObject
                if (jsonData != null) {
                    if (StringUtil.isNotEmpty(jsonData.optString("linkUrl1"))) {
                        // The click is tracked whenever linkUrl1 is non-empty, even for sold-out
                        // items whose link is not opened.
                        ClickTracker.trackView(v)

                        // soldOutYn is compared ignoring case, so "y" and "Y" both block opening
                        // the link.
                        if (!"Y".equals(jsonData.optString("soldOutYn"), ignoreCase = true))
                            HbComponentManager.getInstance().openAppLink(jsonData.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }


    }

}
