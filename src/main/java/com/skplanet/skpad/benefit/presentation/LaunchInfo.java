/*
 * Carries what a Launcher needs to open a landing page: the URI, an optional unit ID, and an ad or
 * an article. Builder collects these values, and its build() rejects setting both an ad and an
 * article. The constructor copies the builder's fields. The accessors take the creative, event and
 * title from whichever source is present, checking the ad before the article.
 */
package com.skplanet.skpad.benefit.presentation;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Article;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.Event;

public class LaunchInfo {
  public final Uri uri;
  /**
   * Unlike uri, these fields are not final; if both are set later, every accessor uses the ad.
   */
  public Ad ad;
  public Article article;
  public String unitId;

  /**
   * Copies the builder's values; the check that an ad and an article are not both set happens in
   * Builder.build().
   */
  public LaunchInfo(Builder b) {
    this.uri = b.uri;
    this.unitId = b.unitId;
    this.ad = b.ad;
    this.article = b.article;
  }

  @Nullable
  public Ad getAd() {
    return ad;
  }

  @Nullable
  public Article getArticle() {
    return article;
  }

  @Nullable
  public Creative getCreative() {
    if (getAd() != null) {
      return getAd().getCreative();
    } else if (getArticle() != null) {
      return getArticle().getCreative();
    } else {
      return null;
    }
  }

  @Nullable
  public Event getEvent(Event.Type type) {
    if (getAd() != null) {
      return getAd().getEvent(type);
    } else if (getArticle() != null) {
      return getArticle().getEvent(type);
    }
    return null;
  }

  /**
   * Falls back in order: ad title, article channel name, article title, then an empty string. For
   * example, an article whose channel is named "News" and whose title is "X" yields "News".
   */
  @NonNull
  public String getTitle() {
    boolean isAdTitleValid = getAd() != null && getAd().getTitle() != null;
    boolean isChannelNameValid = getArticle() != null && getArticle().getChannel() != null && getArticle().getChannel().getName() != null;
    boolean isArticleTitleValid = getArticle() != null && getArticle().getTitle() != null;

    if (isAdTitleValid) {
      return getAd().getTitle();
    } else if (isChannelNameValid) {
      return getArticle().getChannel().getName();
    } else if (isArticleTitleValid) {
      return getArticle().getTitle();
    }
    return "";
  }

  @Nullable
  public String getUnitId() {
    return unitId;
  }

  @NonNull
  public Uri getUri() {
    return uri;
  }


  public static class Builder {
    public final Uri uri;
    public String unitId;
    public Ad ad;
    public Article article;

    /**
     * The URI is the only value needed up front and cannot change afterwards.
     */
    public Builder(@NonNull Uri uri) {
      this.uri = uri;
    }

    public Builder ad(@Nullable Ad ad) {
      this.ad = ad;
      return this;
    }

    public Builder article(@Nullable Article article) {
      this.article = article;
      return this;
    }

    public Builder unitId(@Nullable String unitId) {
      this.unitId = unitId;
      return this;
    }

    /**
     * Throws IllegalStateException when both an ad and an article are set. Setting neither is
     * allowed; the creative and event are then null and the title is empty.
     */
    public LaunchInfo build() {
      if (ad != null && article != null) {
        throw new IllegalStateException("Can't set both Ad and Article!");
      }
      return new LaunchInfo(this);
    }
  }
}
