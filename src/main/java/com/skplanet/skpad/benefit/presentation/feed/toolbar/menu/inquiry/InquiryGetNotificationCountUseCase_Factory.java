/*
 * Provides InquiryGetNotificationCountUseCase objects via Dagger's Factory contract; create()
 * always returns the single factory kept in InstanceHolder, and get() delegates to newInstance(),
 * so each request yields a new use case rather than a cached one.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class InquiryGetNotificationCountUseCase_Factory implements Factory<InquiryGetNotificationCountUseCase> {
  public static InquiryGetNotificationCountUseCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InquiryGetNotificationCountUseCase newInstance() {
    return new InquiryGetNotificationCountUseCase();
  }

  @Override
  public InquiryGetNotificationCountUseCase get() {
    return newInstance();
  }

  public abstract static class InstanceHolder {
    public static final InquiryGetNotificationCountUseCase_Factory INSTANCE = new InquiryGetNotificationCountUseCase_Factory();

    public static InquiryGetNotificationCountUseCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
