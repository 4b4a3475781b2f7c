/*
 * Static helpers assign a FeedViewModelFactory, a FeedEventTracker and a FeedToolbarMenuFactory
 * straight to fields of an existing FeedBottomSheetFeedFragment. The fields cannot be private,
 * each helper works independently of the others, and a null argument is stored as is.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

/**
 * Sets the injected fields of an already created FeedBottomSheetFeedFragment.
 */
public final class FeedBottomSheetFeedFragment_MembersInjector {
    public static void injectFeedViewModelFactory(FeedBottomSheetFeedFragment instance, FeedViewModelFactory feedViewModelFactory) {
        instance.feedViewModelFactory = feedViewModelFactory;
    }

    public static void injectFeedEventTracker(FeedBottomSheetFeedFragment instance, FeedEventTracker feedEventTracker) {
        instance.feedEventTracker = feedEventTracker;
    }

    public static void injectToolbarMenuFactory(FeedBottomSheetFeedFragment instance, FeedToolbarMenuFactory toolbarMenuFactory) {
        instance.toolbarMenuFactory = toolbarMenuFactory;
    }
}
