package com.lannotra.pointplus;

import android.net.Uri;

/**
 * 광고 landing url 을 여는 앱의 브라우저
 */
public interface Browser {
    void openBrowser(Uri uri);
}
