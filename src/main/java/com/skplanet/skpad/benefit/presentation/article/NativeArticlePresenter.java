/*
 * Drives clicks and impressions for one NativeArticle bound to a view. On a click it builds a
 * click URL from the creative's URL, the package name, the vdid, the user's device id and, when
 * present, the interactor's session id. It then hands that URL to the interactor to open. On an
 * impression it uses the article's impressed flag so that the impression URLs are reported and the
 * view notified once per article instance.
 */
package com.skplanet.skpad.benefit.presentation.article;

import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.ad.ClickUrlBuilder;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;

public class NativeArticlePresenter implements NativeArticleContract.Presenter {
    public final NativeArticle article;
    public final CampaignInteractor interactor;
    public final String packageName;
    public final String vdid;
    public final NativeArticleContract.View view;

    public NativeArticlePresenter(NativeArticleContract.View view, NativeArticle article,
                                  CampaignInteractor interactor, String packageName, String vdid) {
        this.view = view;
        this.article = article;
        this.interactor = interactor;
        this.packageName = packageName;
        this.vdid = vdid;
    }

    public final void openClickUrl() {
        final Creative creative = article.getArticle().getCreative();
        // An article without a creative has no click URL, so the click does nothing.
        if(creative == null)
            return;
        final UserProfile userProfile = SKPAdBenefitBase
                .getInstance()
                .getCore()
                .getUserProfile();
        if(userProfile != null) {
            userProfile.getUserId();
        }
        // With no user profile available, the device id sent is 0.
        int userDeviceId = userProfile == null ? 0 : userProfile.getUserDeviceId();
        final ClickUrlBuilder clickUrlBuilder = new ClickUrlBuilder(creative.getClickUrl())
                .packageName(packageName)
                .vdid(vdid)
                .deviceId(userDeviceId);
        String sessionId = interactor.getSessionId();
        // A session id is added only when it is non-null and non-empty.
        if(sessionId != null && !sessionId.isEmpty()) {
            clickUrlBuilder.sessionId(sessionId);
        }
        final String clickUrl = clickUrlBuilder.build();
        // The reward callbacks are empty, so this presenter takes no action on any reward outcome.
        interactor.open(clickUrl, article, null, new RewardEventListener() {
            @Override
            public void onClicked() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(RewardResult rewardResult) {

            }

            @Override
            public void onRequested() {

            }
        });
    }

    @Override
    public void onClicked() {
        openClickUrl();
    }

    @Override
    public void onImpressed() {
        // The flag lives on the shared NativeArticle, so two views bound to the same instance
        // report its impression only once between them.
        if(!article.isImpressed()) {
            article.markImpressed();
            // Impression URLs are sent before the view is told, so listeners run after tracking
            // has been requested.
            interactor.impress(article.getArticle().getImpressionUrls());
            view.onImpressed();
        }
    }
}
