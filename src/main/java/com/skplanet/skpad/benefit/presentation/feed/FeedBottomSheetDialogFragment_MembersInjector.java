/*
 * Static helpers assign a FeedViewModelFactory and a FeedEventTracker straight to fields of an
 * existing FeedBottomSheetDialogFragment; the fields cannot be private, and nothing here checks
 * for null or call order.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker;

/**
 * Sets the injected fields of an already created FeedBottomSheetDialogFragment.
 */
public final class FeedBottomSheetDialogFragment_MembersInjector {
    public static void injectFeedViewModelFactory(FeedBottomSheetDialogFragment instance, FeedViewModelFactory feedViewModelFactory) {
        instance.feedViewModelFactory = feedViewModelFactory;
    }

    public static void injectFeedEventTracker(FeedBottomSheetDialogFragment instance, FeedEventTracker feedEventTracker) {
        instance.feedEventTracker = feedEventTracker;
    }
}
