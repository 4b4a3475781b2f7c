/*
 * Shows game web views kept in the companion object, so they outlive any single activity; a view
 * must be attached before launch, or onCreate finishes at once. onCreate binds the active view to
 * this instance, moves it into the layout and loads the intent's game URL only if nothing is
 * loaded yet. Pause and resume send scripts to the game view, back presses walk history or call a
 * JS hook, and page navigation relaunches through the navigator.
 */
package com.renvadex.game.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.renvadex.game.AnimRes
import com.renvadex.game.LayoutRes2
import com.renvadex.game.manager.RenvadexGameManager
import com.renvadex.game.provider.GameProviders
import com.renvadex.game.ui.webview.GameWebView
import com.renvadex.game.ui.webview.WebViewHost
import com.renvadex.game.util.TraceHolder
import com.renvadex.game.util.UrlUtils

/**
 * 게임 전용 Activity를 위한 공통 베이스 클래스.
 * 게임 액티비티는 이 클래스를 상속하여 공유되는 웹뷰들을 관리한다.
 */
abstract class RenvadexGameActivity : AppCompatActivity(), WebViewHost {
	
	companion object {
		/**
		 * lateinit, so it must be assigned before onCreate or any method here reads it.
		 */
		@SuppressLint("StaticFieldLeak")
		lateinit var gameContext: GameProviders

		@SuppressLint("StaticFieldLeak")
        private var activeWebView: GameWebView? = null
		@SuppressLint("StaticFieldLeak")
		private var gameWebView: GameWebView? = null
		@SuppressLint("StaticFieldLeak")
		private var overlayWebView: GameWebView? = null
		private var backInterceptEnabled: Boolean = false

		/**
		 * Hash of the newest instance, so cleanup can tell when an older activity is being
		 * destroyed.
		 */
		private var activityHashCode = -1
		/**
		 * activeWebView is only nulled, since it is only ever assigned a view that is also stored
		 * in one of the two slots.
		 */
		fun clearWebViews() {
			gameWebView?.destroy()
			gameWebView = null

			overlayWebView?.destroy()
			overlayWebView = null

			activeWebView = null
		}

		fun hasGameWebView(): Boolean = gameWebView != null

		fun hasOverlayWebView(): Boolean = overlayWebView != null


		/**
		 * JS 콜백을 수행할 WebView를 지정한다.
		 */
		fun attachGameWebView(webView: GameWebView? = gameWebView) {
			// A null argument, or the default while no game view is stored, changes nothing;
			// otherwise the view becomes both the game view and the JS target.
			webView?.let {
				gameWebView = it
				activeWebView = it
			}
		}

		fun attachOverlayWebView(webView: GameWebView? = overlayWebView) {
			webView?.let {
				overlayWebView = it
				activeWebView = it
			}
		}

        /**
         * No-op without an active view. Example: "javascript:cb(1)" becomes
         * "javascript:try{cb(1)}catch(e){};", so page errors are swallowed.
         */
        fun loadScript(script: String?) {

            try {
                if (script == null || script.isEmpty()) {
                    TraceHolder.trace.error("RenvadexGameActivity", "Fail to load script because of script is null.")
                    return
                }
				activeWebView?.let {
					var url = script.replace("javascript:".toRegex(), "")

					TraceHolder.trace.debug("RenvadexGameActivity", "loadScript: " + url)
					url = "javascript:try{$url}catch(e){};"
					it.loadUrl(url)
				}
            } catch (e: Exception) {
                TraceHolder.trace.logException("RenvadexGameActivity", e)
            }
        }

		private var currentUrl: String = ""
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		if (isInMultiWindowMode) {
			finish()
		}
	}



	/**
	 * API 34 and later use overrideActivityTransition, older versions overridePendingTransition;
	 * errors are only logged.
	 */
	private fun applyOpenTransition(entering: Int, exiting: Int) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, entering, exiting)
			} else {
				@Suppress("DEPRECATION")
				overridePendingTransition(entering, exiting)
			}
		} catch (e: NoSuchMethodError) {
			TraceHolder.trace.logException("RenvadexGameActivity", e)
		} catch (e: Exception) {
			TraceHolder.trace.logException("RenvadexGameActivity", e)
		}
	}

	private fun applyCloseTransition(entering: Int, exiting: Int) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, entering, exiting)
			} else {
				@Suppress("DEPRECATION")
				overridePendingTransition(entering, exiting)
			}
		} catch (e: NoSuchMethodError) {
			TraceHolder.trace.logException("RenvadexGameActivity", e)
		} catch (e: Exception) {
			TraceHolder.trace.logException("RenvadexGameActivity", e)
		}
	}

	/**
	 * 현재 WebView를 rootView에 붙이고, 아직 로드된 URL이 없으면 게임 URL을 로드한다.
	 */
	protected fun loadGameUrl(rootView: ViewGroup) {

		// A null or blank URL is never loaded below.
		var url = intent.getStringExtra("URL_GAME_PLAY_URL")

		// For the static game URL, the top margin reaches the page as the UnsafeTop query
		// parameter.
		if (gameContext.preferenceChecks.isCloverGameStaticUrl(url)) {
			url = UrlUtils.appendQueryParam(url, "UnsafeTop", gameContext.gameConfig.marginTop.toString())
		}

		TraceHolder.trace.debug("RenvadexGameActivity", "Game loadGameUrl = " + url)
		// The shared view may still sit in an earlier activity's layout, so that parent is emptied
		// before adding it here.
		activeWebView?.let { webView ->
			webView.parent?.let { parent ->
				(parent as ViewGroup).removeAllViews()
			}
			rootView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

			// A view that already shows a page keeps it, so reattaching does not restart the game
			// and currentUrl stays empty.
			val loadedUrl = webView.url
			if (loadedUrl.isNullOrEmpty()) {
				if (!url.isNullOrBlank()) {
					Companion.currentUrl = url
					webView.loadUrl(url)
				}
			}
		}
	}

	override fun setBackEnabled(enabled: Boolean) {
		backInterceptEnabled = enabled
	}

	override fun reload() {
		finish()
	}

	/**
	 * Marks the game inactive first, so this activity's onDestroy may destroy the view.
	 */
	override fun loadUrl(url: String) {
		setZoomEnabled(false)
		gameContext.navigator.startActivityWithExtras(this, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, "FORWARD_URL" to url)
	}

	/**
	 * Marks the game active, so onDestroy keeps the web view alive.
	 */
	override fun evaluateScript(scheme: String) {
		setZoomEnabled(true)
		gameContext.navigator.startActivityWithExtras(this, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, "URL_GAME_MISSION" to scheme)
	}

	override fun finish() {
		super.finish()
		applyCloseTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
	}

	override fun getCurrentUrl(): String {
		return Companion.currentUrl
	}

	/**
	 * WebView에서 게임 상태가 변경되었을 때 호출된다.
	 * 게임 실행 여부를 기록한다.
	 */
	override fun setZoomEnabled(isGameActive: Boolean) {
		gameActive = isGameActive
	}

	/**
	 * 풀스크린 여부에 따라 상태바를 숨기거나 보인다.
	 */
	override fun setScrollEnabled(isFull: Boolean) {
		if (isFull) {
			gameContext.statusBarController.applyExpandedStatusBar()
		} else {
			gameContext.statusBarController.applyOpaqueStatusBar()
		}
	}

	/**
	 * 광고 Activity의 결과를 수신하여 JS 콜백을 실행한다.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Example: callback extra "onAd" without an action extra runs onAd("N"); without a
		// callback extra nothing runs.
		if (requestCode == 5323 && resultCode == RESULT_OK && data != null) {
			try {
				val adResult = data.getStringExtra("RESULT_AD_ACTION") ?: "N"
				val callback = data.getStringExtra("RESULT_AD_CALLBACK")
				callback?.let {
					val script = "$it(\"$adResult\");"
					loadScript(script)
				}
			} catch (e: Exception) {
				TraceHolder.trace.logException("RenvadexGameActivity", e)
			}
		}
	}

	/**
	 * 게임 WebView의 생명주기를 관리하고 기본 UI를 초기화한다.
	 */
    override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
        // The companion field is static and would otherwise keep the previous activity's URL.
        Companion.currentUrl = ""
		activityHashCode = hashCode()
		applyOpenTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)

		val contentView = layoutInflater.inflate(LayoutRes2.activity_game, null)
		setContentView(contentView)

		// 2. WebView를 붙일 루트 컨테이너
		val rootContainer = findViewById<ViewGroup>(com.renvadex.game.IdRes2.root)
		// 3. 상태바 처리
		gameContext.statusBarController.setupSystemBars(this, rootContainer)

		// With no attached view the activity finishes, but the setup below still runs.
		val webViewToAdd = activeWebView
		if (webViewToAdd == null) {
			finish()
		} else {
			webViewToAdd.setGameWebViewInterface(this)
			activeWebView?.attachClient(this@RenvadexGameActivity)


			// url loading
			loadGameUrl(rootContainer)
		}

		// 5. 메인 WebView 상태바 설정
		gameContext.statusBarController.applyExpandedStatusBar()


		try {
			ExAdActivity.initSdk(this)
		} catch (e : Exception) {
			TraceHolder.trace.logException("RenvadexGameActivity", e)
		}

		// The callback passes itself so handleBackPressed can remove it before finishing.
		onBackPressedDispatcher.addCallback(this) {
			handleBackPressed(this@RenvadexGameActivity, this)
		}
	}

	// 게임이 실행 중인지 확인하는 변수
	var gameActive = false

	/**
	 * Activity 종료 시 불필요한 WebView 리소스를 정리한다.
	 */
	override fun onDestroy() {

		super.onDestroy()
		cleanupActiveWebView()
	}

	/**
	 * Skipped while a game runs or when a newer instance exists; otherwise it empties the slot the
	 * active view came from, then destroys it.
	 */
	fun cleanupActiveWebView() {
		if (gameActive || !isCurrentActivity()) return

		if (activeWebView == gameWebView) {
			gameWebView = null
		} else if (activeWebView == overlayWebView) {
			overlayWebView = null
		}
        activeWebView?.destroy()
        activeWebView = null
	}

	private fun isCurrentActivity(): Boolean = activityHashCode == hashCode()

	/**
	 * 화면 이동 시 게임 일시 정지 스크립트를 호출한다.
	 */
	override fun onPause() {
		// Only the game view, never the overlay, gets pause and return scripts; JS errors are
		// caught.
		if (activeWebView == gameWebView) {
			activeWebView?.loadUrl("javascript:try{onGamePause();}catch(e){}")
		}
		super.onPause()
		RenvadexGameManager.requireInstance()!!.clearMission()
	}

	/**
	 * 복귀 시 게임 스크립트를 재개한다.
	 */
	override fun onResume() {
		super.onResume()
		activeWebView?.requestFocus()

		if (activeWebView == gameWebView) {
			activeWebView?.loadUrl("javascript:try{onWebviewReturn();}catch(e){}")
		}
		RenvadexGameManager.requireInstance()!!.resumeMission()
	}

	/**
	 * 뒤로가기를 처리한다.
	 * 오버레이 WebView가 Back 가로채기를 허용하면 JS 콜백을 호출하고,
	 * 그 외에는 WebView 히스토리를 뒤로 이동하거나 Activity를 종료한다.
	 */
	fun handleBackPressed(activity: RenvadexGameActivity, addCallback: OnBackPressedCallback) {
		// Runs once: only with the overlay active and its page passing isKittenMainUrl does the
		// page get onAndroidBackPressed, and interception stays off until re-enabled.
		if (backInterceptEnabled && activeWebView == overlayWebView) {
            val url = activeWebView?.url
			if (gameContext.preferenceChecks.isKittenMainUrl(url)) {
				backInterceptEnabled = false
				activeWebView?.loadUrl("javascript:try{onAndroidBackPressed();}catch(e){}")
				return
			}
		}

		// At the first page the callback is removed and the activity finishes.
		if (activeWebView?.canGoBack() == true) {
            activeWebView?.goBack()
        } else {
			addCallback.remove()
			activity.finish()
		}

	}
    override fun getActivity(): Activity {
        return this
    }


}
