package com.skplanet.skpad.benefit.presentation.reward;

/**
 * Told how a reward request for a campaign goes: requested, then succeeded or failed.
 */
public interface RewardEventListener {
  void onClicked();

  void onRequested();

  void onSuccess();

  void onFailure(RewardResult rewardResult);
}
