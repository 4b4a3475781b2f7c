/*
 * Shows a web page in a full-screen bottom sheet. WebViewDialog puts WebViewDialogContent inside
 * FullContentBottomSheet, and that content places a title row above a padded, scrolling pane
 * holding an Android WebView. setupWebView sets up that WebView and starts loading the URL. The
 * same onDismiss callback goes to both the sheet and the title's click.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.dialogs

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.renvadex.mediatool.presentation.composables.FullContentBottomSheet
import com.renvadex.mediatool.presentation.screen.register.composables.CommonTitle
import com.renvadex.util.DialogWebViewClient
import com.renvadex.mediatool.util.ScrollConfig
import com.renvadex.mediatool.util.verticalScrollWithScrollbar

/**
 * Called from the AndroidView update block, which may run more than once; each call sets a new
 * client and loads the URL again.
 */
fun setupWebView(url: String, view: WebView) {
    view.apply {
        setBackgroundColor(android.graphics.Color.WHITE)
        webViewClient = DialogWebViewClient()
        settings.apply {
            // Makes the page's viewport meta tag take effect, so pages built for mobile are laid
            // out at their intended width.
            useWideViewPort = true
            javaScriptEnabled = true
            // Ignores the cache, so each load fetches the page from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        loadUrl(url)
    }
}

@Composable
fun WebViewDialogContent(commonTitle:String,url: String, onDismiss: () -> Unit) {
    // Remembered so the scroll position and scrollbar survive recomposition of the pane below.
    val scrollState = rememberScrollState()

    Surface(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        content = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonTitle(text = commonTitle, onClick = onDismiss)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 20.dp)
                        .background(color = Color(0xffFAFAFA))
                        .verticalScrollWithScrollbar(scrollState, scrollConfig = ScrollConfig()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {

                        if (url.isNotEmpty()) {
                            // When url is empty no WebView is created, and the grey pane stays
                            // blank under the title.
                            AndroidView(
                                factory = ::WebView,
                                update = {
                                    setupWebView(url, view = it)
                                }
                            )
                        }
                    }
                )
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewDialog(
    commonTitle: String,
    url: String,
    onDismiss: () -> Unit = {}
) {
    // onDismiss defaults to doing nothing, so by default both dismissing the sheet and clicking
    // the title run no extra code.
    FullContentBottomSheet(
        content= { WebViewDialogContent(commonTitle, url, onDismiss) },
        onDismiss = onDismiss
    )
}
