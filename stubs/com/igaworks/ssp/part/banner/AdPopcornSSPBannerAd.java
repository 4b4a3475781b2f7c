// Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by any registry here): only its class
// name is checked (SdkIntegrationChecker); the stand-in shows no ad.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class AdPopcornSSPBannerAd extends FrameLayout {
    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }
}
