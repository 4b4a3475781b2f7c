package com.skplanet.skpad.benefit.presentation.nativead;

/**
 * UI 레벨에서 캠페인 이벤트 참여 여부를 전달받는 리스너
 */
public interface CampaignParticipationListener {

    /**
     * 캠페인에 참여했을 때 호출된다.
     */
    void onCampaignParticipated(int campaignId);
}
