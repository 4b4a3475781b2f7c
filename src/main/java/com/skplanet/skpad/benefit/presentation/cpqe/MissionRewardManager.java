/*
 * Holds a campaign event dispatcher and connects a caller's reward listener to mission reward
 * events. requestReward unregisters any previous MissionEventManager subscription before
 * registering, so only the newest listener gets events from this path. A null listener yields a
 * subscription that only logs.
 */
package com.skplanet.skpad.benefit.presentation.cpqe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;

public class MissionRewardManager {

    @NonNull
    public final CampaignEventDispatcher campaignEventDispatcher;
    public RewardEventListener rewardListener;

    public MissionRewardManager(@NonNull CampaignEventDispatcher campaignEventDispatcher) {
        this.campaignEventDispatcher = campaignEventDispatcher;
    }

    public void requestReward(@Nullable RewardEventListener listener) {
        rewardListener = listener;
        MissionEventManager.unregisterBrowserEventListener();
        MissionEventManager.registerEventListener(rewardListener);
    }


}
