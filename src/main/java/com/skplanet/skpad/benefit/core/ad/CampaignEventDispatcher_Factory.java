/*
 * Creates CampaignEventDispatcher instances from six providers: the event-URL, reward,
 * reward-event, conversion-check and block-ad use cases, plus a reward error factory. create
 * stores the providers. Each get call reads all six in constructor order and hands them to
 * newInstance, which calls the dispatcher constructor. newInstance can also be called directly
 * with ready objects, bypassing the providers. The factory keeps no instances of its own, so
 * whether two dispatchers share a use case depends only on how each provider is bound.
 */
package com.skplanet.skpad.benefit.core.ad;

import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestBlockAdUseCase;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestRewardUseCase;
import com.skplanet.skpad.benefit.core.ad.reward.RewardErrorFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignEventDispatcher_Factory implements Factory {
  /**
   * Providers are stored as raw types; get casts each result back to the parameter type the
   * constructor expects.
   */
  public final Provider requestEventUrlUseCaseProvider;

  public final Provider requestRewardUseCaseProvider;

  public final Provider requestRewardEventUseCaseProvider;

  public final Provider requestConversionCheckUseCaseProvider;

  public final Provider requestBlockAdUseCaseProvider;

  public final Provider rewardErrorFactoryProvider;

  public CampaignEventDispatcher_Factory(
      Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider,
      Provider<RequestRewardUseCase> requestRewardUseCaseProvider,
      Provider<RequestRewardEventUseCase> requestRewardEventUseCaseProvider,
      Provider<RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider,
      Provider<RequestBlockAdUseCase> requestBlockAdUseCaseProvider,
      Provider<RewardErrorFactory> rewardErrorFactoryProvider) {
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.requestRewardUseCaseProvider = requestRewardUseCaseProvider;
    this.requestRewardEventUseCaseProvider = requestRewardEventUseCaseProvider;
    this.requestConversionCheckUseCaseProvider = requestConversionCheckUseCaseProvider;
    this.requestBlockAdUseCaseProvider = requestBlockAdUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  @Override
  public CampaignEventDispatcher get() {
    return newInstance((RequestEventUrlUseCase) requestEventUrlUseCaseProvider.get(), (RequestRewardUseCase) requestRewardUseCaseProvider.get(), (RequestRewardEventUseCase) requestRewardEventUseCaseProvider.get(), (RequestConversionCheckUseCase) requestConversionCheckUseCaseProvider.get(), (RequestBlockAdUseCase) requestBlockAdUseCaseProvider.get(), (RewardErrorFactory) rewardErrorFactoryProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read from them until get runs.
   */
  public static CampaignEventDispatcher_Factory create(
      Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider,
      Provider<RequestRewardUseCase> requestRewardUseCaseProvider,
      Provider<RequestRewardEventUseCase> requestRewardEventUseCaseProvider,
      Provider<RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider,
      Provider<RequestBlockAdUseCase> requestBlockAdUseCaseProvider,
      Provider<RewardErrorFactory> rewardErrorFactoryProvider) {
    return new CampaignEventDispatcher_Factory(requestEventUrlUseCaseProvider, requestRewardUseCaseProvider, requestRewardEventUseCaseProvider, requestConversionCheckUseCaseProvider, requestBlockAdUseCaseProvider, rewardErrorFactoryProvider);
  }

  /**
   * Plain constructor call with no caching, used by get and open to callers that already hold the
   * six dependencies.
   */
  public static CampaignEventDispatcher newInstance(
      RequestEventUrlUseCase requestEventUrlUseCase, RequestRewardUseCase requestRewardUseCase,
      RequestRewardEventUseCase requestRewardEventUseCase, RequestConversionCheckUseCase requestConversionCheckUseCase,
      RequestBlockAdUseCase requestBlockAdUseCase, RewardErrorFactory rewardErrorFactory) {
    return new CampaignEventDispatcher(requestEventUrlUseCase, requestRewardUseCase, requestRewardEventUseCase, requestConversionCheckUseCase, requestBlockAdUseCase, rewardErrorFactory);
  }
}
