package com.renvadex.intro

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.IntroUtil
import com.renvadex.util.Logger
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * 메인 이벤트 버튼(Event Button) 관리.
 *
 * 앱 설정의 `toastPopup_v4` 또는 `eventButton` 설정에 따라,
 * 메인 화면의 플로팅 이벤트 버튼을 구성한다.
 *
 * 주요 기능:
 * - Lottie 애니메이션 이벤트 버튼 표시
 * - 브랜드 배너 이벤트 버튼 표시
 * - 이벤트 버튼 클릭 및 닫기 처리
 * - 버튼 확장/축소 애니메이션
 * - 일일 표시 제한 관리
 * - 트래킹 송신
 */
abstract class MainEventButton {
	/**
	 * Companion 객체.
	 *
	 * 이벤트 버튼 관련 정적 메서드와 상태를 포함한다.
	 */
	companion object {
		/**
		 * 버튼 확장/축소 방향 상태.
		 */
		enum class Direction {
		    STOP, EXPAND, REDUCE
		}

		/**
		 * 현재 애니메이션 진행 여부.
		 */
		var isAnimating: Boolean = false
			private set

		/**
		 * 배열에서 선택된 버튼 인덱스.
		 */
		var buttonIndex: Int = -1
			private set

		/**
		 * 버튼 애니메이션 방향 상태.
		 */
		var direction: Direction = Direction.STOP
			private set

		/**
		 * 이벤트 타입 문자열.
		 */
		var eventType: String = "brand_floating"
			private set

		/**
		 * 브랜드 플로팅 배너를 표시한다.
		 *
		 * @param setting 설정 JSONObject
		 * @param eventBtnLayout 이벤트 버튼 레이아웃
		 * @param btnCloseArea 닫기 버튼 영역
		 * @param glideImg Glide 이미지 뷰
		 * @param imageWidth 이미지 너비
		 * @param imageHeight 이미지 높이
		 */
		fun showBrandFloating(
			setting: JSONObject,
			eventBtnLayout: View,
			btnCloseArea: View,
			glideImg: GlideImageView,
			imageWidth: Int,
			imageHeight: Int,
		) {
			try {
				eventType = "brand_floating"
				MainEventButton.sendImpression(setting)
				eventBtnLayout.visibility = View.VISIBLE
				btnCloseArea.visibility = View.VISIBLE
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}
		}

		/**
		 * 이미지 플로팅 버튼을 표시한다.
		 *
		 * @param setting 설정 JSONObject
		 * @param eventBtnLayout 표시할 뷰
		 * @param glideImg Glide 이미지 뷰
		 * @param imageWidth 이미지 너비
		 * @param imageHeight 이미지 높이
		 */
		fun showFloating(
			setting: JSONObject,
			eventBtnLayout: View,
			glideImg: GlideImageView,
			imageWidth: Int,
			imageHeight: Int,
		) {
			try {
				eventType = "floating"
				MainEventButton.sendImpression(setting)
				eventBtnLayout.visibility = View.VISIBLE
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}
		}

		/**
		 * 메인 이벤트 버튼을 처리한다.
		 *
		 * @param view 현재 뷰
		 */
		@JvmStatic
		fun setupButton(view: View) {
			try {
				if (IntroUtil.loginInProgress) {
					view.visibility = View.GONE
					return
				}

				// v4 설정이 존재하고 표시 조건을 만족하면 진입.
				DataManager.AppSettings.getInstance().config?.optJSONObject("toastPopup_v4")?.let { toastSettings ->
					if (!MainEventButton.shouldDisplayButton(toastSettings)) {
						// 조건 미충족 시 저장된 버튼 순번을 지운다.
						SharedPreferencesUtil.putString(Intro.instance, "EVENT_BTN_ORDER", "")
						view.visibility = View.GONE
						return
					}
					MainEventButton.setClickListeners(view)
					toastSettings.optJSONArray("buttonList")?.let { buttonList ->
						if (buttonList.length() > 0) {
							val index = MainEventButton.pickButtonIndex(toastSettings, buttonList.length())
							val selected = buttonList.optJSONObject(index)
							// bindBrandBanner returns true once the image load has been requested.
							// The layout stays INVISIBLE until showBrandFloating runs on load
							// completion.
							if (selected != null && MainEventButton.bindBrandBanner(selected, view)) return
						}
					}
				}

				DataManager.AppSettings.getInstance().config?.optJSONObject("eventButton")?.let { eventButton ->
					if (!MainEventButton.shouldDisplayButton(eventButton)) {
						// 위와 동일.
						SharedPreferencesUtil.putString(Intro.instance, "EVENT_BTN_ORDER", "")
						view.visibility = View.GONE
						return
					}
					MainEventButton.setClickListeners(view)
					MainEventButton.bindLottieButton(eventButton, view)
					return
				}
				view.visibility = View.GONE
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}
		}

		/**
		 * 애니메이션 진행 여부를 설정한다.
		 */
		@JvmStatic
		fun updateAnimating(animating: Boolean) {
			isAnimating = animating
		}

		/**
		 * 애니메이션 방향, 버튼 순번, 이벤트 타입을 초기 상태로 되돌린다.
		 */
		@JvmStatic
		fun reset() {
			direction = Direction.STOP
			isAnimating = false
			buttonIndex = -1
			// This matches the initial value, so a reset behaves like a fresh start.
			eventType = "brand_floating"
		}

		/**
		 * 애니메이션 버튼의 너비를 152dp 로 되돌리고 애니메이션 상태를 해제한다.
		 */
		@JvmStatic
		fun resetLayout() {
			try {
				val layout = Intro.instance.eventButtonContainer ?: return

				val buttonContainer: ViewGroup = layout.findViewById(ViewIds.event_btn_layout)
				val animateButton = buttonContainer.findViewById<View>(ViewIds.animate_btn)

				// reset width to the expanded size.
				val params = animateButton.layoutParams
				// 152dp is the same expanded width that toggleExpand animates to.
				params.width = PuiUtil.dpToPx(152)
				animateButton.layoutParams = params

				// reset animation state.
				MainEventButton.direction = Direction.STOP
				MainEventButton.isAnimating = false
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}
		}

		/**
		 * toastPopup_v4 버튼 항목의 배너 이미지를 바인딩한다.
		 * 이미지 로드가 끝나면 버튼을 표시한다.
		 */
		private fun bindBrandBanner(setting: JSONObject, eventBtnLayout: View): Boolean {
			return try {
				// optString returns an empty string for a missing key, so imgUrl is used when
				// bannerImgUrl is absent, and both missing ends up as empty.
				val bannerImgUrl = setting.optString("bannerImgUrl", setting.optString("imgUrl"))

				if (bannerImgUrl.isEmpty()) {
					eventBtnLayout.visibility = View.GONE
					return false
				}

				// set invisible to prevent the event button from being displayed
				// before the image of glideImg is loaded.
				eventBtnLayout.visibility = View.INVISIBLE

				val buttonContainer = eventBtnLayout.findViewById<View>(ViewIds.animate_btn)
				val glideImg = eventBtnLayout.findViewById<GlideImageView>(ViewIds.animate_image)
				val btnCloseArea = eventBtnLayout.findViewById<View>(ViewIds.eventBtn_close)
				val topSpace = eventBtnLayout.findViewById<View>(ViewIds.top_space)

				buttonContainer.visibility = View.VISIBLE
				glideImg.visibility = View.VISIBLE
				topSpace.visibility = View.VISIBLE

				val bannerLink = setting.optString("bannerLinkUrl", setting.optString("apiUrl"))
				// onBannerClick and onCloseClick read the landing link from these tags. A null tag
				// skips click tracking, and for the banner it also skips navigation.
				eventBtnLayout.tag = bannerLink
				btnCloseArea.tag = bannerLink

				glideImg.setDefaultImageResId(-1)
				glideImg.setNoneDefaultImage(true)
				glideImg.setImageUrl(bannerImgUrl)
				glideImg.setOnCompleteListener { image, width, height ->
					MainEventButton.showBrandFloating(setting, eventBtnLayout, btnCloseArea, image, width, height)
				}
				true
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
				false
			}
		}

		/**
		 * Lottie 또는 이미지 기반 이벤트 버튼을 바인딩한다.
		 * 로드 전에 isLarge 설정으로 버튼 크기를 정한다.
		 */
		private fun bindLottieButton(setting: JSONObject, eventBtnLayout: View) {
			try {
				val lottieUrl = setting.optString("lottieUrl")
				val bannerImgUrl = setting.optString("bannerImgUrl", setting.optString("imgUrl"))

				if (lottieUrl.isEmpty() && bannerImgUrl.isEmpty()) {
					eventBtnLayout.visibility = View.GONE
					return
				}

				eventBtnLayout.visibility = View.VISIBLE
				val lottieBtn = eventBtnLayout.findViewById<View>(ViewIds.lottieMainEventBtn) as LottieAnimationView
				val glideImg = eventBtnLayout.findViewById<View>(ViewIds.mainEventBtn) as GlideImageView
				val btnCloseArea = eventBtnLayout.findViewById<View>(ViewIds.eventBtn_close)
				val topSpace = eventBtnLayout.findViewById<View>(ViewIds.top_space)
				topSpace.visibility = View.GONE

				val bannerLink = setting.optString("bannerLinkUrl", setting.optString("apiUrl"))
				eventBtnLayout.tag = bannerLink
				btnCloseArea.tag = bannerLink

				if (lottieUrl.isNotEmpty()) {
					// lottie is already playing.
					if (lottieBtn.visibility == View.VISIBLE && lottieBtn.isAnimating()) return

					MainEventButton.applyLayoutParams(setting, lottieBtn, glideImg)
					val callback: Callback<String> = object : Callback<String> {
						override fun onFailure(call: Call<String>, t: Throwable) {
							t.message?.let { errMessage ->
								Logger.logger.error("MainEventButton",errMessage)
							}
						}

						override fun onResponse(call: Call<String>, response: Response<String>) {
							try {
								val jsonData = response.body()
								// 응답 본문이 없으면 버튼을 표시하지 않는다.
								if (jsonData != null) {
									val jsonObject = JSONObject(jsonData)
									btnCloseArea.visibility = View.VISIBLE
									lottieBtn.visibility = View.VISIBLE

									// This is evaluated when the Lottie response arrives, against
									// the tab and rotation at that moment rather than at request
									// time.
									if (shouldShowEventButton()) {
										// eventType must be set before sendImpression.
										MainEventButton.eventType = "floating"
										sendImpression(setting)
									} else {
										// すなわちキャッシュデータをクリア.
										SharedPreferencesUtil.putString(Intro.instance, "EVENT_BTN_ORDER", "")
									}

									lottieBtn.setAnimationFromJson(jsonObject.toString(), null)
									lottieBtn.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE)
									lottieBtn.playAnimation()
								}
							} catch (e: Exception) {
								Logger.logger.logException("MainEventButton",e)
							}
						}
					}

					ApiCalls.requestText(
						lottieUrl,
						-1,
						true,
						callback
					)
				} else {
					MainEventButton.applyLayoutParams(setting, glideImg, lottieBtn)

					glideImg.setNoneDefaultImage(true)
					glideImg.setDefaultImageResId(-1)
					glideImg.setImageUrl(bannerImgUrl)
					glideImg.visibility = View.VISIBLE
					glideImg.setOnCompleteListener { image, width, height ->
						MainEventButton.showFloating(setting, btnCloseArea, image, width, height)
					}
				}
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}
		}

		/**
		 * 현재 설정 유형(v4/eventButton)에 맞춰 사용자에게 노출 가능한 버튼인지 판정한다.
		 * 조건: 버튼 목록, 배너 이미지 또는 Lottie URL 이 존재하고, 현재 탭, Live11 상태, 당일 닫기 이력을 만족해야 한다.
		 */
		private fun shouldDisplayButton(setting: JSONObject?): Boolean {
			try {
				// The button never shows while HbComponentManager has a current browser or history
				// item, whatever the settings say.
				if (HbComponentManager.getInstance().currentBrowser != null || HbComponentManager.getInstance().currentHistoryItem != null) {
					return false
				}

				if (setting == null) return false

				val optionalEventUrl = setting.optString("lottieUrl")
				val optionalImage = setting.optString("bannerImgUrl", setting.optString("imgUrl"))
				val buttonList = setting.optJSONArray("buttonList")

				if (buttonList != null) {
					// v4 설정 — buttonList 가 비어 있으면 URL 로 판단한다.
					if (buttonList.length() <= 0) {
						if (optionalEventUrl.isEmpty() && optionalImage.isEmpty()) return false
					}
				} else {
					// eventButton 설정
					if (optionalEventUrl.isEmpty() && optionalImage.isEmpty()) return false
				}

				// shouldShowEventButton calls pickButtonIndex, so this check can also write
				// EVENT_BTN_ORDER as a side effect.
				if (!Live11Manager.isFragmentAttached() && MainEventButton.shouldShowEventButton()) {
					val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
					val today = dateFormat.format(Date())
					val lastDate = SharedPreferencesUtil.getString(Intro.instance, "MAIN_EVENT_BTN_CLICK", "")
					// The button shows only if it was not closed today. Both values use the same
					// yyyyMMdd format that onCloseClick stores, so a close hides the button until
					// the date string changes.
					return lastDate != today
				}
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}

			// A missing setting or any exception hides the button.
			return false
		}

		/**
		 * eventKey 별로 표시할 버튼 순번을 고른다.
		 * 저장된 순번이 있으면 그 순번을, 없으면 무작위 순번을 쓰고 다음 순번을 저장한다.
		 */
		fun pickButtonIndex(setting: JSONObject, size: Int): Int {
			// The index is picked only once per process and reused until reset() sets it back to
			// -1. Repeated calls from shouldShowEventButton therefore return the same button and
			// do not advance the rotation again.
			if (buttonIndex == -1) {
				val eventKey = setting.optString("eventKey")
				val lastClick = SharedPreferencesUtil.getString(Intro.instance, "EVENT_BTN_ORDER", "")

				// 저장 형식: eventKey/다음 순번
				lastClick?.split("/")?.let { data ->
					if (data.size == 2 && eventKey == data[0]) {
						// The stored value has the form eventKey/nextIndex and rotates through the
						// list. With size 3 and a stored "abc/3", index 0 is chosen and "abc/1" is
						// saved, so the next process start shows button 1.
						buttonIndex = if (data[1].toInt() < size) data[1].toInt() else 0
						val key = "$eventKey/${buttonIndex + 1}"
						SharedPreferencesUtil.putString(Intro.instance, "EVENT_BTN_ORDER", key)
						return buttonIndex
					}
				}

				// eventKey is different or does not have one.
				// so, it starts from a random index.
				buttonIndex = Random.nextInt(size)
				// if buttonIndex is out of bounds, it is given 0.
				val prevIdx = if (buttonIndex < size) buttonIndex + 1 else 0
				val key = "$eventKey/$prevIdx"
				SharedPreferencesUtil.putString(Intro.instance, "EVENT_BTN_ORDER", key)
			}

			return buttonIndex
		}

		/**
		 * 선택된 이벤트 버튼 설정이 현재 탭에 노출 가능한지 판단한다.
		 * v4와 일반 설정 모두 조회 가능하며, v4 설정을 우선으로 한다.
		 *
		 * @return 노출 가능 여부
		 */
		private fun shouldShowEventButton(): Boolean {
			val setting = DataManager.AppSettings.getInstance().config
			setting?.optJSONObject("toastPopup_v4")?.let { v4 ->
				val buttonList = v4.optJSONArray("buttonList")
				if (buttonList != null && buttonList.length() > 0) {
					val index = MainEventButton.pickButtonIndex(v4, buttonList.length())
					val selected = buttonList.optJSONObject(index)
					return selected != null && matchesTab(selected)
				}
				return false
			}

			return DataManager.AppSettings.getInstance().config?.optJSONObject("eventButton")?.let {
				matchesTab(it)
			} ?: false
		}

		/**
		 * 노출 조건에 해당하는 탭인지 판단한다.
		 */
		private fun matchesTab(setting: JSONObject): Boolean {
			val tabId = setting.optString("tabId")
			// Wrapping the tab id in pipes makes the indexOf test match whole ids. For example,
			// tabId "HOME" gives "|HOME|". An empty tabId makes the filter blank, which allows
			// every tab, and a null current fragment also allows display.
			val tabFilter = if (tabId.isNotEmpty()) "|$tabId|" else ""
			val currentFragment = Intro.instance.currentFragment

			return (currentFragment == null || tabFilter.isBlank() || tabFilter.indexOf("|${currentFragment.identifier}|") >= 0)
		}

		/**
		 * 아직 보내지 않은 경우에만 배너 노출 트래킹을 전송하고 전송 기록을 남긴다.
		 */
		private fun sendImpression(setting: JSONObject) {
			try {
				// The send_impression flag is written into the settings JSON itself. The
				// impression is therefore sent once per settings object, and a freshly loaded
				// config sends it again.
				if (!setting.has("send_impression")) {
					// The event name embeds eventType, so callers set eventType before calling
					// this.
					val tracking = TrackingLog("impression.${MainEventButton.eventType}.banner")
					tracking.putStringField(Log20BodyField.LINK_URL, setting.optString("bannerLinkUrl", setting.optString("apiUrl")))
					(Intro.instance?.currentFragment as MainNativeFragment?)?.let {
						tracking.sourceId = it.state.message
					}
					Log20Tracker.trackCellSimple(tracking)
					setting.put("send_impression", "Y")
				}
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton", e)
			}
		}

		/**
		 * 이벤트 버튼과 닫기 버튼의 클릭 리스너를 설정한다.
		 *
		 * @param eventButton 이벤트 버튼 뷰
		 */
		private fun setClickListeners(eventButton: View) {
			eventButton.setOnClickListener { onBannerClick(it) }
			eventButton.findViewById<View>(ViewIds.eventBtn_close).setOnClickListener { onCloseClick(eventButton, it) }
		}

		/**
		 * 버튼 클릭 시 랜딩 URL로 라우팅한다.
		 *
		 * @param view 현재 뷰
		 */
		private fun onBannerClick(view: View) {
			try {
				val link = view.tag
				if (link != null) {
					ClickTracker.sendClick(view, TrackingLog("click.${MainEventButton.eventType}.banner", Log20BodyField.LINK_URL, link as String))
					// The button is hidden before the app link is opened. It is not restored in
					// this class until setupButton runs again.
					view.visibility = View.GONE
					HbComponentManager.getInstance().openAppLink(link as String)
				}
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton", e)
			}
		}

		/**
		 * 닫기 버튼 클릭 시 노출을 일시 중단하고 당일 재등장을 막는다.
		 *
		 * @param eventButton 이벤트 버튼 뷰
		 * @param view 현재 뷰
		 */
		private fun onCloseClick(eventButton: View, view: View) {
			try {
				val link = view.tag
				if (link != null) {
					ClickTracker.sendClick(view, TrackingLog("click.${MainEventButton.eventType}.close", Log20BodyField.LINK_URL, link as String))
				}

				val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
				val today = dateFormat.format(Date())
				// Storing today's date here makes shouldDisplayButton hide the button for the rest
				// of the day.
				SharedPreferencesUtil.putString(Intro.instance, "MAIN_EVENT_BTN_CLICK", today)
				eventButton.visibility = View.GONE
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}
		}

		/**
		 * 설정된 크기로 이벤트 버튼 레이아웃 파라미터를 재계산한다.
		 */
		private fun applyLayoutParams(setting: JSONObject, targetView: View, otherView: View) {
			try {
				otherView.visibility = View.GONE

				// This cast requires the target view to sit in a ConstraintLayout. Any other
				// parent throws, and the catch below then leaves the sizes unchanged.
				val targetLayout = targetView.layoutParams as ConstraintLayout.LayoutParams

				// isLarge "Y" gives a 99dp square with a 9dp end margin. Any other value gives
				// 69dp with 14dp.
				if (setting.optString("isLarge") == "Y") {
					targetLayout.setMargins(0, 0, PuiUtil.dpToPx(9), 0)
					targetLayout.height = PuiUtil.dpToPx(99)
					targetLayout.width = PuiUtil.dpToPx(99)
				} else {
					targetLayout.setMargins(0, 0, PuiUtil.dpToPx(14), 0)
					targetLayout.height = PuiUtil.dpToPx(69)
					targetLayout.width = PuiUtil.dpToPx(69)
				}
				targetView.layoutParams = targetLayout
				targetView.requestLayout()
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton",e)
			}
		}

		/**
		 * 이벤트 버튼 확장/축소 애니메이션을 실행한다.
		 *
		 * 오프셋이 양수면 확장(64dp→152dp, 300ms), 음수면 축소(152dp→64dp, 200ms).
		 *
		 * @param offset 오프셋 (양수: 확장, 음수: 축소)
		 */
		@JvmStatic
		fun toggleExpand(offset: Int) {
			try {
				val setting = DataManager.AppSettings.getInstance().config
				val toastSetting = setting?.optJSONObject("toastPopup_v4")

				// Only the toastPopup_v4 configuration drives expand and collapse. With only
				// eventButton configured, this does nothing.
				if (toastSetting != null) {
					if (MainEventButton.shouldDisplayButton(toastSetting)) {
						val layout = Intro.instance.eventButtonContainer
						if (layout != null) {
							val buttonContainer: ViewGroup? = layout.findViewById(ViewIds.event_btn_layout)
							// Offsets arriving while isAnimating is true are dropped. The
							// direction checks below keep a repeated offset sign from restarting
							// the same animation.
							if (buttonContainer != null && offset != 0 && !isAnimating) {
								val animateButton = buttonContainer.findViewById<View>(ViewIds.animate_btn)
								if (offset > 0 && direction != Direction.EXPAND) {
									direction = Direction.EXPAND
									animateWidth(animateButton, 300, PuiUtil.dpToPx(64), PuiUtil.dpToPx(152))
								} else if (offset < 0 && direction != Direction.REDUCE) {
									direction = Direction.REDUCE
									animateWidth(animateButton, 200, PuiUtil.dpToPx(152), PuiUtil.dpToPx(64))
								}
							}
						}
					}
				}
			} catch (e: Exception) {
				Logger.logger.logException("MainEventButton", e)
			}
		}

		private fun animateWidth(animateButton: View, delay: Long, startWidth: Int, endWidth: Int) {
			MainEventButton.isAnimating = true

			val animator = ValueAnimator.ofInt(startWidth, endWidth).apply {
				addUpdateListener { updateWidth(animateButton, it) }

				addListener(object : Animator.AnimatorListener {
					override fun onAnimationStart(animation: Animator) {}
					override fun onAnimationRepeat(animation: Animator) {}
					override fun onAnimationCancel(animation: Animator) {}

					// isAnimating stays true for another `delay` ms after the animation ends. A
					// width change therefore locks toggles for twice its duration: 600ms when
					// expanding and 400ms when reducing.
					override fun onAnimationEnd(animation: Animator) {
						// release the animating state after the same interval
						animateButton.postDelayed(
							HideRunnable,
							delay
						)
					}
				})

				interpolator = AccelerateDecelerateInterpolator()
				duration = delay
			}

			animator.start()
		}

		/**
		 * One shared runnable instance clears the flag for every animation.
		 */
		private object HideRunnable: Runnable {
			override fun run() { MainEventButton.isAnimating = false }
		}

		private fun updateWidth(animateButton: View, animation: ValueAnimator) {
			val value = animation.animatedValue as Int
			val layoutParams = animateButton.layoutParams
			layoutParams.width = value
			animateButton.layoutParams = layoutParams
		}
	}
}
