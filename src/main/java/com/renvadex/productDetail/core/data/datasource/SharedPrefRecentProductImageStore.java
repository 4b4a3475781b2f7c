/*
 * Saves a non-blank product image URL to shared preferences under a fixed key. It keeps the
 * application context rather than the given context, so the store holds no reference to a
 * shorter-lived context.
 */
package com.renvadex.productDetail.core.data.datasource;

import android.content.Context;

import com.renvadex.util.SharedPreferencesUtil;

import kotlin.text.StringsKt;

public final class SharedPrefRecentProductImageStore implements RecentProductImageStore {
    public final Context appContext;

    public SharedPrefRecentProductImageStore(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
    }

    @Override
    public void saveRecentProductImageUrl(String imageUrl) {
        // Blank or whitespace-only URLs are ignored, so any previously saved value stays in place.
        if (StringsKt.isBlank(imageUrl)) {
            return;
        }
        SharedPreferencesUtil.putString(this.appContext, "SPF_TOOLBAR_RECENT_VIEW_PRODUCT_IMGURL", imageUrl);
    }
}
