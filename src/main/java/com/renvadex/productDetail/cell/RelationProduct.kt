/*
 * Builds the "buy together" cell on the product detail screen: the current product's price, a
 * checkable list of related products, a running count and total, and a cart button that sends the
 * main product plus every checked related item. updateCell either draws the UI from
 * relationProductData already in the cell JSON or fetches it from relationProductUrl and reports
 * it back through the holder's delegate callback. Checked state is stored as "isChecked" inside
 * the item JSON objects, which the adapter, the total and the cart click all read. Whether the
 * main product's add-on item counts depends on isCartEnabled of the current ProductDetailFragment.
 */
package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.toSpanned
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.databinding.ReviewDetailBinding
import com.renvadex.databinding.RelationProductItemBinding2
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.feature.orderdrawer.OrderCartHelper
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.Logger
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.manager.HbComponentManager
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.LinkedHashMap

class RelationProduct {
    companion object {

        /**
         * Inside a companion object, this refers to the companion instance, so the log tag is the
         * companion's simple class name, not the outer class's.
         */
        private val TAG = this.javaClass.simpleName

        private const val TITLE_FIRST_INDEX = 0
        private const val TITLE_SECOND_INDEX = 1

        private const val COUPON_DISCOUNT_PRICE = 0
        /**
         * Formats an integer with grouping separators, e.g. 25000 becomes "25,000" in a locale
         * that groups with commas; shared by the price, coupon and total texts.
         */
        private const val WON_3_DIGIT_FORMATTER = "%,d"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as ReviewDetailBinding
            binding.writerTextView.setOnClickWithDebounce {
                onBuyTogetherClick(holder, it)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            // The cell is hidden first so a recycled holder shows nothing until data for this
            // position is present.
            val binding = holder.binding as ReviewDetailBinding
            binding.rootLayout.isVisible = false
            val relationProductData = cellData.optJSONObject("relationProductData")
            val referenceUrls = cellData.optJSONObject("referenceUrls")
            val url = referenceUrls?.optString("relationProductUrl")

            // Chooses one of three cases: data already in the cell, draw it; no data but a
            // non-blank URL, fetch it; neither, stay hidden.
            if (relationProductData != null) {
                initUi(binding, relationProductData, cellData)
            } else if (!url.isNullOrBlank()) {
                // The fetched JSON is handed to the delegate callback under "relationProductData"
                // with this position; initUi is not called here, so the cell stays hidden until
                // updateCell runs with that data in cellData.
                request(url, { model ->
                    holder.delegate.callback?.onResult(position, "relationProductData", model)
                }, {
                    // A failed or empty response keeps the cell hidden.
                    binding.rootLayout.isVisible = false
                })
            } else {
                binding.rootLayout.isVisible = false
            }
        }

        private fun setCurrentProductContent(binding: ReviewDetailBinding, cellData: JSONObject) {
            (cellData.optJSONObject("cupnDownloadInfo") ?: JSONObject()).apply {
                // If the price object is absent, neither price text is changed.
                cellData.optJSONObject("price")?.let { price ->
                    val discountRate = price.optInt("discountRate")
                    val formattedPrice = String.format(WON_3_DIGIT_FORMATTER, price.optInt("finalDscPrc"))
                    val cupnPrice = String.format(WON_3_DIGIT_FORMATTER, optInt("cupnApplyPrice"))

                    val context = binding.root.context

                    // Coupon case, e.g. discountRate 10, finalDscPrc 25000, cupnApplyDscAmt 3000,
                    // cupnApplyPrice 22000: discount text is gray "10% 25,000" at 14dp and price
                    // text is "쿠폰가 22,000"; without a coupon the discount text is red "10% 25,000"
                    // at 16dp.
                    if(optInt("cupnApplyDscAmt") > 0) {
                        binding.apply {
                            discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            discountTextView.text = SpannableStringBuilder().apply {
                                color(ContextCompat.getColor(context, ColorResources.g06)) {
                                    // A rate of 0 or less drops the percentage prefix and shows
                                    // only the price.
                                    append("${if (discountRate > 0) "${discountRate}% " else ""}")
                                    bold { append(formattedPrice) }
                                }
                            }.toSpanned()
                            priceTextView.text = SpannableStringBuilder().apply {
                                color(ContextCompat.getColor(context, ColorResources.renvadex_red)) { append("쿠폰가 ") }
                                bold { append(cupnPrice) }
                            }.toSpanned()
                        }
                    } else {
                        binding.discountTextView.apply {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                            text = SpannableStringBuilder().apply {
                                color(ContextCompat.getColor(context, ColorResources.renvadex_red)) { append("${if (discountRate > 0) "${discountRate}% " else ""}") }
                                bold { append(formattedPrice) }
                            }.toSpanned()
                        }
                    }
                }
            }

            // 본품의 부가구성상품
            cellData.optJSONObject("orderInfo")?.optJSONObject("orderAddItem")?.apply {
                // The add-on row is shown only when isCartEnabled is true on the current fragment;
                // its title and price text are filled either way.
                val hasOptionGroup = isOrderAddItemSelected()
                binding.optionGroup.isVisible = hasOptionGroup
                binding.optionPriceTextView.text =  SpannableStringBuilder().apply {
                    append("${optString("title")} ")
                    bold { append(optString("price")) }
                }.toSpanned()
            }
                ?: run { binding.optionGroup.isVisible = false }
        }

        private fun initUi(binding: ReviewDetailBinding, relationProductData: JSONObject, cellData: JSONObject) {
            // Order matters: the root is shown before content is filled, and the list is built
            // before the first total is computed.
            binding.rootLayout.isVisible = true
            binding.updateSummary(relationProductData)
            binding.updateOptions(cellData)

            // 1.타이틀
            binding.titleTextView.text = relationProductData.optString("title")

            // 2. 현재 상품 정보
            setCurrentProductContent(binding, cellData)

            // 3. 연관상품 리스트
            relationProductData.optJSONArray("itemList")?.let { itemList ->
                // 체크 상태가 없는 항목은 선택된 상태로 시작
                for (i in 0 until itemList.length()) {
                    // Items without an "isChecked" key start checked; existing values are kept, so
                    // a re-bind keeps the user's earlier choices stored in the JSON.
                    itemList.optJSONObject(i)?.let { item ->
                        if (!item.has("isChecked")) {
                            item.put("isChecked", true)
                        }
                    }
                }
                // One closure recomputes the total from the same itemList; the adapter calls it on
                // every toggle, and it is called once here for the initial total.
                val onCheckChanged = { setRelationProductTotal(binding, itemList, cellData) }
                setRelationProductList(binding, itemList, onCheckChanged)
                onCheckChanged()
            }

            // An impression is logged each time the cell UI is built, including re-binds.
            ImpressionLogger.logImpression(
                binding.root.context,
                cellData,
                TrackingLog("impression.buy_together.cart", Log20BodyField.SEND_IMPRESSION, "Y")
            )
        }

        /**
         * put returns the same object, so cartObj itself is modified: type becomes "cart" and
         * blank addCartMsg or addMsg fall back to default texts. The dialog is shown only when the
         * current history fragment is a ProductDetailFragment.
         */
        private fun showBottomDialog(cartObj: JSONObject) {
            val jsonObject = cartObj.put("type", "cart").put("addCartMsg", cartObj.optString("addCartMsg").let { if (it.isBlank()) "장바구니에 담았습니다." else it }).put("goCartButton", cartObj.optString("addMsg").let { if (it.isBlank()) "바로가기" else it })
            ProductBottomDialogFragment.create(jsonObject.toString()).also { dialog ->
                val currentFragment = HbComponentManager.getInstance().currentHistoryItem.fragment
                currentFragment.let { if (it is ProductDetailFragment) dialog.show(it.childFragmentManager, "ProductBottomDialogFragment") }
            }
        }

        /** 장바구니 담기 */
        fun onBuyTogetherClick(holder: BindingViewHolder, view: View) {
            // The button is disabled to block repeated taps; the alert path, success, message and
            // failure callbacks each turn it back on.
            view.isClickable = false
            holder.delegate.detailJson?.also { productData ->
                productData.optJSONObject("appDetail")?.also { app ->
                    val orderInfoMap = LinkedHashMap<String, JSONObject>()
                    // 본품
                    app.optJSONObject("orderInfo")?.let { orderInfo ->
                        val order = JSONObject(orderInfo.toString())
                        // The add-on item is marked selected according to isCartEnabled, matching
                        // what the total shows.
                        order.optJSONObject("orderAddItem")?.put("selected", isOrderAddItemSelected())
                        orderInfoMap[app.optString("prdNo")] = order.put("orderQty", 1)
                    }
                    // 선택된 연관상품
                    app.optJSONObject("relationProductData")?.optJSONArray("itemList")?.let { itemList ->
                        for (i in 0 until itemList.length()) {
                            val item = itemList.optJSONObject(i)
                            if (item != null && item.optBoolean("isChecked")) {
                                // Checked items are stored as the item objects themselves, with
                                // orderQty 1 written into them; a repeated prdNo replaces the
                                // earlier value but keeps its first position in the LinkedHashMap.
                                item.optJSONObject("order")?.optString("prdNo")?.let { prdNo ->
                                    orderInfoMap[prdNo] = item.put("orderQty", 1)
                                }
                            }
                        }
                    }
                    val clickLog = TrackingLog("click.buy_together.cart")
                    clickLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    // The click log lists every product number in map order, joined with the
                    // default ", " separator.
                    clickLog.putStringField(Log20BodyField.PRODUCT_NO_LIST, orderInfoMap.keys.joinToString())
                    ClickTracker.sendClick(view, clickLog)

                    val context = holder.itemView.context
                    // A single entry means no related product was added (normally only the main
                    // product), so the user is asked to select one and no cart request is made.
                    if (orderInfoMap.size == 1) {
                        (context as? Activity)?.let {
                            AlertHelper(it, "상품을 선택해주세요.").show(it)
                        }
                        view.isClickable = true
                        return
                    }
                    // Coupon numbers must be attached before the map is sent to addToCart.
                    putCouponInfoToMap(app, orderInfoMap)
                    // Three outcomes are handled: success shows a cart sheet or dialog, a message
                    // response shows an alert, and a failure only re-enables the button.
                    OrderCartHelper.addToCart(app, context, orderInfoMap,
                        { addCartSuccess(app, view, it) },
                        { showCartMessage(view, context, it) },
                        { onAddCartFailure(view, it) }
                    )
                }
            }
        }

        private fun addCartSuccess(appDetail: JSONObject, view: View, cartObj: JSONObject) {
            // When appDetail carries a "cart" object, that bottom sheet is shown instead of the
            // dialog and the method returns early.
            appDetail.optJSONObject("cart")?.let {
                ProductUtils.showCartBottomSheet(it)
                view.isClickable = true
                return
            }
            showBottomDialog(cartObj)
            view.isClickable = true
        }

        fun showCartMessage(view: View, context: Context, jsonObject: JSONObject) {
            // An alert appears only for a non-blank message and an Activity context; the button is
            // re-enabled either way.
            jsonObject.optString("message")?.takeIf { it.isNotBlank() }?.let{
                if (context is Activity) {
                    AlertHelper(context, it).show(context)
                }
            }
            view.isClickable = true
        }

        fun onAddCartFailure(view: View, throwable: Throwable) {
            // The throwable is not used; the only effect is making the button tappable again.
            view.isClickable = true
        }

        private fun putCouponInfoToMap(appDetail: JSONObject, orderInfoMap: LinkedHashMap<String, JSONObject>) {
            appDetail.optJSONObject("cupnDownloadInfo")?.apply {
                // Nothing is added unless cupnDownParameter exists. The first map entry (the main
                // product when orderInfo existed) gets the issued coupon numbers dscCupnIssNo and
                // dupCupnIssNo; every later entry gets 0 for both, e.g. {main, A, B} gives numbers
                // to main and zeros to A and B.
                optJSONObject("cupnDownParameter")?.let { cupnParam ->
                    orderInfoMap.values.forEachIndexed { index, jsonObject ->
                        if (index > 0) {
                            jsonObject.put("couponInfo", JSONObject().apply {
                                put("ADD_ISS_CUPN_NO", 0)
                                put("BONUS_ISS_CUPN_NO", 0)
                            })
                        } else {
                            jsonObject.put("couponInfo", JSONObject().apply {
                                put("ADD_ISS_CUPN_NO", cupnParam.optLong("dscCupnIssNo"))
                                put("BONUS_ISS_CUPN_NO", cupnParam.optLong("dupCupnIssNo"))
                            })
                        }
                    }
                }
            }
        }

        private inline fun request(url: String, crossinline onSuccess: (JSONObject) -> Unit, crossinline onFailure: () -> Unit) {
            // Success needs all of the following: a non-blank body that parses as a JSON object,
            // is not empty and has a non-empty itemList; any other response ends in onFailure.
            ApiCalls.request(url, -1, true, object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    // The network error is logged with the call and message before the caller's
                    // failure handler runs.
                    Logger.error(TAG, "url : " + call + ", error : " + t.message)
                    onFailure.invoke()
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    response.body()?.takeIf { it.isNotBlank() }?.let {
                        // A parse error is logged and treated as a missing body, which leads to
                        // onFailure.
                        runCatching { JSONObject(it) }
                            .onFailure { e -> Logger.error(TAG, e.message) }
                            .getOrNull()
                    }?.takeIf { json ->
                        json.length() > 0 && (json.optJSONArray("itemList")?.length() ?: 0) > 0
                    }?.let { json ->
                        onSuccess(json)
                        // This return leaves onResponse so the failure handler below is not
                        // reached after success.
                        return
                    }
                    onFailure.invoke()
                }
            })
        }

        /** 연관상품 리스트 */
        private fun setRelationProductList(
            binding: ReviewDetailBinding,
            itemList: JSONArray,
            onCheckChanged: () -> Unit,
        ) {
            binding.photoList.apply {
                // A new adapter is set on each bind, wrapping the live itemList so toggles write
                // into the same JSON.
                adapter = RelationProductAdapter(itemList, onCheckChanged)
                // The RecyclerView may be reused across binds, so the divider decoration is added
                // only once; otherwise offsets and lines would stack up.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        RelationProductItemDecoration(
                            ContextCompat.getColor(context, ColorResources.g12)
                        )
                    )
                }
            }
        }

        private fun setRelationProductTitle(binding: ReviewDetailBinding, relationProductData: JSONObject) {
            binding.titleTextView.apply {
                text = relationProductData.optString("title")
            }
        }

        /** 연관상품 중 선택된 상품 */
        @SuppressLint("SetTextI18n")
        fun setRelationProductTotal(binding: ReviewDetailBinding, itemList: JSONArray, cellData: JSONObject) {
            // Counts checked items and adds up their prdPrice.finalDscPrc, treating a missing
            // price as 0.
            var totalCount = 0
            var total = 0
            for (i in 0 until itemList.length()) {
                val item = itemList.optJSONObject(i)
                if (item?.optBoolean("isChecked") == true) {
                    totalCount += 1
                    total += item.optJSONObject("prdPrice")?.optInt("finalDscPrc") ?: 0
                }
            }
            // The main product is counted and priced only if at least one related item is checked;
            // with none checked the texts read "총 0개" and "0".
            if (totalCount > 0) {
                totalCount += 1
                // The main price is the coupon price when both cupnApplyDscAmt and cupnApplyPrice
                // are positive, otherwise price.finalDscPrc, otherwise 0.
                total += cellData.optJSONObject("cupnDownloadInfo")
                            ?.takeIf {
                                it.optInt("cupnApplyDscAmt") > 0 && it.optInt("cupnApplyPrice") > 0
                            }
                            ?.optInt("cupnApplyPrice")
                    ?: (cellData.optJSONObject("price")?.optInt("finalDscPrc") ?: 0)

                // 부가구성상품
                val hasOptionGroup =
                                        cellData.optJSONObject("orderInfo")?.let { orderInfo ->
                                            orderInfo.optJSONObject("orderAddItem")?.let {
                                                if(isOrderAddItemSelected()) {
                                                    it
                                                } else null
                                            }
                                        }

                // The add-on price string has its commas removed before parsing, e.g. two checked
                // items at 12,000 and 8,000, main coupon price 22,000 and a selected add-on
                // "3,000" give "총 3개" and "45,000".
                if(hasOptionGroup != null) {
                    total += hasOptionGroup.optString("price")?.replace(",", "")?.toInt() ?: 0
                }
            }
            binding.subtitleTextView.text = "총 ${totalCount}개"
            binding.helpfulTextView.text =  String.format(WON_3_DIGIT_FORMATTER, total)
        }

        private fun isOrderAddItemSelected(): Boolean {
            // Reads the globally current history fragment; any other fragment type, or a
            // ProductDetailFragment with isCartEnabled false, gives false.
            return (HbComponentManager.getInstance().currentHistoryItem.fragment as? ProductDetailFragment)?.run {
                isCartEnabled
            } ?: false
        }
    }

    // 연관상품 Adapter
    class RelationProductAdapter(private val items: JSONArray, private val onCheckChanged: () -> Unit) : RecyclerView.Adapter<RelationProductItemViewHolder>() {

        override fun onBindViewHolder(holder: RelationProductItemViewHolder, position: Int) {
            holder.bind(items.optJSONObject(position), onCheckChanged)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationProductItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.pd_relation_product_item, parent, false)
            return RelationProductItemViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        /**
         * Every position reports its own view type, so a holder is only reused for the same
         * position.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }
    }

    // 연관상품 ViewHolder
    class RelationProductItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = RelationProductItemBinding2.bind(itemView)

        /**
         * Five image views used in this order as rating icons, index 0 first.
         */
        private val starImageViewResIds = listOf(
            binding.iconLeft,
            binding.iconRight,
            binding.badgeImage,
            binding.soldOutImage,
            binding.arrowImage
        )

        fun bind(item: JSONObject, onCheckChanged: () -> Unit) {
            binding.data = item
            // Tapping the divider view, debounced, toggles this item's checked state.
            binding.divider.setOnClickWithDebounce {
                toggleCheck(item, this, onCheckChanged, it)
            }

            binding.titleText.text = SpannableStringBuilder().apply {
                val prdPrice = item.optJSONObject("prdPrice")
                // The discount prefix appears only for a positive rate, in red with normal weight;
                // the price after it is bold in a dark gray.
                prdPrice?.optInt("discountRate")?.takeIf { it > 0 }
                    ?.let {
                        inSpans(
                            StyleSpan(Typeface.NORMAL),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    itemView.context,
                                    ColorResources.renvadex_red
                                )
                            )
                        ) {
                            append("$it% ")
                        }
                    }

                bold {
                    color(ContextCompat.getColor(itemView.context, ColorResources.g02)) {
                        append("%,d".format(prdPrice?.optInt("finalDscPrc")))
                    }
                }
            }.toSpanned()

            // For icon index i, rank at least i+0.8 is full, at least i+0.3 is half, otherwise
            // empty; e.g. 3.5 gives full, full, full, half, empty. A missing rank is NaN, so every
            // icon is empty.
            item.optDouble("satisfyRank").run {
                for ((index, view) in starImageViewResIds.withIndex()) {
                    when {
                        this >= 0.8 + index -> view.setImageResource(DrawableIds.star_on)
                        this >= 0.3 + index -> view.setImageResource(DrawableIds.star_half)
                        else -> view.setImageResource(DrawableIds.star_off)
                    }
                }
            }
            binding.deliveryView.setup(item.optJSONObject("delivery"))

            // Tapping the row opens the item's loadUrl; an impression is logged on every bind.
            binding.root.setOnClickWithDebounce { openLoadUrl(item, it) }
            ImpressionLogger.logImpression(itemView.context, item)
        }

        companion object {
            fun toggleCheck(item: JSONObject, holder: RelationProductItemViewHolder, onCheckChanged: () -> Unit, view: View) {
                // The new state is the negation of the stored flag, so an item without "isChecked"
                // becomes checked.
                val checked = !item.optBoolean("isChecked")
                holder.binding.checkBox.isChecked = checked
                // The flag is written before onCheckChanged so the recomputed total sees the new
                // state; the click log then records "on" or "off".
                item.put("isChecked", checked)
                onCheckChanged()
                val checkLog = TrackingLog(item, "*check", "logData")
                checkLog.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                checkLog.putStringField(Log20BodyField.CHECK_VALUE, if (checked) "on" else "off")
                ClickTracker.sendClick(view, checkLog)
            }

            fun openLoadUrl(item: JSONObject, view: View) {
                // The click is logged before the link opens; a missing loadUrl is passed on as an
                // empty string.
                ClickTracker.sendClick(view, TrackingLog(item))
                val loadUrl = item.optString("loadUrl")
                HbComponentManager.getInstance().openAppLink(loadUrl)
            }
        }
    }

    // 연관상품 decoration
    class RelationProductItemDecoration(@ColorInt colorInt: Int) : RecyclerView.ItemDecoration() {
        private val paint = Paint()

        init {
            paint.color = colorInt
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item but the first gets 16dp above and 16dp below; when more attached children
            // follow, 1dp more below leaves room for the divider line.
            val pos = parent.getChildAdapterPosition(view)
            if(pos > 0) {
                outRect.top = Mobile11stApplication.dp16
            }
            outRect.bottom = Mobile11stApplication.dp16

            if(pos + 1 < parent.childCount) {
                outRect.bottom += Mobile11stApplication.dp1
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // The last attached child is skipped, so lines are drawn only between visible items.
            val childCount = parent.childCount - 1
            for (index in 0 until childCount) {
                val view: View = parent.getChildAt(index)
                val left: Int = view.paddingLeft + Mobile11stApplication.dp8
                val right: Int = view.width - view.paddingRight
                // Each line is 1dp tall and starts 16dp below the child's bottom, inside the
                // bottom offset, running from the child's left padding plus 8dp to its width minus
                // its right padding.
                val top: Int = view.bottom + Mobile11stApplication.dp16
                val bottom: Int = top + Mobile11stApplication.dp1
                c.drawRect(Rect(left, top, right, bottom), paint)
            }
        }
    }

}
