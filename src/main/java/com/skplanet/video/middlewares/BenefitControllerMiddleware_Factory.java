/*
 * Supplies BenefitControllerMiddleware objects, which take no arguments and no type parameter.
 * create hands out one shared factory, but get() still builds a new middleware on each call.
 */
package com.skplanet.video.middlewares;

import dagger.internal.Factory;

public final class BenefitControllerMiddleware_Factory implements Factory<BenefitControllerMiddleware> {

  @Override
  public BenefitControllerMiddleware get() {
    return newInstance();
  }

  public static BenefitControllerMiddleware_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static BenefitControllerMiddleware newInstance() {
    return new BenefitControllerMiddleware();
  }

  // Holds the shared factory instance
  public abstract static class InstanceHolder {
    /**
     * Final and built on first use of InstanceHolder, so every create() call returns this same
     * object.
     */
    public static final BenefitControllerMiddleware_Factory INSTANCE = new BenefitControllerMiddleware_Factory();

    public static BenefitControllerMiddleware_Factory getInstance() {
      return INSTANCE;
    }
  }
}
