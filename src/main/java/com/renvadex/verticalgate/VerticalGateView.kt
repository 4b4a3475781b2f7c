/*
 * Hosts the vertical gate: a layout with a close button and a RecyclerView of banners, which
 * slides down from the top when attached and back up when dismissed. attachTo registers the
 * entrance listener before adding the view, so the first layout pass starts the animation.
 * setItems hands the list to the adapter. One main-thread handler and a 300 ms delay are shared by
 * the entrance and scroll paths, which report impressions of visible items and mark each JSON item
 * so it is reported once.
 */
package com.renvadex.verticalgate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.VerticalGateBinding
import com.renvadex.intro.Intro
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil
import org.json.JSONObject

/**
 * 세로형 인트로 레이아웃
 * 닫기 버튼, RecyclerView, 스크롤 노출 처리 담당
 */
class VerticalGateView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private val binding = VerticalGateBinding.inflate(LayoutInflater.from(context), this, true)
	private val adapter = VerticalGateAdapter()
	private val className = VerticalGateView::class.simpleName
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * How long to wait after the list settles, or after the entrance ends, before visible items
	 * are reported.
	 */
	private val scrollDelayMillis: Long = 300

	init {
		binding.recyclerView.apply {
			adapter = this@VerticalGateView.adapter
			// 아이템 애니메이션 비활성화
			itemAnimator = null
			// 스크롤 시 아이템 노출 수치 전달을 위한 리스너 추가
			addOnScrollListener(object : RecyclerView.OnScrollListener() {
				override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
					super.onScrollStateChanged(recyclerView, newState)
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						this@VerticalGateView.handler.postDelayed({
							reportImpressions(binding.recyclerView, this@VerticalGateView.adapter)
						}, scrollDelayMillis)
					} else {
						// 스크롤 중에는 대기 중인 노출 요청 취소
						this@VerticalGateView.handler.removeCallbacksAndMessages(null)
					}
				}
			})
		}
		// 클릭 시 인트로 닫기
		binding.closeButton.setOnClickListener(::onTopBannerClick)
		// The close button and a tap on the root layout both ask Intro to hide the gate.
		binding.rootLayout.setOnClickListener(::onBottomBannerClick)
	}

	fun attachTo(parentView: ViewGroup) {
		// 초기 위치(화면 상단)로 이동 후 노출
		binding.rootLayout.apply {
			// The listener runs on the first layout pass, when the layout's height is known, so
			// the layout can start fully above the screen.
			viewTreeObserver.addOnGlobalLayoutListener(EntranceAnimationListener(this, this@VerticalGateView))
		}
		parentView.addView(this)
	}

	fun reportImpressions(
		recyclerView: RecyclerView,
		verticalAdapter: VerticalGateAdapter,
	) {
		try {
			val lmanager = recyclerView.layoutManager as? LinearLayoutManager ?: return

			val findFirstItemPosition: Int = lmanager.findFirstVisibleItemPosition()
			val findLastItemPosition: Int = lmanager.findLastVisibleItemPosition()

			// Both ends must be known. With first 0 and last 2, positions 0, 1 and 2 are checked,
			// and getOrNull skips positions past the current list.
			if (findFirstItemPosition != RecyclerView.NO_POSITION && findLastItemPosition != RecyclerView.NO_POSITION) {
				var i = findFirstItemPosition
				while (i <= findLastItemPosition) {
					verticalAdapter.currentList.getOrNull(i)?.let { itemObject ->
						if (itemObject.optString("GAIMPRESSED") != "Y" && itemObject.optJSONObject("logData") != null) {
							Log20Tracker.trackCellSimple(TrackingLog(itemObject, true))
							// The flag is written into the adapter's own JSON object, so later
							// scrolls skip this item; items without logData are never reported.
							itemObject.put("GAIMPRESSED", "Y")
						}
					}
					i++
				}
			}
		} catch (e: Exception) {
			AppLog.logger.logError(className, "impressedOfListView Error: $e")
		}
	}

	fun dismissAnimated(parentView: ViewGroup) {
		binding.rootLayout.apply {
			// Slides the layout up by its own height over 300 ms, then removes this view from the
			// parent and sends a back event.
			animate()
				.translationY(-height.toFloat())
				.setDuration(300)
				.setInterpolator(AccelerateInterpolator())
				.withEndAction {
					detachFromParent(parentView, this@VerticalGateView)
				}
				.start()
		}
	}

	fun setItems( items: List<JSONObject>) {
		adapter.submitList(items)
	}

	private companion object {
		fun detachFromParent(parent: ViewGroup, gateView: VerticalGateView) {
			parent.removeView(gateView)
			AnalyticsTracker.trackBack()
		}

		fun onTopBannerClick(view: View) {
			Intro.instance.hideVerticalGate()
		}

		fun onBottomBannerClick(view: View) {
			Intro.instance.hideVerticalGate()
		}
	}

	/**
	 * 레이아웃이 그려진 후 진입 애니메이션을 적용하는 리스너
	 */
	private class EntranceAnimationListener(
		private val layout: ConstraintLayout,
		private val gateView: VerticalGateView,
	) : ViewTreeObserver.OnGlobalLayoutListener {

		override fun onGlobalLayout() {
			// Removed first so the entrance runs only once, since global layout fires on every
			// layout pass.
			layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
			layout.translationY = -layout.height.toFloat()
			// 0번째 아이템으로 스크롤 처리
			gateView.binding.recyclerView.scrollToPosition(0)
			layout.animate()
				.translationY(0f)
				.setDuration(300)
				.setInterpolator(DecelerateInterpolator())
				.withEndAction {
					onEntranceShown(gateView)
				}
				.start()
		}

		companion object {
			// 세로형 배너 등장 완료 시 호출
			fun onEntranceShown(gateView: VerticalGateView) {
				IntroUtil.updateMediaGesture("", false)
				AnalyticsTracker.sendScreenViewWithReferrer("/vertical_popup", "/vertical_popup")
				// 초기 아이템 노출 처리
				gateView.handler.postDelayed({ reportDelayedImpressions(gateView) }, gateView.scrollDelayMillis)
			}

			private fun reportDelayedImpressions(gateView: VerticalGateView) {
				val recyclerView = gateView.binding.recyclerView
				val adapter = gateView.adapter
				gateView.reportImpressions(recyclerView, adapter)
			}
		}
	}
}
