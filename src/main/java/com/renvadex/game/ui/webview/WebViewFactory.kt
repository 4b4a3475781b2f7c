package com.renvadex.game.ui.webview

import android.content.Context
import com.renvadex.game.provider.GameProviderHub

/** Builds a game WebView from the app's providers. */
object WebViewFactory {
    @JvmStatic
    fun createWebView(context: Context, cacheMode: Int, provider: GameProviderHub): GameWebView =
        GameWebView(context, cacheMode, null, provider.webViewConfigurer, provider.navigator, provider.delegate)
}
