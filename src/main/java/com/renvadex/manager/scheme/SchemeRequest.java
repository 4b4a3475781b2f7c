/*
 * Carries one scheme URL together with the Activity and View it came from. Handlers read these
 * through the getters and must allow for the Activity or View being null.
 */
package com.renvadex.manager.scheme;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SchemeRequest {
    @NonNull
    public final String url;

    @Nullable
    public final Activity activity;

    @Nullable
    public final View view;

    /**
     * Stores the arguments as given, without checking them.
     */
    public SchemeRequest(@NonNull String url, @Nullable Activity activity, @Nullable View view) {
        this.url = url;
        this.activity = activity;
        this.view = view;
    }

    @Nullable
    public final Activity getActivity() {
        return this.activity;
    }

    @NonNull
    public final String getUrl() {
        return this.url;
    }

    @Nullable
    public final View getView() {
        return this.view;
    }

}
