/*
 * A FrameLayout that inflates the lower bar of the global navigation with a cart button, a search
 * ad text field and an optional image banner. bindData fills the field from plain text or from an
 * ad JSON and keeps that JSON in adData; onAdClick later reads adData and the field text to log
 * the click and open either an app link or the search view. Attaching to the window subscribes to
 * cart count changes, and detaching disposes that subscription and clears binding. After
 * detaching, any method that uses binding!! throws. searchType, set through setMode, is passed to
 * every openSearch call.
 */
package com.renvadex.gnb

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.ads.AdsSearchManager
import com.renvadex.cart.CartCountManager
import com.renvadex.data.DataManager
import com.renvadex.databinding.GnbmainBottomBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.PageFragment
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class GnbMainBottom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
	private val logTag = "GnbMainBottom"
	@get:JvmName("getBindingOrNull")
	var binding: GnbmainBottomBinding? = null
	/**
	 * Search mode passed to openSearch; a null mode given to setMode also becomes "1".
	 */
	var searchType = "1"
	var adData: JSONObject? = null

	fun setMode(mode: String?) {
		searchType = mode ?: "1"
	}

	fun updateUIForExceptinalUI(url: String?) = setMode(GnbMode.resolveMode(url))
	/**
	 * Only &amp; is replaced. Other entities stay as written, so "A&amp;B" becomes "A&B".
	 */
	fun unescapeAmp(text: String): String {
		return text.replace("&amp;", "&")
	}

	/**
	 * Logs the click, then takes the query from the trimmed field text, or else from the banner
	 * tag. An empty query opens search with no query. With adData, a non-empty link opens that app
	 * link and sends the ad click log. Without adData, the query is passed only when the search
	 * type setting is at most the current tab index: setting 2 and tab 3 pass it, while tab 1
	 * passes null.
	 */
	fun onAdClick(v: View) {
		try {
			HbComponentManager.getInstance().gnbController.topBar
			val adData = adData
			var link: String
			var imageUrl: String
			if (adData != null) {
				link = adData.optString("link")
				imageUrl = adData.optString("imageUrl")
				// An empty imageUrl picks the adlink key, which then records the field text as the
				// search keyword instead of the impression flag.
				val key = if (imageUrl.isNotEmpty()) {
					"click.gnb_module.image_banner"
				} else {
					"click.gnb_module.adlink"
				}
				val trackingLog = TrackingLog(key, Log20BodyField.BTN_NAME, "GNB모듈>광고링크 클릭", Log20BodyField.LINK_URL, link)
				if (imageUrl.isNotEmpty()) {
					trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
				} else {
					trackingLog.putStringField(Log20BodyField.SEARCH_KEYWORD, binding!!.gnbAdsearch.text.toString())
				}
				val contentNo = adData.optString("content_no")
				if (contentNo.isNotEmpty()) {
					trackingLog.putStringField(Log20BodyField.CONTENT_NO, contentNo)
				}
				ClickTracker.track(v, trackingLog)
			} else {
				ClickTracker.track(v, TrackingLog("click.gnb_module.adlink", Log20BodyField.BTN_NAME, "GNB모듈>광고링크 클릭", Log20BodyField.SEARCH_KEYWORD, binding!!.gnbAdsearch.text.toString()))
			}
			// The trim drops every leading and trailing character up to and including a space.
			var query: String? = binding!!.gnbAdsearch.text.toString().trim { it <= ' ' }
			if (query.isNullOrEmpty()) {
				// Fall back to the text stored on the banner image
				val `object` = binding!!.gnbAdsearchImage.tag
				// bindData sets the tag only while an image banner is bound, so this fallback is
				// null otherwise.
				query = if (`object` != null) `object` as String else null
			}
			AnalyticsTracker.sendEvent("MA_GNB", "검색창광고", query)
			if (query.isNullOrEmpty()) {
				Intro.instance.getSearchView().openSearch(searchType, null)
				return
			}
			// This reads the local copy taken at the start, so a bindData call during the click
			// does not change which branch runs.
			if (adData != null) {
				link = adData.optString("link")
				if (link.isNotEmpty()) {
					HbComponentManager.getInstance().openAppLink(link)
					AdsSearchManager.getInstance().sendClickLog(context, adData)
					AnalyticsTracker.cacheStampFor("GNB", "키워드광고", link)
				} else {
					Intro.instance.getSearchView().openSearch(searchType, null)
				}
			} else {
				Intro.instance.getSearchView().openSearch(searchType, if (DataManager.AppSettings.getInstance().getSearchType() <= Intro.instance.getCurrentTabIndex()) query else null)
			}
		} catch (e: Exception) {
			AppLog.getLogger()!!.logException(logTag, e)
		}
	}

	/**
	 * Writes the field text, its accessibility label and the banner state, then stores newData as
	 * adData. If a step throws, the catch resets to the text-only look and leaves the previous
	 * adData in place.
	 */
	fun bindData(text: String, newData: JSONObject?) {
		try {
			// Bubble entries are joined with single spaces and only &amp; is unescaped. For
			// example, ["A", "B&amp;C"] becomes "A B&C".
			if (newData != null && newData.has("bubble") && newData.optJSONArray("bubble") != null && newData.optJSONArray("bubble").length() > 0) {
				val bubble = newData.optJSONArray("bubble") ?: JSONArray()
				val textBuilder = StringBuilder()
				for (i in 0 until bubble.length()) {
					if (i > 0) {
						textBuilder.append(" ")
					}
					textBuilder.append(bubble.optString(i))
					if (i == 0) {
						binding!!.gnbAdsearch.text = unescapeAmp(textBuilder.toString())
					}
				}
				binding!!.gnbAdsearch.text = unescapeAmp(textBuilder.toString())
			} else {
				binding!!.gnbAdsearch.text = unescapeAmp(text)
			}
			binding!!.gnbAdsearch.isSelected = true
			// For example, the text "A B&C" gives the label "A B&C 검색".
			binding!!.gnbTextSearch.contentDescription = binding!!.gnbAdsearch.text.toString() + " 검색"
			if (newData != null && newData.optString("imageUrl").isNotEmpty()) {
				// The banner stays invisible until the image loads; logImageBannerImpression then
				// shows it. The transparent text keeps the field in place under the banner.
				binding!!.gnbAdsearchImage.visibility = INVISIBLE
				binding!!.gnbAdsearchImage.tag = binding!!.gnbAdsearch.text.toString()
				binding!!.gnbAdsearchImage.setOnCompleteListener(object : GlideImageView.OnCompleteListener {
					override fun onComplete(imageView: GlideImageView, width: Int, height: Int) {
						logImageBannerImpression(newData, imageView, width, height)
					}
				})
				binding!!.gnbAdsearchImage.setFlexibleWidthView(newData.optString("imageUrl"))
				binding!!.gnbAdsearch.setTextColor(Color.TRANSPARENT)
				hasImageBanner = true
			} else {
				binding!!.gnbAdsearchImage.visibility = GONE
				binding!!.gnbAdsearchImage.tag = null
				binding!!.gnbAdsearch.setTextColor(Color.parseColor("#999999"))
				hasImageBanner = false
			}
			adData = newData
		} catch (e: Exception) {
			// This mirrors the no-banner branch so a failed bind never leaves the banner half set
			// up.
			binding!!.gnbAdsearchImage.visibility = GONE
			binding!!.gnbAdsearchImage.tag = null
			binding!!.gnbAdsearch.setTextColor(Color.parseColor("#999999"))
			hasImageBanner = false
			AppLog.getLogger()!!.logException(logTag, e)
		}
	}

	var subscription: Disposable? = null

	init {
		// The layout is inflated without a parent and then added with full width and content
		// height.
		binding = GnbmainBottomBinding.inflate(LayoutInflater.from(context))
		addView(binding!!.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
		binding!!.gnbCart.setOnClickListener { v: View ->
			try {
				// A dimmed cart button forwards to the search ad handler
				if (v.alpha < 1.00f) {
					onAdClick(v)
					return@setOnClickListener
				}
				LockScreenInstance.getInstance().reset()
				ClickTracker.track(v, TrackingLog("click.gnb_module.cart", Log20BodyField.BTN_NAME, "GNB모듈>장바구니클릭"))
				HbComponentManager.getInstance().openAppLink(DataManager.AppSettings.getInstance().getUrl("cart"))
			} catch (e: Exception) {
				AppLog.getLogger()!!.logException(logTag, e)
			}
		}
		binding!!.gnbTextSearch.setOnClickListener { v: View ->
			onAdClick(v) }
		// A tap on the field itself only opens search, with no query and no ad link.
		binding!!.gnbAdsearch.setOnClickListener { v: View ->
			try {
				HbComponentManager.getInstance().gnbController.topBar
				ClickTracker.track(v, TrackingLog("click.gnb_module.search_open", Log20BodyField.BTN_NAME, "GNB모듈>검색창 활성화"))
				Intro.instance.getSearchView().openSearch(searchType, null)
			} catch (e: Exception) {
				AppLog.getLogger()!!.logException(logTag, e)
			}
		}
	}

	/**
	 * Throws after onDetachedFromWindow has cleared binding.
	 */
	fun getBinding(): GnbmainBottomBinding {
		return binding!!
	}

	/**
	 * Shows the loaded banner and logs its impression. It returns early when hasImageBanner is
	 * false, for example when bindData switched to text before the image finished loading.
	 * sourceId is set only when there is no current history item or browser and the current
	 * fragment is a MainNativeFragment.
	 */
	fun logImageBannerImpression(data: JSONObject, view: GlideImageView, width: Int, height: Int) {
		if (!hasImageBanner) {
			return
		}
		view.visibility = VISIBLE
		val trackingLog = TrackingLog("impression.gnb_module.image_banner")
		trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
		val contentNo = data.optString("content_no")
		if (contentNo.isNotEmpty()) {
			trackingLog.putStringField(Log20BodyField.CONTENT_NO, contentNo)
		}
		try {
			if (HbComponentManager.getInstance().getCurrentHistoryItem() == null && HbComponentManager.getInstance().getCurrentBrowser() == null && Intro.instance.getCurrentFragment() is MainNativeFragment) {
				val mainFragment: MainNativeFragment = Intro.instance.getCurrentFragment() as MainNativeFragment
				trackingLog.sourceId = mainFragment.arguments?.getString(PageFragment.ARG_PAGE_ID)
			}
		} catch (e: Exception) {
			AppLog.getLogger()!!.logException(logTag, e)
		}
		ImpressionLogger.logImpressionSafely(binding!!.root.getContext(), data, trackingLog)
	}

	/**
	 * Set by bindData; it tells the image load callback whether the banner is still wanted.
	 */
	@JvmField
	var hasImageBanner = false
	/**
	 * Runs on each attach and replaces the stored subscription.
	 */
	fun register() {
		try {
			subscription = CartCountManager.getInstance().subscribe(SearchCallback())
		} catch (e: Exception) {
			AppLog.getLogger()!!.logException(logTag, e)
		}
	}

	fun unregister() {
		try {
			if (subscription != null) {
				// The field is not cleared, so the next register overwrites it.
				subscription!!.dispose()
			}
		} catch (e: Exception) {
			AppLog.getLogger()!!.logException(logTag, e)
		}
	}

	/**
	 * Forwards each new cart count to GnbController.setCartCount.
	 */
	class SearchCallback : CartCountManager.CartCountListener {
		override fun onCountChanged(itemCount: String) {
			GnbController.setCartCount(itemCount)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		register()
	}

	/**
	 * The subscription is disposed before binding is cleared, and binding is cleared before the
	 * superclass call.
	 */
	override fun onDetachedFromWindow() {
		unregister()
		binding = null
		super.onDetachedFromWindow()
	}
}
