/*
 * Builds ArticleRepositoryImpl objects for Dagger from a provider of ArticleDataSource. Each get()
 * asks the provider for a data source and passes it to newInstance, so every call yields a new
 * repository.
 */
package com.skplanet.skpad.benefit.core.article.data.repository;

import com.skplanet.skpad.benefit.core.article.data.source.ArticleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleRepositoryImpl_Factory implements Factory<ArticleRepositoryImpl> {
  private final Provider<ArticleDataSource> dataSourceProvider;

  public ArticleRepositoryImpl_Factory(Provider<ArticleDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ArticleRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static ArticleRepositoryImpl_Factory create(Provider<ArticleDataSource> dataSourceProvider) {
    return new ArticleRepositoryImpl_Factory(dataSourceProvider);
  }

  public static ArticleRepositoryImpl newInstance(ArticleDataSource dataSource) {
    return new ArticleRepositoryImpl(dataSource);
  }
}
