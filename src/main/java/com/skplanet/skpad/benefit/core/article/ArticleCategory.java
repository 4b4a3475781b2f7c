package com.skplanet.skpad.benefit.core.article;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A category of articles, sent by its name in the "categories" parameter.
 */
public final class ArticleCategory implements Serializable {
  @NonNull
  private final String name;

  public ArticleCategory(@NonNull String name) {
    this.name = name;
  }

  @NonNull
  @Override
  public String toString() {
    return name;
  }
}
