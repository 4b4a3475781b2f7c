/*
 * Binds one product-option row: updateCell writes flags such as notSelectable, isFirst and
 * canClose into the cell JSON, works out whether the row is expanded, and passes the data to the
 * binding. When the row is expanded, it builds one item view per list entry through setItemView.
 * For TEXT rows, every item gets the same description height, based on the tallest measured title.
 * Impression logs fire first before the first draw and then on each scroll, for items whose right
 * edge lies in the visible range. An item is dropped from the pending list once it is logged.
 * selectedPosition is instance state that is reset on each bind and read by a delayed scroll that
 * centers the selected item.
 */
package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.renvadex.StringResources
import com.renvadex.DrawableIds
import com.renvadex.DimenResources
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.OptionCellBinding
import com.renvadex.databinding.OptionItemBinding2
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import com.renvadex.util.replaceSpacesWithNbsp
import org.json.JSONException
import org.json.JSONObject

class Option {

    private val TAG by lazy { this::class.java.simpleName }
    /**
     * Index of the last list entry whose selected is "Y", found during updateCell; -1 when none.
     * The delayed centering scroll reads it.
     */
    private var selectedPosition = -1
    /**
     * Holds the position passed to the latest updateCell call.
     */
    private var itemPosition = -1

    /**
     * Fills one freshly inflated item from its JSON and returns the item's root. Any exception,
     * for example from Color.parseColor on a malformed color, is logged, and the partly filled
     * root is still returned.
     */
    @SuppressLint("SetTextI18n")
    private fun setItemView(
        context: Context,
        binding: OptionItemBinding2,
        type: String,
        data: JSONObject,
        maxLineCount: Int,
        positionL1: Int,
        positionL2: Int,
        cellClickListener: ItemActionListener,
    ): View {
        try {
            binding.apply {
                // 최대 줄 수만큼 글자를 채워 설명 영역 높이를 맞춤
                descText.text = "텍".repeat(maxLineCount)
                topControlLayout.visibility = View.VISIBLE
                // Only the exact value "IMG" shows the image layout; any other type, including
                // TEXT or an empty string, uses the text layout.
                optionImageLayout.visibility = if (type == "IMG") View.VISIBLE else View.GONE
                optionTextLayout.visibility = if (type == "IMG") View.GONE else View.VISIBLE

                // 선택 여부 + 비활성 여부 (예: "YN")
                val optionState = data.optString("selected", "N") + data.optString("disabled", "N")

                if (type == "IMG") {
                    // "NY" (not selected but disabled), and any value that is not built from Y/N,
                    // falls to the dashed-outline drawable.
                    val optionBgDrawable = when (optionState) {
                        "NN" -> DrawableIds.bg_oval_option_not_selected
                        "YN" -> DrawableIds.bg_oval_option_selected
                        "YY" -> DrawableIds.bg_oval_option_selected_disable
                        else -> DrawableIds.bg_oval_ffffff_stroke_cccccc_dash
                    }
                    with(optionImageView) {
                        setCirclePlaceHolder(true)
                        setImageUrl(data.optString("img"))
                        alpha = if (data.optString("disabled", "N") == "Y") 0.2f else 1f
                        visibility = View.VISIBLE
                    }
                    optionImageOverlay.apply {
                        // Selected states ("YN", "YY") draw the state ring as a foreground. "NY"
                        // puts a translucent solid foreground over the dashed background. "NN" and
                        // any other combination take the last branch.
                        if (optionState.startsWith("Y")) {
                            foreground = ContextCompat.getDrawable(context, optionBgDrawable)
                            setBackgroundResource(0)
                        } else if (optionState == "NY") {
                            foreground =
                                ContextCompat.getDrawable(context, DrawableIds.bg_oval_solid_0c333333)
                            setBackgroundResource(optionBgDrawable)
                        } else {
                            foreground = ContextCompat.getDrawable(context, optionBgDrawable)
                            setBackgroundResource(0)
                        }
                    }
                } else {
                    // Same four-way mapping as the image branch; "NY" and unknown states get the
                    // not-use text background.
                    val optionBgDrawable = when (optionState) {
                        "NN" -> DrawableIds.bg_product_option_text_not_selected
                        "YN" -> DrawableIds.bg_product_option_text_selected
                        "YY" -> DrawableIds.bg_product_option_text_selected_not_use
                        else -> DrawableIds.bg_product_option_text_not_use
                    }
                    with(optionTextView) {
                        text = data.optString("title").replaceSpacesWithNbsp()
                        // The title turns grey whenever disabled is "Y", whether or not the item
                        // is selected.
                        setTextColor(Color.parseColor(if (optionState.endsWith('Y')) "#999999" else "#111111"))
                    }
                    optionTextLayout.apply {
                        setBackgroundResource(optionBgDrawable)
                        visibility = View.VISIBLE
                    }
                }
                // optString returns "" for a missing key, so the label is shown only when "text"
                // is present and not blank.
                val feText = data.optString("text")
                val validText = if (feText.isNullOrBlank()) View.GONE else View.VISIBLE
                feTextView.apply {
                    if (validText == View.VISIBLE) {
                        val textColor = data.optString("textColor", "#FF0038")
                        // A color is applied only when the value starts with '#'; otherwise the
                        // inflated layout's own color stays.
                        if (textColor.startsWith('#')) setTextColor(Color.parseColor(textColor))
                        text = data.optString("text")
                    }
                    visibility = validText
                }

                // 아이템 전체 클릭
                root.tag = data
                root.setOnClickListener { view ->
                    view.tag?.let {
                        val cellData = it as JSONObject
                        val logEvent = TrackingEvent(cellData).apply {
                            // Both positions are sent 1-based; for example, row 0 and item 2 are
                            // logged as 1 and 3.
                            putParam(18, positionL1 + 1)
                            putParam(19, positionL2 + 1)
                        }
                        Tracker.sendClickLog(view, logEvent)

                        val link = cellData.optString("link")
                        if (!link.isNullOrBlank()) {
                            // The click is logged even when there is no link; only a non-blank
                            // link reaches the listener.
                            cellClickListener.onItemAction(Item.OPTIONS, 0, 0, link)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            Logger.logError(TAG, e)
        }
        return binding.root
    }

    /**
     * Rebinds a possibly recycled holder. It changes cellData in place, so the flags written here
     * are still there on the next bind of the same data.
     */
    @Throws(JSONException::class)
    fun updateCell(
        holder: Options.OptionsViewHolder,
        appDetailData: JSONObject,
        cellData: JSONObject,
        position: Int,
        onCellClickListener: ItemActionListener,
    ) {
        selectedPosition = -1
        itemPosition = position
        val binding = holder.binding as OptionCellBinding

        // A list with exactly one entry that is already selected cannot be collapsed or chosen, so
        // canClose is forced to "N".
        if(isNotSelectableOption(cellData)) {
            cellData.putOpt("canClose", "N")
            cellData.putOpt("notSelectable", "Y")
        } else {
            cellData.putOpt("notSelectable", "N")
        }

        // 첫 셀이거나 prevCanClose 가 현재 canClose 와 다를 경우 isFirst 표시
        if (position == 0 || cellData.optString("prevCanClose", "N") != cellData.optString("canClose", "N")) {
            cellData.putOpt("isFirst", "Y")
        }

        // && binds tighter than ||. The row is expanded if expanded is "Y", or if canClose is
        // exactly "N" and the row is selectable. A missing canClose reads as "" here (not "N"), so
        // such a row stays collapsed unless expanded is "Y".
        val isExpand = "Y" == cellData.optString("expanded", "N") || "N" == cellData.optString("canClose") && "N" == cellData.optString("notSelectable", "N")

        binding.setCellData(cellData)
        binding.setCheckedItem(getCheckedItemInfo(cellData))
        binding.setIsExpand(isExpand)

        // 접기/펼치기 아이콘
        if(cellData.optString("canClose") == "Y" && cellData.optString("notSelectable") == "N"){
            // This inner isExpand reads only the "expanded" flag, unlike the outer one.
            val isExpand = cellData.optString("expanded") == "Y"
            modifyChevron(holder.binding as OptionCellBinding, !isExpand)
            if (isExpand)
                binding.chevronImage.setImageResource(DrawableIds.navi_checkmark_expand_less_nor)
            else
                binding.chevronImage.setImageResource(DrawableIds.navi_checkmark_expand_more_nor)

        }

        // maxWidth actually collects the tallest measured title height in pixels for TEXT rows.
        // For other types it is reset to 0 on every entry, so it ends at 0.
        val jsonArray = cellData.optJSONArray("list")
        var maxWidth = 0
        if (jsonArray != null) {
            for (p in 0 until jsonArray.length()) {
                val json = jsonArray.optJSONObject(p) ?: continue
                if (cellData.optString("type") == "TEXT") {
                    val height = getTextViewMeasureHeight(holder.parent.context, json.optString("title"))
                    if (maxWidth < height) maxWidth = height
                } else {
                    maxWidth = 0
                }
                // There is no break, so the last selected entry wins, whereas getCheckedItemInfo
                // takes the first.
                if (json.optString("selected") == "Y") {
                    selectedPosition = p
                }
            }
        }

        val isDetailAddExist = cellData.optBoolean("hasAddText", false)
        binding.setHasAddText(isDetailAddExist)

        // desCnt is the ceiling of maxWidth / heightTemp. For example, a tallest title of 50px
        // with a 20px single line gives 2 with remainder 10, so 3. heightTemp must be nonzero for
        // the division.
        val heightTemp = getTextViewMeasureHeight(holder.parent.context, "abc")
        var desCnt = maxWidth / heightTemp

        if (maxWidth % heightTemp > 0) {
            desCnt++
        }

        // 더미 데이터일 경우 스켈레톤 표시
        if(cellData.optString("isDummy") == "Y") {
            val skeleton = binding.skeletonInclude
            Glide.with(skeleton.root.context).load(StringResources.skeleton_40_16).into(skeleton.titleSkeleton)
            Glide.with(skeleton.root.context).load(StringResources.skeleton_100_16).into(skeleton.valueSkeleton)
            Glide.with(skeleton.root.context).load(StringResources.skeleton_59).into(skeleton.optionSkeleton1)
            Glide.with(skeleton.root.context).load(StringResources.skeleton_59).into(skeleton.optionSkeleton2)
            Glide.with(skeleton.root.context).load(StringResources.skeleton_59).into(skeleton.optionSkeleton3)
            Glide.with(skeleton.root.context).load(StringResources.skeleton_59).into(skeleton.optionSkeleton4)
            Glide.with(skeleton.root.context).load(StringResources.skeleton_59).into(skeleton.optionSkeleton5)
            binding.skeletonContainer.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.skeletonContainer.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
        }


        // option cell close click
        if(cellData.optString("canClose") == "Y" && cellData.optString("notSelectable") == "N"){
            // The header click reports the bind-time position; rows that cannot close clear the
            // listener so a recycled holder keeps no old handler.
            binding.headerLayout.setOnClickListener { v->
                if(binding.getCellData() != null) {
                    onCellClickListener.onItemAction(Item.OPTIONS, 1, position, null)
                }
            }
        } else {
            binding.headerLayout.setOnClickListener(null)
        }

        val optionHorizontalScrollView = binding.optionScrollView
        optionHorizontalScrollView.apply {
            binding.apply {
                if (!isExpand) {
                    optionLayout.visibility = View.GONE
                } else {
                    with(optionLayout) {
                        var children: List<Pair<Int, JSONObject>> = listOf()
                        var isOverFlow = false
                        // The holder is reused, so old item views are removed and every bind
                        // inflates fresh ones.
                        removeAllViews()
                        jsonArray?.let { rootArray ->
                            for (index in 0 until rootArray.length()) {
                                val item = rootArray.optJSONObject(index) ?: continue
                                val itemBinding = OptionItemBinding2.inflate(LayoutInflater.from(holder.parent.context))
                                addView(setItemView(holder.parent.context, itemBinding, cellData.optString("type"), item, desCnt, position, index, onCellClickListener))
                                // isOverFlow becomes true as soon as any item carries a non-blank
                                // text label.
                                if (!item.optString("text").isNullOrBlank()) {
                                    isOverFlow = true
                                }
                            }
                        }
                        setIsOverFlow(isOverFlow)

                        // Centering runs after a 20ms post, followed by a further 200ms post in
                        // scrollToCenterItem, once the children have been laid out.
                        if (selectedPosition > -1) {
                            optionHorizontalScrollView.postDelayed({
                                optionLayout.getChildAt(selectedPosition)?.let {
                                    scrollToCenterItem(optionHorizontalScrollView, it)
                                }
                            }, 20)
                        }

                        // Runs once, just before the next draw of optionLayout, when each child's
                        // right edge is known. It records right-edge and item-JSON pairs that are
                        // still waiting for an impression.
                        OneShotPreDrawListener.add(this, Runnable {
                            children = optionLayout.children.map { view ->
                                view.right to ((view.tag as? JSONObject) ?: JSONObject())
                            }.toList()

                            val scrollX = optionHorizontalScrollView.scrollX
                            val width = optionHorizontalScrollView.width
                            // At first draw the range is scrollX..width. When scrollX is 0, that
                            // is 0..width, so items ending inside the viewport are logged.
                            val range = scrollX..width
                            children = filterChildrenForImpression(children, this@Option, optionHorizontalScrollView, appDetailData, position, range)
                        })

                        // children is a local captured by both lambdas. Each scroll logs the items
                        // that have come into view and keeps only the rest, so each item is logged
                        // at most once per bind. For example, at scrollX 100 with a width of 360,
                        // the range is 100..460: an item ending at 300 is logged, and one ending
                        // at 500 is kept.
                        optionHorizontalScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                            val width = optionHorizontalScrollView.width
                            children = filterChildrenForImpression(children, this@Option, optionHorizontalScrollView, appDetailData, position, scrollX..(scrollX + width))
                        }
                    }
                }
            }
        }


        binding.bottomSpace.let { spaceView ->
            // 추가텍스트일 경우 10dp(추가텍스트 높이), 아닐경우 20dp
            val marginBottom = if (isDetailAddExist) 10 else 20
            // 10dp of spacing when there is additional text below, 20dp otherwise.
            spaceView.layoutParams.height = PuiUtil.dpToPx(marginBottom)
            spaceView.requestLayout()
        }
    }

    /**
     * Logs every pending child whose right edge lies in range and returns the children not yet
     * logged.
     */
    private fun filterChildrenForImpression(
        children: List<Pair<Int, JSONObject>>,
        option: Option,
        optionHorizontalScrollView: HorizontalScrollView,
        appDetailData: JSONObject,
        position: Int,
        range: IntRange,
    ) = children.filter(range) { index, item ->
        val itemView: View? = optionHorizontalScrollView.findViewWithTag(item)
        // Uses the view's real index among its siblings. When the tagged view is not found, it
        // falls back to the index within the pending list, which can differ once earlier items
        // have been removed.
        val realIndex = (itemView?.parent as? ViewGroup)?.indexOfChild(itemView) ?: index
        option.sendOptionImpressionLog(
            optionHorizontalScrollView.context,
            appDetailData,
            item,
            position,
            realIndex
        )
    }

    // range 안에 들어온 항목은 onFind 로 넘기고, 나머지만 남긴 목록을 반환
    private fun List<Pair<Int, JSONObject>>.filter(range: IntRange, onFind: (Int, JSONObject) -> Unit): List<Pair<Int, JSONObject>> {
        // The index passed to onFind counts positions in this list, not in the layout.
        val remaining = ArrayList<Pair<Int, JSONObject>>()
        forEachIndexed { index, pair ->
            if (pair.first in range) {
                onFind(index, pair.second)
            } else {
                remaining.add(pair)
            }
        }
        return remaining
    }

    /**
     * Measures the text in a throwaway TextView at the f_14 size, at most 194dp wide with
     * unlimited height. It returns 0 if measuring throws.
     */
    private fun getTextViewMeasureHeight(context: Context, text: String): Int {
        var measuredHeight = 0
        try {
            val textView = TextView(context)
            textView.text = text
            val textSize = context.resources.getDimensionPixelSize(DimenResources.f_14)
            val width = PuiUtil.dpToPx(194)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.AT_MOST
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            measuredHeight = textView.measuredHeight
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return measuredHeight
    }

    /**
     * When appDetail has hasOmBaseOptions, it sends a base-option impression whose key joins the
     * event's mapId, the parent prdNo and the item's prdNo. Otherwise it sends a generic
     * impression. Both paths send 1-based row and item positions.
     */
    private fun sendOptionImpressionLog(context: Context, appDetailData: JSONObject, data: JSONObject, position: Int, index: Int) {
        val appDetail = appDetailData.optJSONObject("appDetail")
        if (appDetail != null && appDetail.optBoolean("hasOmBaseOptions")) {
            val logEvent = TrackingEvent(data, true).apply {
                putParam(18, position + 1)
                putParam(19, index + 1)

                logData = AppDetailUtils.getLogData(appDetail)
            }
            val keyWords = "${logEvent.mapId}_${appDetail.optString("prdNo")}_${data.optString("prdNo")}"
            ProductDetailHelper.sendBaseOptionImpressionLog(context, appDetail, logEvent, keyWords)
        } else {
            // The same two position parameters as the click log, carried in a map for the generic
            // path.
            val logMap: Map<Int?, Int?> = mapOf((18 to position + 1), (19 to 1 + index))
            ProductDetailHelper.sendImpressionLog(
                context,
                data,
                "logData",
                logParams = logMap,
                logData = appDetail?.let { AppDetailUtils.getLogData(it) }
            )
        }
    }

    private fun scrollToCenterItem(hScrollView: HorizontalScrollView, view: View) {
        // Aligns the child's center with the viewport's center. For example, left 400, width 100
        // and a viewport of 360 give 400 + 50 - 180 = 270; HorizontalScrollView clamps targets
        // that fall outside its scroll range.
        val scrollTarget = view.left + (view.width / 2) - (hScrollView.width / 2)
        hScrollView.postDelayed({ smoothScrollHorizontally(hScrollView, scrollTarget) }, 200)
    }

    private fun smoothScrollHorizontally(hScrollView: HorizontalScrollView, x: Int) {
        hScrollView.smoothScrollTo(x, 0)
    }

    private fun modifyChevron(binding: OptionCellBinding, rotate: Boolean){
        // rotate true shows the expand-less icon; false shows expand-more.
        if(rotate) {
            binding.chevronImage.setImageResource(DrawableIds.navi_checkmark_expand_less_nor)
        } else {
            binding.chevronImage.setImageResource(DrawableIds.navi_checkmark_expand_more_nor)
        }
    }

    /**
     * Returns the first entry whose selected is "Y", or an empty JSONObject when the list is
     * missing or nothing is selected.
     */
    private fun getCheckedItemInfo(appData: JSONObject): JSONObject {
        var checked = JSONObject()
        val jsonArray = appData.optJSONArray("list")
        if (jsonArray != null) {
            for (p in 0 until jsonArray.length()) {
                val json = jsonArray.optJSONObject(p) ?: continue
                if (json.optString("selected") == "Y") {
                    checked = json
                    break
                }
            }
        }
        return checked
    }

    /**
     * True only when the list has exactly one entry and that entry's selected is "Y"; a null entry
     * counts as false.
     */
    private fun isNotSelectableOption(appData: JSONObject): Boolean {
        val array = appData.optJSONArray("list")
        if(array != null && array.length() == 1) {
            val json = array.optJSONObject(0)
            if (json?.optString("selected") == "Y") {
                return true
            }
        }
        return false
    }
}
