/*
 * Builds ArticleRemoteDataSourceRetrofit objects for Dagger from three providers: an Android
 * Context, a base URL string and a Retrofit instance. Each get() resolves all three and hands them
 * to newInstance, so every call constructs a new data source.
 */
package com.skplanet.skpad.benefit.core.article.data.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ArticleRemoteDataSourceRetrofit_Factory implements Factory<ArticleRemoteDataSourceRetrofit> {
  private final Provider<Context> contextProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ArticleRemoteDataSourceRetrofit_Factory(Provider<Context> contextProvider,
      Provider<String> baseUrlProvider, Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArticleRemoteDataSourceRetrofit get() {
    // Providers are asked in constructor-argument order, and a failure in any of them propagates
    // straight out of get().
    return newInstance(contextProvider.get(), baseUrlProvider.get(), retrofitProvider.get());
  }

  public static ArticleRemoteDataSourceRetrofit_Factory create(Provider<Context> contextProvider,
      Provider<String> baseUrlProvider, Provider<Retrofit> retrofitProvider) {
    return new ArticleRemoteDataSourceRetrofit_Factory(contextProvider, baseUrlProvider, retrofitProvider);
  }

  public static ArticleRemoteDataSourceRetrofit newInstance(Context context, String baseUrl,
      Retrofit retrofit) {
    return new ArticleRemoteDataSourceRetrofit(context, baseUrl, retrofit);
  }
}
