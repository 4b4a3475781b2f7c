/*
 * Builds and updates the review filter cell of a product detail list: sort buttons, an option
 * dropdown, a point filter list, a review-type toggle, theme chips and a top name/count header.
 * createCell attaches click listeners once, and updateCell fills the views from the cell's
 * "reviewFilter" JSON and stores JSON objects in view tags. The click handlers read those tags
 * back and pass an item's apiUrl to ItemActionListener.onItemAction under Item.REVIEW_FILTER. The
 * open/closed state of the option and point lists lives in the reviewFilter JSON as "FILTER_OPEN"
 * (0 closed, 1 option list open, 2 point list open), so a later bind redraws whichever list was
 * open.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PointFilterItemBinding
import com.renvadex.databinding.ReviewFilterBinding
import com.renvadex.databinding.ThemeItemBinding
import com.renvadex.DrawableIds
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import java.net.URLDecoder
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject

/**
 * Holds no instance state: every method lives in the companion, and all per-cell state is kept in
 * the JSON objects attached to the views as tags.
 */
class ReviewOmFilter {
    companion object {
        /**
         * Log tag passed to Logger.error by every catch block in this class.
         */
        private const val TAG = "ReviewOmFilter"

        /**
         * 상품리뷰 필터 셀 생성 시 이벤트 등록
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // Handlers only do work once updateCell has set the view tags; a click that comes
            // before that finds a null tag and does nothing.
            try {
                // If the holder's binding is not a ReviewFilterBinding, the cast throws, the catch
                // logs it, and no listeners are attached.
                with (holder.binding as ReviewFilterBinding) {
                    sortRecommend.setOnClickListener {
                        onSortRecommendClick(onCellClickListener, it)
                    }
                    sortRecent.setOnClickListener {
                        onSortRecentClick(onCellClickListener, it)
                    }
                    optionFilterLayout.setOnClickListener {
                        onOptionToggleClick(holder, onCellClickListener, it)
                    }
                    pointFilterLayout.setOnClickListener {
                        onPointFilterToggleClick(holder, onCellClickListener, it)
                    }
                    reviewTypeFilterLayout.setOnClickListener {
                        onMovieFilterClick(onCellClickListener, it)
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 해당 셀에 보여지는 정보 업데이트
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val reviewFilter : JSONObject?
                with(holder.binding as ReviewFilterBinding) {
                    // When the cell data has no "reviewFilter" object, nothing below runs and the
                    // views keep whatever the holder showed before.
                    reviewFilter = cellData.optJSONObject("reviewFilter")?.also {
                        bind(it)
                        // The name, count and divider are shown together only when "reviewTopArea"
                        // exists, and hidden together otherwise.
                        it.optJSONObject("reviewTopArea")?.let { reviewTopArea ->
                            reviewTopName.apply {
                                visibility = View.VISIBLE
                                text = reviewTopArea.optString("name")
                            }
                            reviewTopCount.apply {
                                visibility = View.VISIBLE
                                text = CellCreator.addThousandsSeparators(reviewTopArea.optString("count"))
                            }
                            reviewTopDivider.visibility = View.VISIBLE
                        } ?: run {
                            reviewTopName.visibility = View.GONE
                            reviewTopCount.visibility = View.GONE
                            reviewTopDivider.visibility = View.GONE
                        }
                        // The root, pointFilterLayout and optionFilterLayout tags all point at
                        // this same reviewFilter object, so "FILTER_OPEN" written by a toggle
                        // handler is still there on the next bind.
                        root.setTag(it)
                    }
                }

                reviewFilter?.let {
                    // 정렬
                    if (it.optJSONObject("sort")?.optBoolean("display") == true) {
                        // The list must hold at least two entries: index 0 feeds the recommend
                        // button and index 1 the recent button. get(1) on a shorter array throws,
                        // and the outer catch then skips the option, point, type and theme
                        // filters.
                        it.optJSONObject("sort")?.optJSONArray("list")?.let { data ->
                            createSort((holder.binding as ReviewFilterBinding).sortRecommend, data.get(0) as JSONObject?)
                            createSort((holder.binding as ReviewFilterBinding).sortRecent, data.get(1) as JSONObject?)
                        }
                    } else {
                        (holder.binding as ReviewFilterBinding).sortRecommend.visibility = View.GONE
                        (holder.binding as ReviewFilterBinding).sortDivider.visibility = View.GONE
                        (holder.binding as ReviewFilterBinding).sortRecent.visibility = View.GONE
                    }
                    // 옵션필터
                    it.optJSONObject("optionFilter")?.let{ optionFilter ->
                        createOption(holder.parent.context, holder.binding as ReviewFilterBinding, it, optionFilter, onCellClickListener)
                    } ?: run{
                        (holder.binding as ReviewFilterBinding).optionFilterLayout.visibility = View.GONE
                    }
                    // 포인트필터
                    it.optJSONObject("pointFilter")?.let{ pointFilter ->
                        if (pointFilter.optBoolean("display")) {
                            // Passes the whole reviewFilter, not just pointFilter, because
                            // createFilter reads "FILTER_OPEN" from it and tags the layout with
                            // it.
                            createFilter(holder.parent.context, holder.binding as ReviewFilterBinding, it, onCellClickListener)
                        } else {
                            (holder.binding as ReviewFilterBinding).pointFilterLayout.visibility = View.GONE
                        }
                    } ?: run {
                        (holder.binding as ReviewFilterBinding).pointFilterLayout.visibility = View.GONE
                    }

                    // 리뷰 타입 필터
                    it.optJSONObject("reviewTypeFilter")?.let{ reviewTypeFilter ->
                        if (reviewTypeFilter.optBoolean("display")) {
                            // Also takes the reviewFilter; createMovie pulls the
                            // "reviewTypeFilter" child out itself.
                            createMovie(holder.binding as ReviewFilterBinding, it)
                        } else {
                            (holder.binding as ReviewFilterBinding).reviewTypeFilterLayout.visibility = View.GONE
                        }
                    } ?: run{
                        (holder.binding as ReviewFilterBinding).reviewTypeFilterLayout.visibility = View.GONE
                    }


                    // 테마필터
                    it.optJSONObject("themeFilter")?.let{ themeFilter ->
                        if (themeFilter.optBoolean("display")) {
                            // Theme chips and their divider are hidden together when themeFilter
                            // is absent or display is false.
                            createTheme(holder.binding as ReviewFilterBinding, it, onCellClickListener)
                        } else {
                            (holder.binding as ReviewFilterBinding).themeFilterLayout.visibility = View.GONE
                            (holder.binding as ReviewFilterBinding).themeFilterDivider.visibility = View.GONE
                        }
                    } ?: run{
                        (holder.binding as ReviewFilterBinding).themeFilterLayout.visibility = View.GONE
                        (holder.binding as ReviewFilterBinding).themeFilterDivider.visibility = View.GONE
                    }
                }

            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 정렬 버튼 클릭
         */
        private fun clickSortBtn(v: View, onCellClickListener: ItemActionListener, actionId: String) {
            // The tag is the sort entry JSON set by createSort; it is null if sort was never
            // displayed.
            v.tag?.let {
                with (it as JSONObject) {
                    // Tapping the sort that is already selected does nothing: no tracking and no
                    // reload.
                    if (optBoolean("select") == false) {
                        Tracker.track(v, TrackingEvent(actionId))
                        // The new sort order reaches the listener only as this entry's apiUrl.
                        onCellClickListener.onItemAction(Item.REVIEW_FILTER, 0, 0, optString("apiUrl"))
                    }
                }
            }
        }

        /**
         * 포인트 필터 생성
         */
        private fun createFilter(
            context: Context, binding: ReviewFilterBinding,
            obj: JSONObject, onCellClickListener: ItemActionListener
        ) {
            try {
                with(binding.pointFilterLayout) {
                    // The layout is made visible whenever pointFilter.display is true, even while
                    // the list under it stays closed.
                    visibility = View.VISIBLE
                    // The tag is the reviewFilter object, so onPointFilterToggleClick can write
                    // "FILTER_OPEN" into it and pass it back here.
                    tag = obj
                }
                obj.optJSONObject("pointFilter")?.let { data ->
                    binding.pointFilterName.text = data.optString("name")

                    // Rows are rebuilt only while the point list is marked open (2). Otherwise
                    // only the name label is updated.
                    if (obj.optInt("FILTER_OPEN") == 2) {
                        data.optJSONArray("list")?.let { list ->
                            with(binding.pointFilterList) {
                                visibility = View.VISIBLE
                                // Clearing first keeps rows from piling up when the cell is
                                // rebound or the list is reopened.
                                removeAllViews()
                            }
                            // An empty list gives the range 0..-1, so no rows are added. Entries
                            // that are not objects are skipped by optJSONObject.
                            for (i in 0..list.length() - 1) {
                                list.optJSONObject(i)?.let { info ->
                                    val child = PointFilterItemBinding.inflate(LayoutInflater.from(context))
                                    // Selection comes straight from each entry's "select" flag, so
                                    // the server decides which rows look selected.
                                    child.root.isSelected = info.optBoolean("select")
                                    val name = info.optString("name")
                                    child.nameText.text = name
                                    val rate = info.optString("pointRate")
                                    // A rating row is shown only when "pointRate" is non-empty.
                                    // The number itself is parsed from the item's name.
                                    if (rate.isNotEmpty()) {
                                        try {
                                            // For example, name "4점" becomes "4" and then 4.0. A
                                            // name that does not parse as a number throws, and the
                                            // catch below hides the rating row instead.
                                            val rateValue = name.replace("점", "").toDouble()
                                            child.ratingLayout.visibility = View.VISIBLE
                                            // Draws the parsed value into ratingLayout for this
                                            // row.
                                            ClipboardUtils.HelpLinkPopup.bindPointRate(child.ratingLayout, rateValue)
                                        } catch (e : Exception) {
                                            child.ratingLayout.visibility = View.GONE
                                            Logger.error(TAG, e)
                                        }
                                    } else {
                                        child.ratingLayout.visibility = View.GONE
                                    }
                                    // Tapping a row tracks and reloads with that row's apiUrl. The
                                    // row's selected look is not changed locally.
                                    child.root.setOnClickListener {
                                        onPointFilterClick(onCellClickListener, it)
                                    }
                                    // The tag is the entry JSON, which is what onPointFilterClick
                                    // reads its name and apiUrl from.
                                    child.root.tag = info
                                    binding.pointFilterList.addView(child.root)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 무비 필터 생성
         */
        private fun createMovie(
            binding: ReviewFilterBinding, obj: JSONObject
        ) {
            try {
                // Unlike the other filters, this layout's tag is the reviewTypeFilter object
                // itself, which onMovieFilterClick reads and updates.
                obj.optJSONObject("reviewTypeFilter")?.let { data ->
                    with(binding.reviewTypeFilterLayout) {
                        tag = data
                        visibility = View.VISIBLE
                    }
                    binding.reviewTypeFilterName.text = data.optString("name")
                    // A missing "selected" defaults to 0 and is written back, so
                    // onMovieFilterClick always finds an explicit index.
                    val selected = data.optInt("selected", 0)
                    data.put("selected", selected)
                    data.optJSONArray("list")?.let { items ->
                        items.optJSONObject(selected)?.let { item ->
                            binding.reviewTypeFilterCheck.isSelected = item.optString("name").equals("전체")==false
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 옵션 필터 생성
         */
        fun createOption(
            context: Context, binding: ReviewFilterBinding, cellData: JSONObject,
            obj: JSONObject, onCellClickListener: ItemActionListener
        ) {
            try {
                // The tag is the reviewFilter (cellData), which onOptionToggleClick uses to write
                // "FILTER_OPEN" and to read "optionFilter" again.
                with(binding.optionFilterLayout) {
                    visibility = View.VISIBLE
                    setTag(cellData)
                }
                // The name arrives URL-encoded in EUC-KR. URLDecoder turns %XX byte sequences back
                // into text and '+' into a space.
                binding.optionFilterName.text = URLDecoder.decode(obj.optString("name"), "euc-kr")
                // The dropdown rows are built only while the option list is marked open (1),
                // either by onOptionToggleClick or by a previous bind.
                if (cellData.optInt("FILTER_OPEN") == 1) {
                    obj.optJSONArray("list")?.let { data ->
                        with(binding.optionDropdown) {
                            tag = obj
                        }
                        binding.optionListLayout.visibility = View.VISIBLE
                        with(binding.optionScrollView) {
                            // With more than six options the scroll view scrolls and is fixed at
                            // 204dp tall; for example, 8 options scroll and 5 options do not.
                            if(data.length() > 6 ){
                                isVerticalScrollBarEnabled = true
                                interceptTouchEventEnabled = true
                                layoutParams.height = PuiUtil.dpToPx(204)
                            }else{
                                isVerticalScrollBarEnabled = false
                                interceptTouchEventEnabled = false
                            }
                        }
                        with(binding.optionItemContainer) {
                            // Old rows are removed so that rebinding or reopening shows each
                            // option once.
                            removeAllViews()
                        }
                        for (i in 0..data.length() - 1) {
                            data.optJSONObject(i)?.let { info ->
                                val child = PointFilterItemBinding.inflate(LayoutInflater.from(context))
                                // Only the row at "OPTION_SELECTED_POS" (default 0) is marked
                                // selected. onOptionClick moves that index when the user picks
                                // another row.
                                child.root.isSelected = i == obj.optInt("OPTION_SELECTED_POS", 0)
                                child.nameText.text = info.optString("name")
                                child.nameText.contentDescription = (if(i==0) "선택됨, " else "")+info.optString("name")+" 버튼"
                                // Each option records its own index, so onOptionClick can store it
                                // as the new selected position without searching the list.
                                info.put("OPTION_LIST_POS", i)
                                child.root.setOnClickListener {
                                    // The container and the optionFilter object are captured so
                                    // the click can clear the old row's highlight and update the
                                    // stored index.
                                    onOptionClick(binding.optionItemContainer, obj, onCellClickListener, it)
                                }
                                child.root.tag = info
                                binding.optionItemContainer.addView(child.root)
                            }
                        }
                    } ?: run {
                        // 옵션 목록이 없으면 listUrl로 받아와서 다시 그림
                        val listUrl = obj.optString("listUrl")
                        // The fetch happens only when the list is missing and the dropdown is
                        // marked open; with no listUrl the whole option filter is hidden.
                        if (listUrl.isNotEmpty()) {
                            ApiCalls.request(listUrl, -1, true, object : Callback<String> {
                                override fun onFailure(call: Call<String>, t: Throwable) {
                                    Logger.log("CartCountManager", t.message)
                                }

                                override fun onResponse(call: Call<String>, response: Response<String>) {
                                    try {
                                        // A null body or a response without "optionFilter" leaves
                                        // the views unchanged. A body that is not valid JSON
                                        // throws and is logged.
                                        response.body()?.let { body ->
                                            JSONObject(body).optJSONObject("optionFilter")?.let { optionFilter ->
                                                cellData.put("optionFilter", optionFilter)
                                                // The fetched filter replaces "optionFilter" in
                                                // cellData first, so later binds and toggles use it
                                                // instead of fetching again. The view is then drawn
                                                // again with the new data.
                                                createOption(context, binding, cellData, optionFilter, onCellClickListener)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Logger.error("CartCountManager", e)
                                    }
                                }
                            })
                        } else {
                            // No list and no listUrl leaves nothing to show, so the option filter
                            // row is hidden.
                            binding.optionFilterLayout.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 정렬 생성
         */
        private fun createSort(view: TextView, obj: JSONObject?) {
            // A null entry leaves the button as it was, with no text, style or tag change.
            obj?.let {
                try {
                    view.text = it.optString("name")
                    // The selected sort gets bold text, the selected color and a "선택됨, " prefix
                    // for screen readers; an unselected one gets normal weight, the other color
                    // and just its name.
                    if (it.optBoolean("select")) {
                        view.contentDescription = "선택됨, "+it.optString("name")
                        view.setTextColor(Color.parseColor("#FF0038"))
                        view.setTypeface(null, Typeface.BOLD)
                    } else {
                        view.contentDescription = it.optString("name")
                        view.setTextColor(Color.parseColor("#999999"))
                        view.setTypeface(null, Typeface.NORMAL)
                    }
                    // Stores the entry so clickSortBtn can check "select" and read "apiUrl" on
                    // tap.
                    view.tag = obj
                } catch (e: Exception) {
                    Logger.error(TAG, e)
                }
            }
        }

        /**
         * 테마 필터 생성
         */
        private fun createTheme(
            binding: ReviewFilterBinding, obj: JSONObject,
            onCellClickListener: ItemActionListener
        ) {
            try {
                // The layout is shown before the data is read, so a themeFilter without a list
                // shows an empty, visible row.
                binding.themeFilterLayout.visibility = View.VISIBLE
                obj.optJSONObject("themeFilter")?.let { data ->
                    data.optJSONArray("list")?.let { list ->
                        with(binding.themeFilterList) {
                            // Previous chips are cleared so that rebinding does not duplicate
                            // them.
                            removeAllViews()
                        }
                        for (i in 0..list.length() - 1) {
                            // This obj is the theme entry, which shadows the reviewFilter
                            // parameter of the same name within the loop.
                            list.optJSONObject(i)?.let { obj ->
                                val child = ThemeItemBinding.inflate(LayoutInflater.from(binding.themeFilterList.context))
                                child.nameText.text = obj.optString("name")

                                // Selection styling comes only from the entry's "select" flag.
                                // Both branches set color, weight and background, so a reused view
                                // cannot keep the wrong style.
                                if (obj.optBoolean("select")) {
                                    with(child.nameText){
                                        setTextColor(Color.parseColor("#FF0038"))
                                        setTypeface(typeface, Typeface.BOLD)
                                        setBackgroundResource(DrawableIds.bg_round_fffafa_33f43142_r16)
                                    }
                                } else {
                                    with(child.nameText){
                                        setTextColor(Color.parseColor("#333333"))
                                        setTypeface(typeface, Typeface.NORMAL)
                                        setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r16)
                                    }
                                }
                                // The entry is stored as the chip's tag so onThemeClick can read
                                // its name and apiUrl.
                                child.root.setOnClickListener {
                                    onThemeClick(onCellClickListener, it)
                                }
                                child.root.tag = obj
                                binding.themeFilterList.addView(child.root)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 포인트 필터 토글클릭
         */
        private fun onPointFilterToggleClick(
            holder: BindingViewHolder,
            onCellClickListener: ItemActionListener,
            view: View
        ) {
            try {
                // The tag is the reviewFilter set in createFilter, so the toggle has no effect
                // until a displayed pointFilter has been bound.
                view.tag?.let {
                    with(it as JSONObject) {
                        Tracker.track(view, TrackingEvent("click.review.open_filter"))
                        (holder.binding as ReviewFilterBinding).optionListLayout.visibility = View.GONE

                        // The toggle direction comes from the list's current visibility, not from
                        // "FILTER_OPEN".
                        val isFilterShow = (holder.binding as ReviewFilterBinding).pointFilterList.visibility == View.VISIBLE
                        with((holder.binding as ReviewFilterBinding).pointFilterList) {
                            // The two lists act as one accordion: the option list was hidden
                            // above, and the point list flips.
                            visibility = if (isFilterShow) View.GONE else View.VISIBLE
                        }
                        if (isFilterShow) {
                            (holder.binding as ReviewFilterBinding).pointFilterArrow.setImageResource(DrawableIds.navi_checkmark_expand_more_nor)
                            // Closing records 0, so the next bind shows the point filter layout
                            // without rebuilding its rows.
                            it.put("FILTER_OPEN", 0)
                        } else {
                            (holder.binding as ReviewFilterBinding).optionFilterArrow.setImageResource(DrawableIds.navi_checkmark_expand_more_nor)
                            (holder.binding as ReviewFilterBinding).pointFilterArrow.setImageResource(DrawableIds.navi_checkmark_expand_less_nor)
                            // Opening records 2 and resets the option arrow, since that list was
                            // just hidden. createFilter then sees 2 and builds the rows.
                            it.put("FILTER_OPEN", 2)
                            createFilter(holder.parent.context, holder.binding as ReviewFilterBinding, it, onCellClickListener)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 콤보박스 클릭
         */
        private fun onOptionClick(layout: LinearLayout, obj: JSONObject, onCellClickListener: ItemActionListener, view: View) {
            try {
                view.tag?.let {
                    with(it as JSONObject) {
                        // The tag is the option entry written by createOption, carrying "name",
                        // "apiUrl" and "OPTION_LIST_POS".
                        Tracker.track(view, TrackingEvent("click.review.select_filter", 32, it.optString("name")))
                        // Clears the highlight on the row at the stored selected index, then
                        // highlights the clicked row.
                        layout.getChildAt(obj.optInt("OPTION_SELECTED_POS", 0)).isSelected = false
                        // Only the clicked row is selected locally. The reload through the
                        // listener may redraw the list from new data.
                        view.isSelected = true
                        // The stored index is what the next click clears and what createOption
                        // highlights on rebuild.
                        obj.put("OPTION_SELECTED_POS", it.optInt("OPTION_LIST_POS"))
                        // The chosen option's apiUrl goes to the listener as the new filter.
                        onCellClickListener.onItemAction(Item.REVIEW_FILTER, 0, 0, it.optString("apiUrl"))
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 포인트 필터 선택
         */
        private fun onPointFilterClick(onCellClickListener: ItemActionListener, view: View) {
            try {
                view.tag?.let {
                    with(it as JSONObject) {
                        // Tracks the point filter choice by name, then reloads with that entry's
                        // apiUrl. There is no local selection state here, unlike the option rows.
                        Tracker.track(view, TrackingEvent("click.review.select_filter", 32, it.optString("name")))
                        onCellClickListener.onItemAction(Item.REVIEW_FILTER, 0, 0, it.optString("apiUrl"))
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 옵션 필터 토글클릭
         */
        private fun onOptionToggleClick(
            holder: BindingViewHolder,
            onCellClickListener: ItemActionListener,
            view: View
        ) {
            try {
                view.tag?.let {
                    with(it as JSONObject) {
                        // Mirrors onPointFilterToggleClick: opening this list closes the point
                        // list, and closing sets "FILTER_OPEN" to 0.
                        Tracker.track(view, TrackingEvent("click.review.open_filter"))
                        (holder.binding as ReviewFilterBinding).pointFilterList.visibility = View.GONE

                        // The toggle direction comes from the option list's current visibility.
                        val isFilterShow = (holder.binding as ReviewFilterBinding).optionListLayout.visibility == View.VISIBLE
                        with((holder.binding as ReviewFilterBinding).optionListLayout) {
                            visibility = if (isFilterShow) View.GONE else View.VISIBLE
                        }
                        if (isFilterShow) {
                            (holder.binding as ReviewFilterBinding).optionFilterArrow.setImageResource(DrawableIds.navi_checkmark_expand_more_nor)
                            it.put("FILTER_OPEN", 0)
                        } else {
                            (holder.binding as ReviewFilterBinding).pointFilterArrow.setImageResource(DrawableIds.navi_checkmark_expand_more_nor)
                            (holder.binding as ReviewFilterBinding).optionFilterArrow.setImageResource(DrawableIds.navi_checkmark_expand_less_nor)
                            // Records 1 before calling createOption, because createOption builds
                            // rows only when "FILTER_OPEN" is 1.
                            it.put("FILTER_OPEN", 1)
                            // optionFilter must be present in the tagged reviewFilter. If it is
                            // missing, the !! throws and the catch below logs it after the list
                            // was already made visible.
                            createOption(holder.parent.context, holder.binding as ReviewFilterBinding, it, optJSONObject("optionFilter")!!, onCellClickListener)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 정렬 최근순 클릭
         */
        private fun onSortRecentClick(onCellClickListener: ItemActionListener, view: View) {
            try {
                // Sends "click.review.sort_recent" as the tracking event; all other behavior is
                // shared with the recommend button in clickSortBtn.
                clickSortBtn(view, onCellClickListener, "click.review.sort_recent")
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 리뷰 타입 필터 클릭
         */
        private fun onMovieFilterClick(onCellClickListener: ItemActionListener, view: View) {
            try {
                view.tag?.let {
                    with(it as JSONObject) {
                        // Works as a toggle between list entries: it moves to the first entry
                        // after or before the current one that has a non-empty apiUrl.
                        Tracker.track(view, TrackingEvent("click.review.only_photo"))
                        val selected = optInt("selected")
                        optJSONArray("list")?.let { list ->
                            for (position in 0..list.length() - 1) {
                                // For example, with two entries and selected 0, only index 1 is
                                // tried; if its apiUrl is empty, nothing is tracked as selected
                                // and no reload happens.
                                if (position != selected) {
                                    list.optJSONObject(position)?.let { item ->
                                        val url = item.optString("apiUrl")
                                        if (url.isNotEmpty()) {
                                            // The new index is saved in the tagged reviewFilter
                                            // JSON before the reload, so createMovie shows the
                                            // matching check state on the next bind.
                                            put("selected", position)
                                            // Unlike the other filters, this passes 1 as the
                                            // second argument to onItemAction.
                                            onCellClickListener.onItemAction(Item.REVIEW_FILTER, 1, 0, url)
                                            // This return leaves onMovieFilterClick, since it sits
                                            // inside inline lambdas, so only the first matching
                                            // entry is used.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 테마 클릭
         */
        private fun onThemeClick(onCellClickListener: ItemActionListener, view: View) {
            try {
                view.tag?.let {
                    with(it as JSONObject) {
                        Tracker.track(view, TrackingEvent("click.review.keyword", 32, it.optString("name")))
                        // A chip without an apiUrl is still tracked but does not reload anything.
                        if (it.optString("apiUrl").length > 0) {
                            onCellClickListener.onItemAction(Item.REVIEW_FILTER, 0, 0, it.optString("apiUrl"))
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        /**
         * 정렬 추천순 클릭
         */
        private fun onSortRecommendClick(onCellClickListener: ItemActionListener, view: View) {
            try {
                // Sends "click.review.sort_recommend"; the rule that only an unselected sort
                // reloads is in clickSortBtn.
                clickSortBtn(view, onCellClickListener, "click.review.sort_recommend")
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

    }
}
