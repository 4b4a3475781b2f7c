package com.skplanet.skpad.benefit.core.js;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.skplanet.skpad.browser.SKPAdJavascriptInterface;

/**
 * The benefit SDK's bridge on its landing pages, registered beside the offerwall bridge.
 */
public class SKPAdBenefitJavascriptInterface extends SKPAdJavascriptInterface {
  public static final String INTERFACE_NAME = "SKPAdBenefit";

  public SKPAdBenefitJavascriptInterface(@NonNull WebView webView) {
    super(webView);
  }

  @NonNull
  @Override
  public String getInterfaceName() {
    return INTERFACE_NAME;
  }
}
