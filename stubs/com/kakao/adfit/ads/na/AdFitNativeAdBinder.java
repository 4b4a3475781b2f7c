// Stand-in for the Kakao AdFit SDK (not served by any registry here): binds a loaded native ad to its layout (the stand-in loads
// none, so no binder is handed out).
package com.kakao.adfit.ads.na;

import android.view.View;

public abstract class AdFitNativeAdBinder {
    public abstract void bind(AdFitNativeAdLayout layout);

    public abstract void unbind();

    public abstract void setOnAdClickListener(OnAdClickListener listener);

    public interface OnAdClickListener {
        void onAdClicked(View adView);
    }
}
