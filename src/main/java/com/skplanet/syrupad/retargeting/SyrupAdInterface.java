/*
 * Exposes two values to JavaScript in a WebView: the SDK version constant and the device
 * identifier held by the SdkContext singleton. Only methods annotated with @JavascriptInterface
 * are callable from page scripts.
 */
package com.skplanet.syrupad.retargeting;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.skplanet.syrupad.retargeting.common.Constant;
import com.skplanet.syrupad.retargeting.common.SdkContext;

public class SyrupAdInterface {
    Context mContext;

    public SyrupAdInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public String getVersion() {
        return Constant.VERSION;
    }

    @JavascriptInterface
    public String getDeviceId() {
        // The first call creates SdkContext with this context, and the value is null if that setup
        // found no context or no declared receiver.
        return SdkContext.getInstance(mContext).getSaid();
    }
}
