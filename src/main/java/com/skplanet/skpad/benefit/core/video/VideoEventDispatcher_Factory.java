/*
 * Builds VideoEventDispatcher for Dagger from six dependencies. Five are use cases: fetching a
 * video, fetching its play time, sending a postback, requesting an event URL and sending a PB URL.
 * The sixth is a RewardErrorFactory. The providers are fixed when the factory is created. Each
 * get() pulls one value from every provider and passes them to newInstance() in the constructor's
 * parameter order.
 */
package com.skplanet.skpad.benefit.core.video;

import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.skplanet.skpad.benefit.core.ad.reward.RewardErrorFactory;
import com.skplanet.skpad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase;
import com.skplanet.skpad.benefit.core.video.domain.usecase.FetchVideoUseCase;
import com.skplanet.skpad.benefit.core.video.domain.usecase.SendPBUrlUseCase;
import com.skplanet.skpad.benefit.core.video.domain.usecase.SendPostbackUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoEventDispatcher_Factory implements Factory<VideoEventDispatcher> {
  // One provider per constructor parameter; each is public and final and is set once in the
  // constructor.
  public final Provider<FetchVideoUseCase> fetchVideoUseCaseProvider;

  public final Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider;

  public final Provider<SendPostbackUseCase> sendPostbackUseCaseProvider;

  public final Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider;

  public final Provider<RewardErrorFactory> rewardErrorFactoryProvider;

  public final Provider<SendPBUrlUseCase> sendPBUrlUseCaseProvider;

  // Stores the providers without calling them, so building the factory does not create any use
  // case.
  public VideoEventDispatcher_Factory(Provider<FetchVideoUseCase> fetchVideoUseCaseProvider,
      Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider,
      Provider<SendPostbackUseCase> sendPostbackUseCaseProvider,
      Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider,
      Provider<RewardErrorFactory> rewardErrorFactoryProvider,
      Provider<SendPBUrlUseCase> sendPBUrlUseCaseProvider) {
    this.fetchVideoUseCaseProvider = fetchVideoUseCaseProvider;
    this.fetchVideoPlayTimeUseCaseProvider = fetchVideoPlayTimeUseCaseProvider;
    this.sendPostbackUseCaseProvider = sendPostbackUseCaseProvider;
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
    this.sendPBUrlUseCaseProvider = sendPBUrlUseCaseProvider;
  }

  @Override
  public VideoEventDispatcher get() {
    // Each call reads all six providers again, so the dependencies a new dispatcher gets depend on
    // the providers' own scoping.
    return newInstance(fetchVideoUseCaseProvider.get(), fetchVideoPlayTimeUseCaseProvider.get(), sendPostbackUseCaseProvider.get(), requestEventUrlUseCaseProvider.get(), rewardErrorFactoryProvider.get(), sendPBUrlUseCaseProvider.get());
  }

  // Static entry point that only wraps the given providers; nothing is resolved until get() is
  // called.
  public static VideoEventDispatcher_Factory create(
      Provider<FetchVideoUseCase> fetchVideoUseCaseProvider,
      Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider,
      Provider<SendPostbackUseCase> sendPostbackUseCaseProvider,
      Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider,
      Provider<RewardErrorFactory> rewardErrorFactoryProvider,
      Provider<SendPBUrlUseCase> sendPBUrlUseCaseProvider) {
    return new VideoEventDispatcher_Factory(fetchVideoUseCaseProvider, fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseProvider, requestEventUrlUseCaseProvider, rewardErrorFactoryProvider, sendPBUrlUseCaseProvider);
  }

  // Direct construction path for callers that already hold the six dependencies. The arguments are
  // passed in the VideoEventDispatcher constructor's order.
  public static VideoEventDispatcher newInstance(FetchVideoUseCase fetchVideoUseCase,
      FetchVideoPlayTimeUseCase fetchVideoPlayTimeUseCase, SendPostbackUseCase sendPostbackUseCase,
      RequestEventUrlUseCase requestEventUrlUseCase, RewardErrorFactory rewardErrorFactory,
      SendPBUrlUseCase sendPBUrlUseCase) {
    return new VideoEventDispatcher(fetchVideoUseCase, fetchVideoPlayTimeUseCase, sendPostbackUseCase, requestEventUrlUseCase, rewardErrorFactory, sendPBUrlUseCase);
  }
}
