package com.skplanet.skpad.benefit.presentation.reward;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.ad.reward.RewardError;

/**
 * The outcome of a reward request, as the reward listeners receive it.
 */
public enum RewardResult {
  SUCCESS,
  ALREADY_PARTICIPATED,
  BROWSER_NOT_LAUNCHED,
  TOO_SHORT_TO_PARTICIPATE,
  MISSING_REWARD,
  REQUEST_ERROR,
  NETWORK_TIMEOUT,
  UNKNOWN_NETWORK_ERROR,
  UNKNOWN_SERVER_ERROR,
  UNKNOWN_CLIENT_ERROR,
  UNKNOWN_ERROR;

  /** The result of the same name as the error's type. */
  @NonNull
  public static RewardResult getNativeAdRewardResultFromException(@NonNull RewardError error) {
    return valueOf(error.getErrorType().name());
  }
}
