/*
 * Builds and binds a search-result cell that shows a mart's delivery-address bar, a "more" link, a
 * single-mart header and two horizontal lists: mart icons and products. createListCell inflates
 * the layout once and tags its root; updateListCell later binds a JSONObject into it by way of the
 * private bind helpers. Tapping a delivery option or a mart icon calls requestDeliveryInfo, and
 * DeliveryCallback merges the server's answer into the same target object through bindContent, so
 * the cell refreshes in place. Every step catches its own exceptions and logs them, so one bad
 * field leaves the rest of the cell bound.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renvadex.ColorResources
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellSearchMartProductSingleProductBinding
import com.renvadex.databinding.MartProductScrollBinding
import com.renvadex.databinding.SearchMartIconHlistItemBinding
import com.renvadex.databinding.SearchMartProductScrollBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DiscountUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.JsonArrayDiffCallback
import com.renvadex.util.SpannableTextManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "CellSearchMartProductScroll"

abstract class SearchMartProductCell {

    companion object {
        /**
         * Inflates with no parent, so layout params come from the root XML alone, and returns the
         * root even if wiring fails. Both lists scroll horizontally. The CellTag set here must be
         * present before updateListCell runs, because that method casts and dereferences it.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(baseContext: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = SearchMartProductScrollBinding.inflate(LayoutInflater.from(baseContext))
            try {
                binding.addressLayout.addressText.setOnClickListener { v: View -> onAddressChangeClick(v) }
                binding.linkLayout.setOnClickListener { v: View -> onMoreClick(v) }
                binding.martContainer.setLayoutManager(LinearLayoutManager(Intro.instance, RecyclerView.HORIZONTAL, false))
                binding.prodContainer.setLayoutManager(LinearLayoutManager(Intro.instance, RecyclerView.HORIZONTAL, false))
                binding.root.setTag(CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0))
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val tag = view.tag as CellCreator.CellTag?
                tag!!.view = view
                tag.data = data
                tag.position = position
                TrackingData(data, data.optJSONObject("logData")).setShown(true).attachTo(view)
                val binding = SearchMartProductScrollBinding.bind(view)
                bindDeliverAndLink(binding, data, data)
                bindRecycler(context, true, binding, data)
                bindRecycler(context, false, binding, data)
                bindMartInfo(binding, data, data)
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * Merges a delivery response (data) into the cell's backing object (target) section by
         * section: a section present in data is copied onto target and shown; a missing one is
         * removed from target. Existing adapters are kept and fed the new arrays through
         * updateItems, so DiffUtil animates only the changed rows; a new adapter is made only when
         * none exists yet. Scroll logging is rebound for each list so impressions follow the new
         * arrays.
         */
        private fun bindContent(binding: SearchMartProductScrollBinding, target: JSONObject, data: JSONObject) {
            try {
                val martArr = data.optJSONArray("martIcons")
                if (martArr != null) {
                    target.put("martIcons", martArr)
                    val recyclerView = binding.martContainer
                    recyclerView.visibility = View.VISIBLE
                    val adapter = recyclerView.adapter as MartIconAdapter?
                    if (adapter != null) adapter.updateItems(martArr) else recyclerView.adapter = MartIconAdapter(binding.root, target, martArr)
                    CellBinder.helpers.bindScrollLogging(binding.root, recyclerView, target, martArr)
                } else {
                    target.remove("martIcons")
                    binding.martContainer.visibility = View.GONE
                }
                bindMartInfo(binding, target, data)
                val items = data.optJSONArray("items")
                if (items != null) {
                    target.put("items", items)
                    val recyclerView2 = binding.prodContainer
                    recyclerView2.visibility = View.VISIBLE
                    val adapter = recyclerView2.adapter as ProductAdapter?
                    if (adapter != null) adapter.updateItems(items) else recyclerView2.adapter = ProductAdapter(items, target.optInt("PL1"))
                    CellBinder.helpers.bindScrollLogging(binding.root, recyclerView2, target, items)
                } else {
                    target.remove("items")
                }
                bindDeliverAndLink(binding, target, data)
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * isIcon picks which key and list to bind: true binds "martIcons" into martContainer,
         * false binds "items" into prodContainer. A missing array hides that list. The product
         * adapter receives target's PL1 integer, which optInt turns into 0 when it is absent.
         */
        private fun bindRecycler(context: Context?, isIcon: Boolean, binding: SearchMartProductScrollBinding, target: JSONObject) {
            try {
                val arr: JSONArray?
                val recycler: RecyclerView
                if (isIcon) {
                    arr = target.optJSONArray("martIcons")
                    recycler = binding.martContainer
                } else {
                    arr = target.optJSONArray("items")
                    recycler = binding.prodContainer
                }
                if (arr != null) {
                    recycler.visibility = View.VISIBLE
                    recycler.adapter = if (isIcon) MartIconAdapter(binding.root, target, arr) else ProductAdapter(arr, target.optInt("PL1"))
                    CellBinder.helpers.bindScrollLogging(binding.root, recycler, target, arr)
                } else {
                    recycler.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * Shows the single-mart header only when martInfo exists. The header title is drawn in
         * #333333, with timeText highlighted in timeTextColor, and martInfo is mirrored onto
         * target so later merges can see it.
         */
        private fun bindMartInfo(binding: SearchMartProductScrollBinding, target: JSONObject, data: JSONObject) {
            try {
                val info = data.optJSONObject("martInfo")
                if (info != null) {
                    target.put("martInfo", info)
                    binding.singleMart.root.visibility = View.VISIBLE
                    binding.singleMart.iconImage.setImageUrl(info.optString("imageUrl"))
                    binding.singleMart.infoText.text = SpannableTextManager.applyHighlights(info.optString("title"), "#333333", info.optString("timeText"), info.optString("timeText"), info.optString("timeTextColor"))
                } else {
                    target.remove("martInfo")
                    binding.singleMart.root.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * When deliverInfo has no logData of its own, it borrows target's logData, so the click
         * tracking in onDeliveryItemClick has a log body. The deliverInfo object is also stored as
         * the selector's tag, which is where that click handler reads it back. The link section is
         * tagged with linkInfo for onMoreClick.
         */
        private fun bindDeliverAndLink(binding: SearchMartProductScrollBinding, target: JSONObject, data: JSONObject) {
            try {
                val deliver = data.optJSONObject("deliverInfo")
                if (deliver != null) {
                    target.put("deliverInfo", deliver)
                    binding.addressLayout.root.visibility = View.VISIBLE
                    if (!deliver.has("logData")) deliver.put("logData", target.optJSONObject("logData"))
                    binding.addressLayout.deliverySelect.root.setOnClickListener { v: View -> onDeliveryItemClick(deliver, binding, target, v) }
                    binding.addressLayout.deliverySelect.root.tag = deliver
                    CellBinder.helpers.bindDeliveryInfo(target, binding.addressLayout.iconImage, binding.addressLayout.addressText, binding.addressLayout.addressButton, binding.addressLayout.deliverySelect.root, deliver)
                } else {
                    target.remove("deliverInfo")
                    binding.addressLayout.root.visibility = View.GONE
                    binding.addressLayout.addressText.visibility = View.GONE
                }
                val linkInfo = data.optJSONObject("linkInfo")
                if (linkInfo != null) {
                    target.put("linkInfo", linkInfo)
                    binding.linkLayout.visibility = View.VISIBLE
                    binding.linkLayout.tag = linkInfo
                    // No bold part is used here. colorText falls back to the renvadex_blue
                    // resource when textColor is missing.
                    binding.linkText.text = SpannableTextManager.applyHighlights(linkInfo.optString("infoText"), linkInfo.optString("infoTextColor", "#333333"), "", linkInfo.optString("colorText"), linkInfo.optString("textColor", binding.root.resources.getString(ColorResources.renvadex_blue)))
                } else {
                    target.remove("linkInfo")
                    binding.linkLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * Reads the linkInfo stored on the view by bindDeliverAndLink. An untagged view does
         * nothing; a tagged one is tracked as "*more" and then opens its linkUrl.
         */
        private fun onMoreClick(view: View) {
            try {
                val link = view.tag as JSONObject?
                if (link != null) {
                    ClickTracker.trackClick(view, TrackingLog(link, "*more", "logData"))
                    HbComponentManager.getInstance().openAppLink(link.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * Acts only when the address text carries a JSONObject tag. The click is tracked first,
         * then the app asks for login and opens the object's buttonUrl from the callback.
         */
        private fun onAddressChangeClick(view: View) {
            try {
                val change = view.tag as JSONObject?
                if (change != null) {
                    ClickTracker.trackClick(view, TrackingLog(change, "*address_change", "logData"))
                    Intro.instance.requireLogin { value: Boolean -> openButtonUrl(change, value) }
                }
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * Scans deliveryItems in order. If any entry has isEnabled "N", the click ends at once,
         * with no tracking and no request. Otherwise btnName ends as the title of the last entry
         * whose isSelected is "N". Example:
         * [{title:"A",isSelected:"Y"},{title:"B",isSelected:"N"}] gives btnName "B", which is
         * added to the "*subtab" log. An empty array tracks with no button name and still requests
         * deliveryUrl; a missing array does nothing.
         */
        private fun onDeliveryItemClick(deliver: JSONObject, binding: SearchMartProductScrollBinding, target: JSONObject, view: View) {
            try {
                val deliveryBox = view.tag as JSONObject?
                if (deliveryBox != null) {
                    val items = deliveryBox.optJSONArray("deliveryItems")
                    if (items != null) {
                        var btnName = ""
                        for (i in 0 until items.length()) {
                            val item = items.optJSONObject(i) ?: continue
                            if ("N" == item.optString("isEnabled")) return
                            if ("N" == item.optString("isSelected")) {
                                btnName = item.optString("title")
                            }
                        }
                        val tl = TrackingLog(deliver, "*subtab", "logData")
                        if (btnName.isNotEmpty()) tl.putStringField(Log20BodyField.BTN_NAME, btnName)
                        ClickTracker.trackClick(view, tl)
                        requestDeliveryInfo(binding, target, deliveryBox.optString("deliveryUrl"))
                    }
                }
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * Starts the call and hands the result to a DeliveryCallback holding this binding and
         * target. The response is then merged into the same cell that made the request. Only the
         * exceptions thrown while starting the call are caught here.
         */
        fun requestDeliveryInfo(binding: SearchMartProductScrollBinding, target: JSONObject, deliveryUrl: String) {
            try {
                ApiCalls.startCall(deliveryUrl, -1, true, DeliveryCallback(binding, target))
            } catch (e: Exception) {
                AppLog.logDebug(TAG, e)
            }
        }

        /**
         * Opens the buttonUrl of the object that was tagged on the address text.
         */
        private fun openButtonUrl(data: JSONObject, isSignIn: Boolean) {
            HbComponentManager.getInstance().openAppLink(data.optString("buttonUrl"))
        }

        /**
         * Binds mart icons. The adapter keeps the cell's root view and backing object, so an icon
         * tap can rebuild the cell binding and refresh the whole cell, not just this list.
         */
        class MartIconAdapter(private val rootView: View, private val data: JSONObject, var items: JSONArray) : RecyclerView.Adapter<MartIconAdapter.IconViewHolder>() {
            class IconViewHolder(val binding: SearchMartIconHlistItemBinding) : RecyclerView.ViewHolder(binding.root)
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
                return IconViewHolder(SearchMartIconHlistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
                bindItem(holder, position)
            }

            override fun getItemCount(): Int {
                return items!!.length()
            }

            /**
             * A null entry at this position hides the row, because optJSONObject returns null for
             * non-object elements. The button is drawn selected only when selectedYN is exactly
             * "Y". The image hides on an empty URL, and the time label hides on blank text. The
             * item is stored as the row's tag for onItemClick.
             */
            private fun bindItem(holder: IconViewHolder, position: Int) {
                try {
                    val item = items!!.optJSONObject(position)
                    if (item == null) {
                        holder.itemView.visibility = View.GONE
                        return
                    }
                    holder.binding.selectBtn.setSelected("Y" == item.optString("selectedYN"))
                    val imageUrl = item.optString("imageUrl")
                    if (imageUrl.isNotEmpty()) {
                        holder.binding.martImage.visibility = View.VISIBLE
                        holder.binding.martImage.setImageUrl(item.optString("imageUrl"))
                    } else {
                        holder.binding.martImage.visibility = View.GONE
                    }
                    val timeText = item.optString("timeText")
                    if (!timeText!!.isBlank()) {
                        holder.binding.martTime.visibility = View.VISIBLE
                        holder.binding.martTime.text = timeText
                    } else {
                        holder.binding.martTime.visibility = View.GONE
                    }
                    holder.binding.root.setOnClickListener { v: View -> onItemClick(this, v) }
                    holder.binding.root.tag = item
                } catch (e: Exception) {
                    AppLog.logDebug(TAG, e)
                }
            }

            /**
             * Rebinds the cell from rootView with SearchMartProductScrollBinding.bind and requests
             * the tapped icon's linkUrl. A successful reply then replaces martIcons, items and the
             * other sections through bindContent.
             */
            private fun onItemClick(adapter: MartIconAdapter, v: View) {
                try {
                    val item = v.tag as JSONObject?
                    if (item != null) {
                        ClickTracker.trackClick(v, TrackingLog(item, "logData"))
                        requestDeliveryInfo(SearchMartProductScrollBinding.bind(adapter.rootView), adapter.data, item.optString("linkUrl"))
                    }
                } catch (e: Exception) {
                    AppLog.logDebug(TAG, e)
                }
            }

            /**
             * The diff is computed between the current array and newItems through
             * JsonArrayDiffCallback and dispatched to this adapter, and then newItems becomes the
             * array that later binds read.
             */
            fun updateItems(newItems: JSONArray) {
                val diff = DiffUtil.calculateDiff(JsonArrayDiffCallback(items!!, newItems))
                diff.dispatchUpdatesTo(this)
                items = newItems
            }
        }

        /**
         * Shows products with one of two layouts, chosen by list size. spanCount is the PL1 value
         * from the backing object and is forwarded to bindPositionClick.
         */
        class ProductAdapter(var items: JSONArray, private val spanCount: Int) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
            class ProductViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
            /**
             * Exactly one product gives view type 0, the single-product layout; any other count
             * gives 1, the scroll layout. Example: a list of 1 inflates
             * CellSearchMartProductSingleProductBinding, while a list of 3 inflates
             * MartProductScrollBinding for every row.
             */
            override fun getItemViewType(position: Int): Int {
                return if (items!!.length() == 1) 0 else 1
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
                return if (viewType == 0) ProductViewHolder(CellSearchMartProductSingleProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                else ProductViewHolder(MartProductScrollBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
                bindItem(holder, position)
            }

            override fun getItemCount(): Int {
                return items!!.length()
            }

            /**
             * Which binding the holder carries decides the path: single-product rows bind only
             * image, title, price, unit and option-price text, then return. Scroll rows also bind
             * seller, benefit text, discount badge and label, the cart option button and option
             * controls. A holder of neither type is hidden.
             */
            private fun bindItem(holder: ProductViewHolder, position: Int) {
                try {
                    val item = items!!.optJSONObject(position)
                    if (item == null) {
                        holder.itemView.visibility = View.GONE
                        return
                    }
                    // The single-product layout holds the same views under its own binding: the one
                    // product gets its image, texts and click here.
                    val single = holder.binding as? CellSearchMartProductSingleProductBinding
                    if (single != null) {
                        single.img.bindData(item.optString("imageUrl"), item)
                        single.title1.text = item.optString("title")
                        DisplayUtil.wrapTextLines(single.title1, ScreenInfo.shared().widthPx - PuiUtil.dpToPx(196))
                        single.price.text = CellCreator.addThousandsSeparators(item.optString("finalPrc"))
                        single.unitText.text = item.optString("unitTxt", "원")
                        single.opt_prc_text.text = item.optString("optPrcText")
                        CellBinder.helpers.bindPositionClick(single.root, spanCount, spanCount + 1)
                        single.root.tag = item
                        return
                    }
                    val binding = holder.binding as? MartProductScrollBinding
                    if (binding == null) {
                        holder.itemView.visibility = View.GONE
                        return
                    }
                    // 이미지 바인딩
                    binding.img.bindData(item.optString("imageUrl"), item)
                    // When the list has one item, the title width is the screen width less 196 dp,
                    // the same width the single layout uses; otherwise it is a fixed 118 dp. The
                    // same width also limits the discount badge below.
                    val maxTextWidth = if (items!!.length() == 1) ScreenInfo.shared().widthPx - PuiUtil.dpToPx(196) else PuiUtil.dpToPx(118)
                    binding.title1.text = item.optString("title")
                    DisplayUtil.wrapTextLines(binding.title1, maxTextWidth)
                    binding.price.text = CellCreator.addThousandsSeparators(item.optString("finalPrc"))
                    binding.unitText.text = item.optString("unitTxt", "원")
                    binding.optPrcText.text = item.optString("optPrcText")

                    // 판매자 정보 바인딩
                    val sellerInfo = item.optJSONObject("sellerInfo")
                    if (sellerInfo != null) {
                        binding.sellerName.visibility = View.VISIBLE
                        binding.sellerName.text = sellerInfo.optString("title")
                        // titleColor defaults to the renvadex_blue resource string. A value that
                        // Color.parseColor cannot read throws, and the outer catch then leaves the
                        // rest of this row unbound.
                        binding.sellerName.setTextColor(Color.parseColor(sellerInfo.optString("titleColor", binding.root.context.resources.getString(ColorResources.renvadex_blue))))
                    } else {
                        binding.sellerName.visibility = View.GONE
                    }

                    // 할인 설명 바인딩
                    val benefitInfo = item.optJSONObject("benefitInfo")
                    // benefitInfo wins over saleDescription. Only when benefitInfo is missing is
                    // saleDescription used, and only when both are missing is the label hidden.
                    if (benefitInfo != null) {
                        binding.benefitInfo.visibility = View.VISIBLE
                        binding.benefitInfo.text = SpannableTextManager.applyHighlights(benefitInfo.optString("infoText"), benefitInfo.optString("infoTextColor", "#666666"), benefitInfo.optString("boldText"), benefitInfo.optString("colorText"), benefitInfo.optString("textColor", binding.root.context.resources.getString(ColorResources.renvadex_blue)))
                    } else {
                        val saleDesc = item.optJSONArray("saleDescription")
                        if (saleDesc != null) {
                            binding.benefitInfo.visibility = View.VISIBLE
                            var saleSpan: CharSequence = ""
                            // Each description entry is styled in its own color, default #666666,
                            // and appended in array order. Example:
                            // [{text:"10%",color:"#ff0000"},{text:" off"}] gives a red "10%"
                            // followed by a grey " off". A failing entry is logged and skipped,
                            // and an empty array leaves the label visible but blank.
                            for (i in 0 until saleDesc.length()) {
                                try {
                                    val desc = saleDesc.optJSONObject(i)
                                    if (desc != null) {
                                        val c = desc.optString("color", "#666666")
                                        saleSpan = TextUtils.concat(saleSpan, SpannableTextManager.applyStyles(desc.optString("text"), c))
                                    }
                                } catch (e: Exception) {
                                    AppLog.logDebug(TAG, e)
                                }
                            }
                            binding.benefitInfo.text = saleSpan
                        } else {
                            binding.benefitInfo.visibility = View.GONE
                        }
                    }
                    DiscountUtil.bindDiscountBadge(binding.root.context, item, binding.iconLayout, maxTextWidth)
                    CellBinder.helpers.bindOptionClick(binding.martCartLayout.optionSelectBtn)
                    binding.martCartLayout.optionSelectBtn.tag = item
                    DiscountUtil.bindDiscountLabel(binding.root, item)
                    PuiUtil.bindOptionControls(binding.root, item, true)
                    CellBinder.helpers.bindPositionClick(binding.root, spanCount, spanCount + 1)
                    binding.root.tag = item
                } catch (e: Exception) {
                    AppLog.logDebug(TAG, e)
                }
            }

            /**
             * Same diff-then-swap update as MartIconAdapter.updateItems. The view type is read
             * again from the new size when rows rebind, so going from 1 to 2 items moves them to
             * the scroll layout.
             */
            fun updateItems(newItems: JSONArray) {
                val diff = DiffUtil.calculateDiff(JsonArrayDiffCallback(items, newItems))
                diff.dispatchUpdatesTo(this)
                items = newItems
            }
        }


        /**
         * Handles the reply to requestDeliveryInfo for one cell. A body with code "200" is merged
         * into item through bindContent. Any other code shows the server's message, or the default
         * delivery error when there is none. The return after either branch means the generic
         * error alert below it appears only for a null body or unparsable JSON.
         */
        class DeliveryCallback(private val binding: SearchMartProductScrollBinding, private val item: JSONObject) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val json = response.body() as String?
                    if (json != null) {
                        val data = JSONObject(json)
                        if ("200" == data.optString("code")) bindContent(binding, item, data)
                        else AlertHelper(Intro.instance, data.optString("message", Intro.instance.getString(StringResources2.today_delivery_error))).show(Intro.instance)
                        return
                    }
                } catch (e: Exception) {
                    AppLog.logDebug(TAG, e)
                }
                AlertHelper(Intro.instance, Intro.instance.getString(StringResources2.today_delivery_error)).show(Intro.instance)
            }

            /**
             * A transport failure logs the throwable's message and shows the same default delivery
             * error. The cell is left as it was.
             */
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logExceptionMessage(TAG, t.message)
                AlertHelper(Intro.instance, Intro.instance.getString(StringResources2.today_delivery_error)).show(Intro.instance)
            }

        }

    }

}
