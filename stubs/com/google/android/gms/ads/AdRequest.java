// Stand-in for Google Mobile Ads: a request for an ad; it carries nothing, as no ad network is reached.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }
}
