/*
 * Supplies InquiryCheckAvailabilityUseCase objects through Dagger's Factory interface: create()
 * always hands back the one factory held in InstanceHolder, while get() and newInstance() build a
 * new use case with its no-argument constructor on every call.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

public final class InquiryCheckAvailabilityUseCase_Factory implements Factory<InquiryCheckAvailabilityUseCase> {
  public static InquiryCheckAvailabilityUseCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InquiryCheckAvailabilityUseCase newInstance() {
    return new InquiryCheckAvailabilityUseCase();
  }

  @Override
  public InquiryCheckAvailabilityUseCase get() {
    return newInstance();
  }

  public abstract static class InstanceHolder {
    public static final InquiryCheckAvailabilityUseCase_Factory INSTANCE = new InquiryCheckAvailabilityUseCase_Factory();

    public static InquiryCheckAvailabilityUseCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
