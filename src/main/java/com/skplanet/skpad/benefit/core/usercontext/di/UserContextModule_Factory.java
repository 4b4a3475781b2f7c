/*
 * Creates UserContextModule for Dagger from an Android Context. The provider is stored once, and
 * each get() reads a Context from it and hands it to newInstance(), which calls the module's
 * constructor.
 */
package com.skplanet.skpad.benefit.core.usercontext.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserContextModule_Factory implements Factory<UserContextModule> {
  public final Provider<Context> contextProvider;

  public UserContextModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserContextModule get() {
    // The Context is fetched when get() is called, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static UserContextModule_Factory create(Provider<Context> contextProvider) {
    return new UserContextModule_Factory(contextProvider);
  }

  public static UserContextModule newInstance(Context context) {
    return new UserContextModule(context);
  }
}
