/*
 * Dagger factory for PostRewardParamBuilder: create returns one shared factory held in
 * InstanceHolder, while each get builds a new builder with its own empty map.
 */
package com.skplanet.skpad.benefit.core.ad;

import dagger.internal.Factory;

public final class PostRewardParamBuilder_Factory implements Factory {
  public static PostRewardParamBuilder_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PostRewardParamBuilder newInstance() {
    return new PostRewardParamBuilder();
  }

  @Override
  public PostRewardParamBuilder get() {
    return newInstance();
  }

  public static abstract class InstanceHolder {
    public static final PostRewardParamBuilder_Factory INSTANCE = new PostRewardParamBuilder_Factory();

    public static PostRewardParamBuilder_Factory getInstance() {
      return INSTANCE;
    }
  }
}
