/*
 * Builds a horizontally scrolling row of tabs from the JSON "list" array. updateListCell binds the
 * strip and attaches tracking data. addTabs then inflates one tab per row, stores the row (plus
 * its "index") in the tab's tag, and selects the initial tab. Clicking a tab restyles the others
 * and animates the chosen one. On animation start, TabAnimationListener colors the chosen tab; on
 * end, it either reloads the block from replaceUrl, scrolls to an anchor, or opens linkUrl1. The
 * shared itemWidth/itemHeight size every tab, and scrollToItem relies on that fixed width to
 * compute offsets.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.MartScrollBinding
import com.renvadex.databinding.ProductScrollMartTopBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import com.renvadex.view.FixedHorizontalScrollView
import org.json.JSONArray
import org.json.JSONObject

abstract class TabsMartScrollCell {
    companion object {
	    /**
	     * One instance is attached per tab. In addTabs, the same MartScrollBinding is passed as
	     * both binding and bottomLineBinding, and color is that row's color or null.
	     */
	    class TabClickListener(private var binding : MartScrollBinding,
							   private var color: Int?,
							   private var bottomLineBinding : MartScrollBinding)  : View.OnClickListener {

	    override fun onClick(view: View) {
		try {
		    val selectedView = view
		    // The tag is the row JSONObject set by addTabs; a tag of any other type throws here
		    // and is logged by the catch below.
		    val data = selectedView.tag as JSONObject
		    ClickTracker.trackClick(view, TrackingLog(data))

		    // "index" is the value addTabs wrote into the row, compared against each child
		    // position in iconContainer.
		    val selectedIndex = data.optInt("index")
		    val childCount = binding.iconContainer.childCount

		    for (index in 0 until childCount) {
			val childView = binding.iconContainer.getChildAt(index)

			// Only the chosen tab is animated; its white bold text and the bottom line color are
			// applied in TabAnimationListener.onAnimationStart.
			if (selectedIndex == index) {
				startSelectAnimation(childView, TabAnimationListener(childView, color, bottomLineBinding, data, binding))
			} else {
			    childView!!.findViewById<TextView>(ViewIds.prdNm).setTextColor(Color.parseColor("#666666"))
			    childView.findViewById<TextView>(ViewIds.prdNm).typeface = Typeface.DEFAULT
			    childView.findViewById<View>(ViewIds.layout_selected).visibility = View.INVISIBLE
			}
		    }
		} catch (e: java.lang.Exception) {
		    AppLog.logger.logException("CellPuiTabs_Mart_Scroll", e)
		}
	    }

	    /**
	     * 탭 선택 에니메이션
	     */
	    fun startSelectAnimation(tabView: View, animationListener: Animation.AnimationListener) {
		try {
		    // 선택된 이미지가 아래서 위로 올라오다가 멈춤
		    val selectedLayoutView = tabView.findViewById<View>(ViewIds.layout_selected)
		    selectedLayoutView.visibility = View.VISIBLE

		    // The selected layer starts half the tab height below its place and slides up over 200
		    // ms; for a 62 dp tab it starts 31 dp lower.
		    val animation: Animation = TranslateAnimation(0f, 0f, (tabView.height /2 ).toFloat(), 0f)
		    animation.duration = 200
		    animation.setAnimationListener(animationListener)
		    selectedLayoutView.startAnimation(animation)

		    // 선택된 이미지가 페이드인 일어나며 보여진다.
		    val imageView = tabView.findViewById<View>(ViewIds.img_selected)
		    val fadeIn = AlphaAnimation(0.0f, 1.0f)
		    fadeIn.duration = 100
		    // The fade waits 100 ms and lasts 100 ms, so it ends together with the 200 ms slide.
		    fadeIn.startOffset = 100
		    imageView.startAnimation(fadeIn)
		} catch (e: java.lang.Exception) {
		    AppLog.logger.logException(e)
		}
	    }

	    /**
	     * Carries one click's tab view, color and row data, so the selected style is applied when
	     * the animation starts and the navigation happens when it ends.
	     */
	    class TabAnimationListener(private var tabView: View, private var color: Int?, private var bottomLineBinding: MartScrollBinding, private var data: JSONObject, private var scrollBinding: MartScrollBinding) : Animation.AnimationListener {
		override fun onAnimationStart(animation: Animation) {
		    tabView!!.findViewById<TextView>(ViewIds.prdNm).setTextColor(Color.parseColor("#ffffff"))
		    tabView.findViewById<TextView>(ViewIds.prdNm).typeface = Typeface.DEFAULT_BOLD

		    // With a null color, the bottom line keeps whatever color it had before.
		    if (color != null) {
			    bottomLineBinding.bottomLine.setBackgroundColor(color!!)
			}
	    }

	    override fun onAnimationEnd(animation: Animation) {
		// replaceUrl takes precedence over linkUrl1. The root's tag must be a CellTag, because
		// this callback has no catch around the cast.
		if (data.has("replaceUrl")){
		    val cellTag = scrollBinding.root.tag as CellTag
		    // Reloads the block in place, using the cell's gridOption, the clicked row and the PL2
		    // value from the cell data.
		    PuiUtil.loadAjaxBlockWithLimit(cellTag.gridOption, scrollBinding.root, data, false, true, cellTag.data.optInt("PL2"))
		}
		else {
		    val linkUrl = data.optString("linkUrl1")
		    if (linkUrl.isNotEmpty()) {
			    // For example, "#anchor=sale" gives the anchor name "sale". The page scrolls only
			    // when the current fragment is a MainNativeFragment, and the strip's height is
			    // passed along with the name.
			    if (linkUrl.startsWith("#anchor=")) {
				val anchorName = linkUrl.replace("#anchor=", "")
				val fragment = Intro.instance.currentFragment
				if (fragment is MainNativeFragment) {
				    fragment.scrollToAnchor(anchorName, scrollBinding.root.height)
				}
			    }
			    else {
				HbComponentManager.getInstance().openUrl(linkUrl)
			    }
			}
		    }
		}
		override fun onAnimationRepeat(animation: Animation) {
		}
	    }
	}

	@JvmStatic
	fun updateListCell(context: Context, jData: JSONObject, jBaseView: View, categoryCode: Int) {
	    try {
		val binding = MartScrollBinding.bind(jBaseView)
		TrackingData.getFactory().create(jData, jData.optJSONObject("logData")).setShown(true).attachTo(jBaseView)

		tabList.clear()

		PuiUtil.bindLayoutMargins(context, jBaseView, jData)
		val iconArray = jData.optJSONArray("list")
		// With no list, or an empty one, addTabs is skipped, so tabs from a previous bind remain
		// in iconContainer.
		if (iconArray != null) {
		    if (iconArray.length() > 0) {
			    addTabs(context, binding, iconArray)
			}
		}
	    } catch (e: java.lang.Exception) {
		AppLog.logger.logException("CellPuiTabs_Mart_Scroll", e)
	    }
	}
	/**
	 * 탭 추가
	 */
	private fun addTabs(context: Context, jBaseLayout: MartScrollBinding, iconArray: JSONArray) {
	    try {
		// Clearing first keeps a rebound view from stacking new tabs on top of old ones.
		jBaseLayout.iconContainer.removeAllViews()
		jBaseLayout.iconContainer.layoutParams.height = itemHeight

		var color: Int?
		var curIdx = 0
		val cnt = iconArray.length()
		for (i in 0 until cnt) {
		    try {
			// Entries that are not objects are skipped.
			val row = iconArray.optJSONObject(i) ?: continue
			val binding = ProductScrollMartTopBinding.inflate(LayoutInflater.from(context))
			val title = row.optString("title1", "")
			binding.productName.text = title
			binding.productName.contentDescription = title
			binding.image.setImageUrl(row.optString("imageUrl1"))
			binding.selectedImage.setImageUrl(row.optString("imageUrl2"))
			// The extraText color is preferred and bgColor is the fallback; color is null when
			// neither yields a color.
			color = row.getColorOrNull("extraText") ?: row.getColorOrNull("bgColor")
			color?.let { binding.selectedLayout.setBackgroundColor(it) }

			// If several rows are marked "Y", the last one wins; if none are, curIdx stays 0.
			if (row.optString("selectedYN") == "Y") {
			    curIdx = i
			    color?.let { jBaseLayout.bottomLine.setBackgroundColor(it) }
			    binding.selectedLayout.visibility = View.VISIBLE
			    binding.productName.setTextColor(Color.parseColor("#ffffff"))
			    binding.productName.typeface = Typeface.DEFAULT_BOLD
			} else {
			    binding.selectedLayout.visibility = View.INVISIBLE
			    binding.productName.setTextColor(Color.parseColor("#666666"))
			    binding.productName.typeface = Typeface.DEFAULT
			}
			binding.root.setOnClickListener(TabClickListener(jBaseLayout, color, jBaseLayout))

			// The input row itself is modified, and TabClickListener later reads this "index" back
			// from the tag.
			row.put("index", i)

			binding.root.tag = row
			// The last tab hides its divider; for example, with 4 tabs, tabs 0–2 show a divider
			// and tab 3 does not.
			val idxToHideDivider = iconArray.length() - 1
			if (i < idxToHideDivider) {
			    binding.divider.visibility = View.VISIBLE
			} else {
			    binding.divider.visibility = View.GONE
			}
			binding.root.layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight).apply { weight = 1.0f }

			val trackingData = TrackingData.getFactory().create(row, row.optJSONObject("logData"))
			trackingData.attachTo(binding.root)

			jBaseLayout.iconContainer.addView(binding.root)
		    } catch (e: Exception) {
			AppLog.logger.logException("CellPuiTabs_Mart_Scroll", e)
		    }
		}
		// Runs after every tab is added, restyling the tabs and scrolling the initial one into
		// view.
		selectTab(curIdx, jBaseLayout.root)
	    } catch (e: java.lang.Exception) {
		AppLog.logger.logException("CellPuiTabs_Mart_Scroll", e)
		return
	    }
	}

	/**
	 * 탭 선택 처리
	 * - 탭 선택시 선택이미지 처리
	 * - 탭 선택시 이름 색상변경
	 * - 선택된 탭으로 스크롤 이동 처리
	 */
	fun selectTab(idx: Int, jBaseLayout: View) {
	    if (idx >= 0) {
		val iconLayout = jBaseLayout.findViewById<LinearLayout>(ViewIds.iconContainer)
		if (iconLayout != null) {
		    if (idx <= iconLayout.childCount) {
			var index = 0
			for (iconView in iconLayout.children) {
			    try {
				val selectedLayout = iconView.findViewById<View>(ViewIds.layout_selected)
				val titleView = iconView.findViewById<TextView>(ViewIds.prdNm)
				val jData = iconView.tag as? JSONObject
				if (idx == index) {
				    // The chosen tab is restyled only when its row has bgColor. If parsing fails,
				    // the error is logged and the tab keeps the styling addTabs gave it.
				    if (jData != null && jData.has("bgColor")) {
					try {
					    val bgColor = Color.parseColor(jData.optString("bgColor"))
					    jBaseLayout.findViewById<View>(ViewIds.bottomLine).setBackgroundColor(bgColor)
					    selectedLayout.setBackgroundColor(bgColor)
					    selectedLayout.visibility = View.VISIBLE
					    titleView.setTextColor(Color.parseColor("#ffffff"))
					    titleView.typeface = Typeface.DEFAULT_BOLD
					} catch (e: java.lang.Exception) {
					    AppLog.logger.logException(e)
					}
				    }
				} else {
				    selectedLayout.visibility = View.INVISIBLE
				    titleView.setTextColor(Color.parseColor("#666666"))
				    titleView.typeface = Typeface.DEFAULT
				}
				val param = LinearLayout.LayoutParams(itemWidth, itemHeight)
				param.weight = 1.0f
				// Resets each tab to the fixed item size, which scrollToItem's offset math depends
				// on.
				iconView.layoutParams = param
			    } catch (e: java.lang.Exception) {
				AppLog.logger.logException("CellPuiTabs_Mart_Scroll", e)
			    }
			    index++
			}
			// The cast requires the hScrollView id to resolve to a FixedHorizontalScrollView.
			val scrollView = jBaseLayout.findViewById<View>(ViewIds.hScrollView) as FixedHorizontalScrollView
			scrollToItem(scrollView, idx)
		    }
		}
	    }
	}
	/**
	 * 화면에 안 보일 경우 스크롤
	 */
	fun scrollToItem(v: FixedHorizontalScrollView, idx: Int) {
	    // For example, with itemWidth 200 px, a viewport of 500, scrollX 0 and idx 3, childLeft is
	    // 600. Since 800 > 500, scrollToEnd scrolls to 600+200-500 = 300, aligning the tab with
	    // the right edge. post defers the scroll to a later UI-thread message.
	    val childLeft = idx * itemWidth
	    if (childLeft < v.scrollX) {
		v.post { scrollToStart(v, childLeft) }
	    } else if (childLeft + itemWidth > v.scrollX + v.measuredWidth) {
		v.post { scrollToEnd(v, childLeft) }
	    }
	}
	fun scrollToStart (v: FixedHorizontalScrollView, left: Int) {
	    v.smoothScrollTo(left, 0)
	}
	fun scrollToEnd (v: FixedHorizontalScrollView, left: Int) {
	    v.smoothScrollTo(left + itemWidth - v.measuredWidth, 0)
	}

	@JvmStatic
	fun createListCell(context: Context, jData: JSONObject, listener: CellClickListener?): View {
	    // Inflated without a parent; tabs are filled in later by updateListCell.
	    val v = MartScrollBinding.inflate(LayoutInflater.from(context)).root

	    return v
	}

	/**
	 * The dp sizes are converted to pixels once when the companion initializes and are shared by
	 * all tabs and by the scroll math.
	 */
	private val itemWidth = PuiUtil.dpToPx(70)
	private val itemHeight = PuiUtil.dpToPx(62)
	private val tabList = ArrayList<Any>()
    }
}
