/*
 * Supplies VersionContext instances from a DataStore provider. get resolves the provider and
 * builds a new VersionContext on every call, and each new instance reads the stored out-of-memory
 * flag right away.
 */
package com.skplanet.skpad.benefit.core;

import com.skplanet.skpad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VersionContext_Factory implements Factory<VersionContext> {
  public final Provider<DataStore> dataStoreProvider;

  public VersionContext_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public VersionContext get() {
    return newInstance(dataStoreProvider.get());
  }

  public static VersionContext_Factory create(Provider<DataStore> dataStoreProvider) {
    return new VersionContext_Factory(dataStoreProvider);
  }

  // Direct construction for callers that already hold a DataStore.
  public static VersionContext newInstance(DataStore dataStore) {
    return new VersionContext(dataStore);
  }
}
