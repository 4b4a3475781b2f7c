// Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by any registry here): only its class
// name is checked (SdkIntegrationChecker); the stand-in shows no ad.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class AdPopcornSSPNativeAd extends FrameLayout {
    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }
}
