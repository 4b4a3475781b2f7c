/*
 * Binds a deal-box carousel cell: a looping ViewPager of product cards, page-indicator dots and an
 * optional gradient banner above the pager. createListCell inflates the layout and wires the
 * banner's info button; updateListCell then fills the layout from the cell JSON on each bind. It
 * builds the pager adapter and sizes the pager to its tallest card. Next it replaces the
 * page-change listener, which moves the highlighted dot and logs impressions. It lays out the
 * banner last. The per-pager listener map and the measured height written back into the cell JSON
 * are the state kept between binds.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.renvadex.ColorResources
import com.renvadex.FontResources
import com.renvadex.cell.BothCellPopupDialog
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerPagerBinding
import com.renvadex.databinding.ProductcardDealboxSpecialScrollItemBinding
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.setMargins4
import com.renvadex.view.pager.LoopPagerAdapter
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * All behavior sits in the companion object; the class declares no instance members.
 */
abstract class DealBoxSpecialScrollCell {
    companion object {
        /**
         * Left margins for a centered banner title: 66dp beside an ad marker and 54dp beside an
         * info marker. The 16dp value below is used for start-aligned titles and for the right
         * side when no marker shows.
         */
        private val adLeftMarginPx: Int = PuiUtil.dpToPx(66)
        private val infoLeftMarginPx: Int = PuiUtil.dpToPx(54)
        private val defaultMarginPx: Int = PuiUtil.dpToPx(16)

        // The page-change listener last added to each pager, so a rebind can remove it.
        private val pageChangeListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        @JvmStatic
        fun createListCell(context: Context, cellInfo: JSONObject, listener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val binding = BannerPagerBinding.inflate(inflater)
            try {
                // Reads the info-text array that bindBanner stores in the tag of infoClick and
                // opens a popup with it on the Intro instance; with no array in the tag, a click
                // does nothing.
                binding.infoClick.setOnClickListener { view: View ->
                    try {
                        val infoTextArray = view.tag as? JSONArray
                        if (infoTextArray != null) {
                            BothCellPopupDialog(Intro.instance!!, infoTextArray)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellInfo: JSONObject, cell: View, cellPosition: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, cell, cellInfo)
                val trackDataList = mutableListOf<TrackingData>()
                // trackDataList starts empty here; bindBanner adds the banner's snapshot to this
                // same list object after attachTo has run.
                TrackingData.TrackerBuilder.build(cellInfo, cellInfo.optJSONObject("logData"))
                    .setSubItems(trackDataList)
                    .attachTo(cell)
                val binding = BannerPagerBinding.bind(cell)

                val items: JSONArray = cellInfo.optJSONArray("items") ?: JSONArray()

                // Dots appear only for two or more items, so a single card gets no indicator.
                if (items.length() > 1) {
                    binding.dotContainer.visibility = View.VISIBLE
                    createDots(context, binding.dotContainer, items.length())
                } else {
                    binding.dotContainer.visibility = View.GONE
                }

                val adapter = DealBoxPagerAdapter(context, items, cell, binding)

                binding.pageContainer.currentPageId = cellInfo.optString("PAGE_ID")
                binding.pageContainer.playDelay = 1000
                // With no items the pager gets no adapter; otherwise the deal-box adapter is
                // wrapped in LoopPagerAdapter.
                binding.pageContainer.adapter = if (items.length() > 0) LoopPagerAdapter(adapter) else null

                measureCellHeight(context, binding.pageContainer, items, cellInfo)

                // Removes the listener added by the previous bind of this pager so listeners do
                // not pile up, since each one closes over its own bind's items, cell and JSON.
                pageChangeListeners[binding.pageContainer]?.get()?.let {
                    binding.pageContainer.removeOnPageChangeListener(it)
                }
                val pageChangeListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {
                        // Reduces the pager position to an item index. For example, position 7
                        // with 5 items selects item 2; the length check avoids a division by zero.
                        val realPosition = if (items.length() > 0) position % items.length() else 0
                        highlightDot(binding.dotContainer, realPosition)
                        trackItemImpression(cell, cellInfo, items, realPosition)
                    }
                    override fun onPageScrollStateChanged(state: Int) {}
                }
                binding.pageContainer.addOnPageChangeListener(pageChangeListener)
                pageChangeListeners[binding.pageContainer] = WeakReference(pageChangeListener)

                // Logs item 0 at bind time; later items are logged as their pages are selected.
                trackItemImpression(cell, cellInfo, items, 0)

                val banner = cellInfo.optJSONObject("banner")
                bindBanner(context, banner, binding, trackDataList)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Finds the tallest card by measuring one sample card once per item, then sets that value
         * as the pager height.
         */
        private fun measureCellHeight(context: Context, viewPager: View, items: JSONArray, cellInfo: JSONObject) {
            try {
                if (items.length() == 0) return

                // The cached value lives in the cell JSON itself. A value of 0 means not yet
                // measured; a positive value is applied directly; any other nonzero value returns
                // without touching the layout.
                val cachedHeight = cellInfo.optInt("cachedItemHeight", 0)
                if (cachedHeight != 0) {
                    if (cachedHeight > 0) {
                        val params = viewPager.layoutParams
                        params.height = cachedHeight
                        viewPager.layoutParams = params
                    }
                    return
                }

                // 실제 아이템 중 가장 긴 텍스트로 높이 측정
                val inflater = LayoutInflater.from(context)
                val sampleBinding = ProductcardDealboxSpecialScrollItemBinding.inflate(inflater)

                // Uses the pager's width once it has been laid out; until then the width is 0 and
                // the screen width in pixels is used instead.
                val widthDp = viewPager.width.takeIf { it > 0 }
                    ?: context.resources.displayMetrics.widthPixels
                val widthSpec = View.MeasureSpec.makeMeasureSpec(widthDp, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                var maxHeight = 0
                for (i in 0 until items.length()) {
                    val item = items.optJSONObject(i) ?: continue
                    // Only the name text and the visibility of the tag row and nudging view change
                    // between measurements; the tag row and nudging view are measured without
                    // content.
                    sampleBinding.tvProductName.text = item.optString("prdNm")
                    val timer = item.optJSONObject("timer")
                    val promotionFlags = item.optJSONArray("promotionFlags")
                    // The tag row counts as filled when a timer exists or promotionFlags has at
                    // least one entry.
                    val hasTagContent = (timer != null) || (promotionFlags != null && promotionFlags.length() > 0)
                    sampleBinding.tagViewGroup.visibility = if (hasTagContent) View.VISIBLE else View.GONE
                    val nudging = item.optJSONArray("nudging")
                    sampleBinding.tvNudging.visibility = if (nudging != null) View.VISIBLE else View.GONE
                    sampleBinding.root.measure(widthSpec, heightSpec)
                    // For example, cards measuring 410 and 452 pixels leave maxHeight at 452,
                    // which is cached and set as the pager height.
                    maxHeight = maxOf(maxHeight, sampleBinding.root.measuredHeight)
                }

                // 측정값 캐싱
                cellInfo.put("cachedItemHeight", maxHeight)

                // A result of 0 is still cached, so the next bind reads 0 and measures again; only
                // a positive height changes the layout.
                if (maxHeight > 0) {
                    val params = viewPager.layoutParams
                    params.height = maxHeight
                    viewPager.layoutParams = params
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * 딜박스가 있으면 인포영역 표시, 없으면 인포영역 숨김
         */
        private fun bindBanner(context: Context, banner: JSONObject?, binding: BannerPagerBinding, trackDataList: MutableList<TrackingData>) {
            try {
                val pageContainer = binding.pageContainer
                // The pager keeps its current left, right and bottom margins. Only the top margin
                // changes: 0 without a banner and 56dp with one, which leaves room for the banner.
                val currentMargin = pageContainer.layoutParams as? ViewGroup.MarginLayoutParams
                if (null == banner) {
                    binding.bannerLayout.visibility = View.GONE
                    pageContainer.setMargins4(currentMargin?.leftMargin ?: 0,
                        0,
                        currentMargin?.rightMargin ?: 0,
                        currentMargin?.bottomMargin ?: 0)
                } else {
                    binding.bannerLayout.visibility = View.VISIBLE
                    pageContainer.setMargins4(currentMargin?.leftMargin ?: 0,
                        PuiUtil.dpToPx(56),
                        currentMargin?.rightMargin ?: 0,
                        currentMargin?.bottomMargin ?: 0)

                    try {
                        // Blank or missing colors fall back to default hex values; a color that
                        // fails to parse is logged and leaves the banner background as it was.
                        val strBgColorLeft = banner.optString("bgColorLeft").takeIf { it.isNotBlank() } ?: "#8B33FF"
                        val strBgColorRight = banner.optString("bgColorRight").takeIf { it.isNotBlank() } ?: "#4C72FF"
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            intArrayOf(
                                android.graphics.Color.parseColor(strBgColorLeft), // 왼쪽 색상
                                android.graphics.Color.parseColor(strBgColorRight)  // 오른쪽 색상
                            )
                        )
                        binding.bannerLayout.background = gradientDrawable
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }

                    val font: Typeface? = ResourcesCompat.getFont(context, FontResources.renvadex_gothic)
                    binding.bannerTitle.setTypeface(font, Typeface.NORMAL)
                    binding.bannerTitle.text = banner.optString("title")

                    try {
                        val titleColor = banner.optString("titleColor", "#FFFFFF")
                        binding.bannerTitle.setTextColor(android.graphics.Color.parseColor(titleColor))
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                        // The title turns white when the given color string cannot be parsed.
                        binding.bannerTitle.setTextColor(Color.WHITE)
                    }

                    val strTitleAlign = banner.optString("titleAlign")
                    val strInfoType = banner.optString("infoType")
                    val layoutParams = binding.bannerTitle.layoutParams as ViewGroup.MarginLayoutParams

                    // For example, titleAlign center with infoType ad gives a left margin of 66dp
                    // and a right margin of 0. Start alignment with no infoType gives 16dp on both
                    // sides.
                    if ("center" == strTitleAlign) {
                        binding.bannerTitle.gravity = Gravity.CENTER_HORIZONTAL
                        layoutParams.leftMargin = when{
                            ("ad" == strInfoType) -> {adLeftMarginPx}
                            ("info" == strInfoType) -> {infoLeftMarginPx}
                            else -> {0}
                        }
                    } else {
                        binding.bannerTitle.gravity = Gravity.START
                        layoutParams.leftMargin = defaultMarginPx
                    }

                    layoutParams.rightMargin = if (("ad" == strInfoType) || ("info" == strInfoType)) 0
                    else defaultMarginPx
                    binding.bannerTitle.layoutParams = layoutParams

                    // 배너의 정보, 광고 타입별 표시
                    if ("ad" == banner.optString("infoType")) {
                        binding.infoClick.visibility = View.VISIBLE
                        binding.infoAd.visibility = View.VISIBLE
                        binding.infoQuestion.visibility = View.GONE
                    } else if ("info" == banner.optString("infoType")) {
                        binding.infoClick.visibility = View.VISIBLE
                        binding.infoAd.visibility = View.GONE
                        binding.infoQuestion.visibility = View.VISIBLE
                    } else {
                        binding.infoClick.visibility = View.GONE
                        binding.infoAd.visibility = View.GONE
                        binding.infoQuestion.visibility = View.GONE
                    }

                    val infoTextArray = banner.optJSONArray("infoText")
                    // The tag is read by the click listener set in createListCell; a missing
                    // infoText stores null, so clicks do nothing.
                    binding.infoClick.tag = infoTextArray

                    // 배너 로그 데이터 추가
                    trackDataList.add(
                        TrackingData.TrackerBuilder
                            .build(banner, banner.optJSONObject("logData"))
                            .snapshot()
                    )
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * 선택된 아이템 로깅
         */
        private fun trackItemImpression(cell: View, cellInfo: JSONObject, items: JSONArray, realPosition: Int) {
            // The cell's tag must be a CellCreator.CellTag. An index with no JSON object in items
            // returns before any logging.
            try {
                val item = items.optJSONObject(realPosition) ?: return
                val snapshot = TrackingData.TrackerBuilder
                    .build(item, item.optJSONObject("logData"))
                    .newSnapshot()
                val tag = cell.tag as CellCreator.CellTag
                // Sent with the item index rather than the raw pager position.
                ClickTracker.trackItemClick(tag, realPosition, snapshot)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * dot 생성
         */
        private fun createDots(context: Context, dotContainer: LinearLayout, count: Int) {
            try {
                // Old dots are removed so a rebind with a different item count starts fresh; the
                // first dot starts fully opaque and the rest start dimmed.
                dotContainer.removeAllViews()
                dotContainer.gravity = Gravity.CENTER
                val dotSize = PuiUtil.dpToPx(6)
                val dotMargin = PuiUtil.dpToPx(3)
                val activeColor = ContextCompat.getColor(context, ColorResources.g01)

                for (i in 0 until count) {
                    val dot = View(context)
                    val params = LinearLayout.LayoutParams(dotSize, dotSize)
                    params.setMargins(dotMargin, 0, dotMargin, 0)
                    dot.layoutParams = params

                    val shape = android.graphics.drawable.GradientDrawable()
                    shape.shape = android.graphics.drawable.GradientDrawable.OVAL
                    shape.setColor(activeColor)
                    dot.background = shape
                    // highlightDot uses the same two alpha values, so a dot looks the same after
                    // reselection as when it was created.
                    dot.alpha = if (i == 0) 1.0f else 0.3019608f

                    dotContainer.addView(dot)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * position에 해당하는 dot 강조
         */
        private fun highlightDot(dotContainer: LinearLayout, selectedPosition: Int) {
            try {
                // Dot index i maps directly to item index; a selectedPosition outside the dot
                // range dims every dot.
                for (i in 0 until dotContainer.childCount) {
                    val dot = dotContainer.getChildAt(i)
                    dot.alpha = if (i == selectedPosition) 1.0f else 0.3019608f
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Same tag string as the pager adapter, so both classes log under one name.
         */
        private const val TAG = "CellPuiProductCardDealBoxSpecialScroll"
    }
}
