/*
 * Builder gathers a unit's feed settings in public mutable fields, and build passes it to the
 * constructor, which copies each value into a final field and turns every custom Class into its
 * name through nameOf. Screens then read plain settings through the getters and call the build
 * methods, each of which passes a stored name and a default class to createInstanceOrDefault and
 * casts the new object to its interface. Every build call makes a fresh instance, and a missing or
 * unbuildable custom class falls back to the default with only a log entry.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.config.UnitConfig;
import com.skplanet.skpad.benefit.core.article.ArticleCategory;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter;
import com.skplanet.skpad.benefit.presentation.feed.ad.DefaultAdsAdapter;
import com.skplanet.skpad.benefit.presentation.feed.ad.DefaultCpsAdsAdapter;
import com.skplanet.skpad.benefit.presentation.feed.article.ArticlesAdapter;
import com.skplanet.skpad.benefit.presentation.feed.config.OptInFeature;
import com.skplanet.skpad.benefit.presentation.feed.error.FeedErrorViewHolder;
import com.skplanet.skpad.benefit.presentation.feed.error.SKPAdDefaultFeedErrorViewHolder;
import com.skplanet.skpad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.skplanet.skpad.benefit.presentation.feed.feedback.DefaultFeedFeedbackHandler;
import com.skplanet.skpad.benefit.presentation.feed.feedback.FeedFeedbackHandler;
import com.skplanet.skpad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.skplanet.skpad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Settings of the feed of one unit, built through Builder and handed to the feed screens as an
 * extra. Adapters, holders and handlers are kept as class names and created by reflection, falling
 * back to the SDK's own classes.
 */
public class FeedConfig implements UnitConfig, Serializable {
  private static final String TAG = "FeedConfig";

  /**
   * Builder starts at Fullscreen; read back through getUiType.
   */
  public enum UiType {
    Fullscreen, BottomSheet
  }

  /**
   * Also what getUnitId returns for UnitConfig.
   */
  @NonNull
  public final String unitId;
  @NonNull
  public final UiType uiType;
  /**
   * Pixel gap that FeedDividerItemDecoration puts above every row after the first.
   */
  public final int separatorHeight;
  public final boolean tabUiEnabled;
  public final boolean articlesEnabled;
  public final boolean filterUiEnabled;
  public final boolean profileBannerEnabled;
  public final boolean showInquiryButton;
  public final boolean topDATypeEnabled;
  public final boolean imageTypeEnabled;
  public final boolean htmlTypeEnabled;
  @Nullable
  public final String exitInterstitialUnitId;
  @Nullable
  public final String bannerUnitId;
  /**
   * The constructor stores the builder's array itself, and getArticleCategories returns that same
   * array, so a change to either array after build shows here; tabTextArray is shared the same
   * way.
   */
  @Nullable
  public final ArticleCategory[] articleCategories;
  @Nullable
  public final String[] tabTextArray;
  @Nullable
  public final Integer tabBackgroundResId;
  @Nullable
  public final Integer tabSelectedColor;
  @Nullable
  public final Integer tabDefaultColor;
  @Nullable
  public final Integer filterTextSelectedColor;
  @Nullable
  public final Integer filterTextDefaultColor;
  @Nullable
  public final Integer filterBackgroundSelectedColor;
  @Nullable
  public final Integer filterBackgroundDefaultColor;
  /**
   * Same Launcher object the builder held; null when none was set.
   */
  @Nullable
  public final Launcher launcher;
  /**
   * The builder's EnumSet itself, not a copy; containsOptInFeature only queries it.
   */
  @NonNull
  public final EnumSet<OptInFeature> optInFeatures;

  /**
   * Each class field holds a Class.getName result, or null when the builder left the class unset,
   * which makes the matching build method use its default.
   */
  @Nullable
  public final String adsAdapterClass;
  @Nullable
  public final String cpsAdsAdapterClass;
  @Nullable
  public final String articlesAdapterClass;
  @Nullable
  public final String feedHeaderViewAdapterClass;
  @Nullable
  public final String feedToolbarHolderClass;
  @Nullable
  public final String feedErrorViewHolderClass;
  @Nullable
  public final String feedFeedbackHandlerClass;
  @Nullable
  public final String optInAndShowPopButtonHandlerClass;

  /**
   * Copies field by field; strings, booleans and boxed numbers are immutable, so later builder
   * edits leave them unchanged here.
   */
  public FeedConfig(@NonNull Builder b) {
    this.unitId = b.unitId;
    this.uiType = b.uiType;
    this.separatorHeight = b.separatorHeight;
    this.tabUiEnabled = b.tabUiEnabled;
    this.articlesEnabled = b.articlesEnabled;
    this.filterUiEnabled = b.filterUiEnabled;
    this.profileBannerEnabled = b.profileBannerEnabled;
    this.showInquiryButton = b.showInquiryButton;
    this.topDATypeEnabled = b.topDATypeEnabled;
    this.imageTypeEnabled = b.imageTypeEnabled;
    this.htmlTypeEnabled = b.htmlTypeEnabled;
    this.exitInterstitialUnitId = b.exitInterstitialUnitId;
    this.bannerUnitId = b.bannerUnitId;
    this.articleCategories = b.articleCategories;
    this.tabTextArray = b.tabTextArray;
    this.tabBackgroundResId = b.tabBackgroundResId;
    this.tabSelectedColor = b.tabSelectedColor;
    this.tabDefaultColor = b.tabDefaultColor;
    this.filterTextSelectedColor = b.filterTextSelectedColor;
    this.filterTextDefaultColor = b.filterTextDefaultColor;
    this.filterBackgroundSelectedColor = b.filterBackgroundSelectedColor;
    this.filterBackgroundDefaultColor = b.filterBackgroundDefaultColor;
    this.launcher = b.launcher;
    this.optInFeatures = b.optInFeatures;
    // Names are resolved again only later, through Class.forName in createInstanceOrDefault, so a
    // class is looked up each time a build method runs.
    this.adsAdapterClass = nameOf(b.adsAdapterClass);
    this.cpsAdsAdapterClass = nameOf(b.cpsAdsAdapterClass);
    this.articlesAdapterClass = nameOf(b.articlesAdapterClass);
    this.feedHeaderViewAdapterClass = nameOf(b.feedHeaderViewAdapterClass);
    this.feedToolbarHolderClass = nameOf(b.feedToolbarHolderClass);
    this.feedErrorViewHolderClass = nameOf(b.feedErrorViewHolderClass);
    this.feedFeedbackHandlerClass = nameOf(b.feedFeedbackHandlerClass);
    this.optInAndShowPopButtonHandlerClass = nameOf(b.optInAndShowPopButtonHandlerClass);
  }

  @Nullable
  private static String nameOf(@Nullable Class<?> clazz) {
    // Class.getName gives the binary name, for example Outer$Inner for a nested class, which
    // Class.forName accepts back.
    return clazz != null ? clazz.getName() : null;
  }

  /**
   * A new instance of the named class through its public no-argument constructor, or of the
   * default class when the name is null or cannot be built; null when neither can.
   */
  @Nullable
  public final Object createInstanceOrDefault(@Nullable String clazz, @NonNull Class<?> defaultClass) {
    // A null name goes straight to the default without logging anything.
    if (clazz != null) {
      // No type check is made here; the build methods' casts rely on the builder's bounded Class
      // fields.
      try {
        // Needs a no-argument constructor the caller may access: a missing one throws
        // InstantiationException and an inaccessible one IllegalAccessException, both logged
        // before falling back; an exception thrown inside the constructor is not caught and
        // reaches the caller.
        return Class.forName(clazz).newInstance();
      } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
        SKPAdLog.e(TAG, "Failed to instantiate " + clazz + ".", e);
      }
    }
    // Also reached after a failed custom class, so a bad name still yields a working default
    // instance, with only the log to show it.
    try {
      return defaultClass.newInstance();
    } catch (InstantiationException | IllegalAccessException e) {
      SKPAdLog.e(TAG, "Default class cannot be initialized.", e);
      // Null passes through the build methods' casts unchanged, so they can return null too.
      return null;
    }
  }

  @NonNull
  @Override
  public String getUnitId() {
    return unitId;
  }

  /**
   * UnitConfig requires this hook; the feed config needs no setup and ignores the context.
   */
  @Override
  public void onInitialized(@NonNull Context context) {
  }

  @NonNull
  public UiType getUiType() {
    return uiType;
  }

  public boolean isTabUiEnabled() {
    return tabUiEnabled;
  }

  public boolean isArticlesEnabled() {
    return articlesEnabled;
  }

  public boolean isFilterUiEnabled() {
    return filterUiEnabled;
  }

  public boolean isProfileBannerEnabled() {
    return profileBannerEnabled;
  }

  public boolean shouldShowInquiryButton() {
    return showInquiryButton;
  }

  public boolean isTopDATypeEnabled() {
    return topDATypeEnabled;
  }

  public boolean isImageTypeEnabled() {
    return imageTypeEnabled;
  }

  public boolean isHtmlTypeEnabled() {
    return htmlTypeEnabled;
  }

  @Nullable
  public String getExitInterstitialUnitId() {
    return exitInterstitialUnitId;
  }

  @Nullable
  public String getBannerUnitId() {
    return bannerUnitId;
  }

  @Nullable
  public ArticleCategory[] getArticleCategories() {
    return articleCategories;
  }

  @Nullable
  public String[] getTabTextArray() {
    return tabTextArray;
  }

  @Nullable
  public Integer getTabBackgroundResId() {
    return tabBackgroundResId;
  }

  @Nullable
  @ColorRes
  public Integer getTabSelectedColor() {
    return tabSelectedColor;
  }

  @Nullable
  @ColorRes
  public Integer getTabDefaultColor() {
    return tabDefaultColor;
  }

  @Nullable
  @ColorRes
  public Integer getFilterTextSelectedColor() {
    return filterTextSelectedColor;
  }

  @Nullable
  @ColorRes
  public Integer getFilterTextDefaultColor() {
    return filterTextDefaultColor;
  }

  @Nullable
  @ColorRes
  public Integer getFilterBackgroundSelectedColor() {
    return filterBackgroundSelectedColor;
  }

  @Nullable
  @ColorRes
  public Integer getFilterBackgroundDefaultColor() {
    return filterBackgroundDefaultColor;
  }

  @Nullable
  public Launcher getLauncher() {
    return launcher;
  }

  /**
   * False for every feature when the builder's set was left empty, its default.
   */
  public boolean containsOptInFeature(@NonNull OptInFeature feature) {
    return optInFeatures.contains(feature);
  }

  /**
   * Each call builds a new adapter; the cast to the NativeAdViewHolder adapter type is unchecked,
   * as erasure cannot see the custom class's holder type.
   */
  @SuppressWarnings("unchecked")
  public AdsAdapter<AdsAdapter.NativeAdViewHolder> buildAdsAdapter() {
    return (AdsAdapter<AdsAdapter.NativeAdViewHolder>) createInstanceOrDefault(adsAdapterClass, DefaultAdsAdapter.class);
  }

  /**
   * No chained Builder method sets cpsAdsAdapterClass, so a custom class comes only through the
   * public field; otherwise DefaultCpsAdsAdapter is built.
   */
  @SuppressWarnings("unchecked")
  public AdsAdapter<AdsAdapter.NativeAdViewHolder> buildCpsAdsAdapter() {
    return (AdsAdapter<AdsAdapter.NativeAdViewHolder>) createInstanceOrDefault(cpsAdsAdapterClass, DefaultCpsAdsAdapter.class);
  }

  /**
   * Falls back to ArticlesAdapter itself, whose rows show only title and channel.
   */
  @SuppressWarnings("unchecked")
  public ArticlesAdapter<ArticlesAdapter.ArticleViewHolder> buildArticlesAdapter() {
    return (ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>) createInstanceOrDefault(articlesAdapterClass, ArticlesAdapter.class);
  }

  public FeedHeaderViewAdapter buildHeaderViewAdapter() {
    return (FeedHeaderViewAdapter) createInstanceOrDefault(feedHeaderViewAdapterClass, DefaultFeedHeaderViewAdapter.class);
  }

  /**
   * Nullable because createInstanceOrDefault returns null when even the default cannot be built;
   * the other build methods pass that null on just the same.
   */
  @Nullable
  public FeedToolbarHolder buildFeedToolbarHolder() {
    return (FeedToolbarHolder) createInstanceOrDefault(feedToolbarHolderClass, DefaultFeedToolbarHolder.class);
  }

  public FeedErrorViewHolder buildFeedErrorViewHolder() {
    return (FeedErrorViewHolder) createInstanceOrDefault(feedErrorViewHolderClass, SKPAdDefaultFeedErrorViewHolder.class);
  }

  /**
   * feedFeedbackHandlerClass and optInAndShowPopButtonHandlerClass, like articlesAdapterClass, are
   * set only through the builder's public fields.
   */
  public FeedFeedbackHandler buildFeedFeedbackHandler() {
    return (FeedFeedbackHandler) createInstanceOrDefault(feedFeedbackHandlerClass, DefaultFeedFeedbackHandler.class);
  }

  public OptInAndShowPopButtonHandler buildOptInAndShowPopButtonHandler() {
    return (OptInAndShowPopButtonHandler) createInstanceOrDefault(optInAndShowPopButtonHandlerClass, DefaultOptInAndShowPopButtonHandler.class);
  }

  /**
   * Mutable builder; its fields are public and can also be set directly. By default the feed is
   * fullscreen, shows ads of every type and the inquiry button, and no articles, tabs or filter.
   */
  public static class Builder {
    /**
     * Fixed by the constructor; every other field stays writable before and after build.
     */
    @NonNull
    public final String unitId;
    @NonNull
    public UiType uiType = UiType.Fullscreen;
    /**
     * Any negative value, this default -1 included, makes FeedDividerItemDecoration use its
     * skpad_space_8 dimension; 0 gives no gap and 12 a 12 pixel gap.
     */
    public int separatorHeight = -1;
    public boolean tabUiEnabled;
    public boolean articlesEnabled;
    public boolean filterUiEnabled;
    public boolean profileBannerEnabled;
    public boolean showInquiryButton = true;
    public boolean topDATypeEnabled = true;
    public boolean imageTypeEnabled = true;
    public boolean htmlTypeEnabled = true;
    @Nullable
    public String exitInterstitialUnitId;
    @Nullable
    public String bannerUnitId;
    @Nullable
    public ArticleCategory[] articleCategories;
    @Nullable
    public String[] tabTextArray;
    @Nullable
    public Integer tabBackgroundResId;
    @Nullable
    public Integer tabSelectedColor;
    @Nullable
    public Integer tabDefaultColor;
    @Nullable
    public Integer filterTextSelectedColor;
    @Nullable
    public Integer filterTextDefaultColor;
    @Nullable
    public Integer filterBackgroundSelectedColor;
    @Nullable
    public Integer filterBackgroundDefaultColor;
    @Nullable
    public Launcher launcher;
    /**
     * Starts empty; features are added to this set directly, as no builder method touches it.
     */
    @NonNull
    public EnumSet<OptInFeature> optInFeatures = EnumSet.noneOf(OptInFeature.class);
    @Nullable
    public Class<? extends AdsAdapter> adsAdapterClass;
    @Nullable
    public Class<? extends AdsAdapter> cpsAdsAdapterClass;
    @Nullable
    public Class<? extends ArticlesAdapter> articlesAdapterClass;
    @Nullable
    public Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
    @Nullable
    public Class<? extends FeedToolbarHolder> feedToolbarHolderClass;
    @Nullable
    public Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass;
    @Nullable
    public Class<? extends FeedFeedbackHandler> feedFeedbackHandlerClass;
    @Nullable
    public Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass;

    /**
     * The context is neither kept nor used.
     */
    public Builder(@NonNull Context context, @NonNull String unitId) {
      this.unitId = unitId;
    }

    /**
     * Chained setters return this builder so calls can be strung together before build.
     */
    public Builder adsAdapterClass(@Nullable Class<? extends AdsAdapter> adsAdapterClass) {
      this.adsAdapterClass = adsAdapterClass;
      return this;
    }

    public Builder separatorHeight(int separatorHeight) {
      this.separatorHeight = separatorHeight;
      return this;
    }

    public Builder feedHeaderViewAdapterClass(@Nullable Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass) {
      this.feedHeaderViewAdapterClass = feedHeaderViewAdapterClass;
      return this;
    }

    public Builder feedToolbarHolderClass(@Nullable Class<? extends FeedToolbarHolder> feedToolbarHolderClass) {
      this.feedToolbarHolderClass = feedToolbarHolderClass;
      return this;
    }

    public Builder feedErrorViewHolderClass(@Nullable Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass) {
      this.feedErrorViewHolderClass = feedErrorViewHolderClass;
      return this;
    }

    /**
     * Each call makes a new FeedConfig from the current values, so one builder can yield several
     * configs that still share its arrays, EnumSet and launcher.
     */
    public FeedConfig build() {
      return new FeedConfig(this);
    }
  }
}
