/*
 * Static helpers assign a FeedViewModelFactory and an AuthManager straight to fields of an
 * existing FeedBottomSheetActivity, which therefore cannot keep those fields private.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import com.skplanet.skpad.benefit.core.auth.AuthManager;

/**
 * Sets the injected fields of an already created FeedBottomSheetActivity.
 */
public final class FeedBottomSheetActivity_MembersInjector {
    public static void injectFeedViewModelFactory(FeedBottomSheetActivity instance, FeedViewModelFactory feedViewModelFactory) {
        instance.feedViewModelFactory = feedViewModelFactory;
    }

    public static void injectAuthManager(FeedBottomSheetActivity instance, AuthManager authManager) {
        instance.authManager = authManager;
    }
}
