package com.skplanet.skpad.browser;

import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * Base of the objects that SKPAdBrowser adds to its WebView; each is built with the WebView and
 * registered under getInterfaceName().
 */
public abstract class SKPAdJavascriptInterface {
  protected final WebView webView;

  public SKPAdJavascriptInterface(@NonNull WebView webView) {
    this.webView = webView;
  }

  @NonNull
  public abstract String getInterfaceName();
}
