package com.skplanet.skpad.benefit.presentation.feed.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the view shown above the feed list and binds the user's total reward to it.
 */
public interface FeedHeaderViewAdapter {
    View onCreateView(Context context, ViewGroup parent);

    void onBindView(View view, int totalReward);

    void onDestroyView();
}
