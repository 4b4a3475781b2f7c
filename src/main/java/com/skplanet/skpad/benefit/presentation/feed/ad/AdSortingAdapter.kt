/*
 * A RecyclerView adapter that always shows exactly one item: a row of sort options with a reward
 * button and a discount button. The chosen SortType lives in the adapter, so it survives rebinds.
 * A click toggles between that option and None, refreshes the selected flags of both buttons, then
 * notifies the listener. The text color follows each view's selected state through a
 * ColorStateList, so changing isSelected is enough to recolor the labels.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.skpad.benefit.presentation.feed.R

/**
 * 광고 상품을 정렬하는 버튼을 표시하는 어댑터
 */
class AdSortingAdapter(context: Context, @ColorInt textSelectedColor: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 정렬 방법
     */
    enum class SortType {
        /** 리워드 금액순  */
        Reward,
        /** 할인율순  */
        Discount,
        /** 기본 정렬 */
        None
    }

    /**
     * 정렬 방법이 선택되었을 때 호출된다
     */
    interface OnSortTypeSelectedListener {
        fun onSortTypeSelected(sortType: SortType)
    }

    /**
     * There is only one listener. Setting a new one replaces the old one, and clicks before any
     * listener is set only change the state.
     */
    private var sortTypeListener: OnSortTypeSelectedListener? = null
    /**
     * The adapter starts with no sorting. Only the click handlers change this value.
     */
    private var sortType: SortType = SortType.None

    private val textColorStateList: ColorStateList = createTextColorStates(
        textSelectedColor,
        ContextCompat.getColor(context, R.color.skpad_text_base)
    )

    /**
     * position is ignored because there is only one item. Each bind reapplies the stored sort
     * state and replaces the click listeners on the reused views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sortingView = holder.itemView
        val discountView = sortingView.findViewById<TextView>(R.id.discountText)
        val rewardView = sortingView.findViewById<TextView>(R.id.rewardText)

        updateSortViews(sortingView)
        discountView.setOnClickListener { v: View ->
            onDiscountClicked(sortingView, v)
        }
        rewardView.setOnClickListener { v: View ->
            onRewardClicked(sortingView, v)
        }
    }

    /**
     * The selected flags mirror sortType, so at most one button is selected at a time.
     */
    private fun updateSortViews(sortingView: View) {
        val discountView = sortingView.findViewById<TextView>(R.id.discountText)
        val rewardView = sortingView.findViewById<TextView>(R.id.rewardText)
        when (sortType) {
            SortType.Reward -> {
                discountView.isSelected = false
                rewardView.isSelected = true
            }
            SortType.Discount -> {
                discountView.isSelected = true
                rewardView.isSelected = false
            }
            SortType.None -> {
                discountView.isSelected = false
                rewardView.isSelected = false
            }
        }
    }

    /**
     * The current selected flag decides the next state. For example, when Discount is active, a
     * click gives None. When Reward is active, the discount button is not selected, so a click
     * gives Discount and also deselects reward. The listener is called on every click.
     */
    private fun onDiscountClicked(sortingView: View, discountView: View) {
        // 할인율순 <-> 기본순
        sortType = if (discountView.isSelected) SortType.None else SortType.Discount
        updateSortViews(sortingView)
        sortTypeListener?.onSortTypeSelected(sortType)
    }

    /**
     * Mirrors the discount handler. From None or Discount a click gives Reward, and from Reward it
     * gives None.
     */
    private fun onRewardClicked(sortingView: View, rewardView: View) {
        // 리워드 금액순 <-> 기본순
        sortType = if (rewardView.isSelected) SortType.None else SortType.Reward
        updateSortViews(sortingView)
        sortTypeListener?.onSortTypeSelected(sortType)
    }

    /**
     * Colors are applied once at inflation. Rebinding only flips the selected flags, which the
     * ColorStateList then reflects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = R.layout.skpad_view_feed_sort_options
        val sortingView = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)


        val sortByText = sortingView.findViewById<TextView>(R.id.sortByText)
        val rewardText = sortingView.findViewById<TextView>(R.id.rewardText)
        val discountText = sortingView.findViewById<TextView>(R.id.discountText)
        sortByText.setTextColor(textColorStateList)
        rewardText.setTextColor(textColorStateList)
        discountText.setTextColor(textColorStateList)

        // The holder needs no fields, because views are looked up again on each bind.
        return object : RecyclerView.ViewHolder(sortingView) {}
    }

    fun setOnSortTypeSelectedListener(onSortTypeSelectedListener: OnSortTypeSelectedListener) {
        sortTypeListener = onSortTypeSelectedListener
    }

    override fun getItemCount() = 1

    val currentSortType: SortType
        get() = sortType

    /**
     * The first state set that matches wins, so the selected entry must come first. The negated
     * attribute in the second entry matches any view that is not selected.
     */
    private fun createTextColorStates(@ColorInt selectedColor: Int, @ColorInt defaultColor: Int): ColorStateList {
        // selected = true 인 상태와 false 인 상태의 텍스트 색을 다르게 적용
        // View.isSelected 참고
        val statesList = arrayOf(
            intArrayOf(android.R.attr.state_selected), // selected = true
            intArrayOf(-android.R.attr.state_selected) // selected = false
        )
        val colorList = intArrayOf(
            selectedColor,   // selected = true 일 때 색상
            defaultColor       // selected = false 일 때 색상
        )
        return ColorStateList(statesList, colorList)
    }
}
