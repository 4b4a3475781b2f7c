/*
 * Lists everything MediaView sets on a creative-specific view: aspect-ratio sizing, creative type,
 * image URL, autoplay, and the campaign interactor, native ad and reward listener it is updated
 * with.
 */
package com.skplanet.skpad.benefit.presentation.media;

import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;

/**
 * A view that MediaView shows for one kind of creative (image, html or video).
 */
public interface MediaViewComponent {
  /**
   * Chooses which dimension stays fixed when setAspectRatio sizes the view.
   */
  enum AspectRatioType {
    WIDTH_FIXED, HEIGHT_FIXED
  }

  void setAspectRatio(double aspectRatio);

  void setAspectRatioType(AspectRatioType aspectRatioType);

  void setCreativeType(Creative.Type creativeType);

  void loadMediaImage(String imageUrl);

  void setAutoPlayEnabled(boolean enabled);

  void updateCampaignInteractor(CampaignInteractor campaignInteractor);

  void updateNativeCampaign(NativeAd nativeAd);

  void updateRewardEventListener(RewardEventListener rewardEventListener);

  /**
   * Takes the same int constants as View.setVisibility.
   */
  void setVisibility(int visibility);
}
