/*
 * Holds the look and behaviour settings for an interstitial ad screen, assembled through the
 * nested Builder and then read through getters. Builder setters fill public fields that start from
 * defaults such as NO_RESOURCE_ID and white text, and build() copies them into a config with final
 * fields whose constructor reduces the adapter and error view holder classes to class names. Those
 * names are turned back into objects by reflection in buildFullScreenAdsAdapter() and
 * buildAdDefaultErrorViewHolder(), which fall back to built-in classes when the named class cannot
 * be instantiated. getFeedUnitId() falls back to the SDK-wide feed configuration.
 */
package com.skplanet.skpad.benefit.presentation.interstitial;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.config.UnitConfig;
import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter;
import com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreenAdapter;
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand;

public class InterstitialAdConfig {
    private static final String TAG = "InterstitialAdConfig";

    /**
     * Marker for resource id fields that were never set; the Builder starts every resource id at
     * this value, and the Drawable-based CTA setters reset the matching id to it.
     */
    public static final int NO_RESOURCE_ID = -1;

    public final String titleText;
    /**
     * A color value rather than a resource id; it is white when built through the Builder and not
     * changed.
     */
    public final int textColor;
    public final Typeface font;
    public final String closeText;
    /**
     * Null when no count was given; through Builder.adCount() any non-null value lies between 1
     * and 5.
     */
    public final Integer adCount;
    public final boolean showInquiryButton;
    /**
     * Color resource id, or NO_RESOURCE_ID when the Builder never set one.
     */
    public final int layoutBackgroundColorId;
    public final NavigateCommand navigateCommand;
    public final String feedUnitId;
    public final int startEnterAnim;
    public final int startExitAnim;
    public final int stopEnterAnim;
    public final int stopExitAnim;

    /**
     * The icon can be given as a Drawable or as a resource id; both fields are kept, and either
     * may be unset (null or NO_RESOURCE_ID).
     */
    public final Drawable topIconDrawable;
    public final int topIconDrawableId;

    /**
     * For each CTA image the Builder setters keep at most one form: setting the id nulls the
     * Drawable, and setting the Drawable resets the id to NO_RESOURCE_ID.
     */
    public final int ctaRewardDrawableId;
    public final Drawable ctaRewardDrawable;
    public final int ctaParticipatedDrawableId;
    public final Drawable ctaParticipatedDrawable;
    public final ColorStateList ctaViewColorStateList;
    public final ColorStateList ctaViewTextColorStateList;

    /**
     * Fully qualified class names rather than Class objects; createInstance() resolves them again
     * with Class.forName when the adapter or view holder is built.
     */
    public final String adsAdapterClass;
    public final String errorViewHolderClass;

    /**
     * Stores every argument as given except the two classes, which are reduced to their names; a
     * null class becomes a null name, which later makes the build methods use their default
     * classes.
     */
    public InterstitialAdConfig(@Nullable Drawable topIconDrawable, int topIconDrawableId, int layoutBackgroundColorId,
                                 @Nullable Class<? extends AdsAdapter> adsAdapterClass,
                                 @Nullable Class<? extends InterstitialErrorViewHolder> errorViewHolderClass,
                                 @Nullable ColorStateList ctaViewColorStateList, @Nullable ColorStateList ctaViewTextColorStateList,
                                 @Nullable Drawable ctaRewardDrawable, int ctaRewardDrawableId,
                                 @Nullable Drawable ctaParticipatedDrawable, int ctaParticipatedDrawableId,
                                 @Nullable String titleText, @Nullable String closeText, int textColor,
                                 @Nullable Integer adCount, boolean showInquiryButton, @Nullable NavigateCommand navigateCommand,
                                 @Nullable String feedUnitId, int startEnterAnim, int startExitAnim,
                                 int stopEnterAnim, int stopExitAnim, @Nullable Typeface font) {
        this.topIconDrawable = topIconDrawable;
        this.topIconDrawableId = topIconDrawableId;
        this.layoutBackgroundColorId = layoutBackgroundColorId;
        this.adsAdapterClass = adsAdapterClass != null ? adsAdapterClass.getName() : null;
        this.errorViewHolderClass = errorViewHolderClass != null ? errorViewHolderClass.getName() : null;
        this.ctaViewColorStateList = ctaViewColorStateList;
        this.ctaViewTextColorStateList = ctaViewTextColorStateList;
        this.ctaRewardDrawable = ctaRewardDrawable;
        this.ctaRewardDrawableId = ctaRewardDrawableId;
        this.ctaParticipatedDrawable = ctaParticipatedDrawable;
        this.ctaParticipatedDrawableId = ctaParticipatedDrawableId;
        this.titleText = titleText;
        this.closeText = closeText;
        this.textColor = textColor;
        this.adCount = adCount;
        this.showInquiryButton = showInquiryButton;
        this.navigateCommand = navigateCommand;
        this.feedUnitId = feedUnitId;
        this.startEnterAnim = startEnterAnim;
        this.startExitAnim = startExitAnim;
        this.stopEnterAnim = stopEnterAnim;
        this.stopExitAnim = stopExitAnim;
        this.font = font;
    }

    @Nullable
    public final Object createInstance(String clazz) {
        // Resolves the name and calls the no-argument constructor; each listed failure is logged
        // and turned into a null result. An exception thrown by the constructor itself is not in
        // this list and reaches the caller.
        try {
            return Class.forName(clazz).newInstance();
        } catch (IllegalAccessException e) {
            SKPAdLog.e(TAG, clazz + " doesn't have default constructor.", e);
        } catch (InstantiationException e) {
            SKPAdLog.e(TAG, "Failed to instantiate " + clazz + ".", e);
        } catch (ClassNotFoundException e) {
            SKPAdLog.e(TAG, "Class " + clazz + " is not found.", e);
        } catch (ClassCastException e) {
            SKPAdLog.e(TAG, "Class " + clazz + " cannot be casted into the target class.", e);
        } catch (NullPointerException e) {
            // Class.forName rejects a null name with this exception, so a null clazz ends up here
            // and yields null.
            SKPAdLog.e(TAG, "Class name is null", e);
        }
        return null;
    }

    @Nullable
    public final Object createInstanceOrDefault(@Nullable String clazz, Class<?> defaultClass) {
        // The configured class is tried first; for example, a name whose class is missing from the
        // app makes createInstance() log and return null, and the default class is built instead.
        Object instance = createInstance(clazz);
        if (instance != null) {
            return instance;
        }
        // Throws an IllegalStateException if the default class cannot be built either. The builders
        // below therefore depend on their default classes having a public no-argument constructor.
        try {
            return defaultClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Default class cannot be initialized.");
        }
    }

    @NonNull
    public AdsAdapter<AdsAdapter.NativeAdViewHolder> buildFullScreenAdsAdapter() {
        // Each call creates a new adapter; with the Builder's default the name is
        // InterstitialAdFullScreenAdapter, so that class is used both when reflection on the name
        // succeeds and when it falls back.
        return (AdsAdapter<AdsAdapter.NativeAdViewHolder>) createInstanceOrDefault(adsAdapterClass, InterstitialAdFullScreenAdapter.class);
    }

    @NonNull
    public InterstitialErrorViewHolder buildAdDefaultErrorViewHolder() {
        // Same scheme as the adapter: the configured view holder class, else
        // InterstitialDefaultErrorViewHolder, newly created on each call.
        return (InterstitialErrorViewHolder) createInstanceOrDefault(errorViewHolderClass, InterstitialDefaultErrorViewHolder.class);
    }

    @ColorRes
    public int getLayoutBackgroundColorId() {
        // Returns NO_RESOURCE_ID when no background color was chosen, so code resolving it as a
        // resource has to test for that value first.
        return layoutBackgroundColorId;
    }

    @Nullable
    public Drawable getTopIconDrawable() {
        return topIconDrawable;
    }

    @DrawableRes
    public int getTopIconDrawableId() {
        return topIconDrawableId;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getFont() {
        return font;
    }

    @Nullable
    public String getTitleText() {
        return titleText;
    }

    @Deprecated
    @Nullable
    public String getCloseText() {
        return closeText;
    }

    @Nullable
    public Drawable getCtaRewardDrawable() {
        return ctaRewardDrawable;
    }

    @DrawableRes
    public int getCtaRewardDrawableId() {
        return ctaRewardDrawableId;
    }

    @Nullable
    public Drawable getCtaParticipatedDrawable() {
        return ctaParticipatedDrawable;
    }

    @DrawableRes
    public int getCtaParticipatedDrawableId() {
        return ctaParticipatedDrawableId;
    }

    @Nullable
    public ColorStateList getCtaViewColorStateList() {
        return ctaViewColorStateList;
    }

    @Nullable
    public ColorStateList getCtaViewTextColorStateList() {
        return ctaViewTextColorStateList;
    }

    @Nullable
    public Integer getAdCount() {
        return adCount;
    }

    public boolean shouldShowInquiryButton() {
        return showInquiryButton;
    }

    @Nullable
    public NavigateCommand getNavigateCommand() {
        return navigateCommand;
    }

    @Nullable
    public String getFeedUnitId() {
        // An explicitly set id wins; otherwise the unit id of the SDK-wide feed configuration is
        // read on every call, and null comes back when neither exists.
        if (feedUnitId != null) {
            return feedUnitId;
        }
        UnitConfig feedConfig = SKPAdBenefitBase.getInstance().config.getFeedConfig();
        if (feedConfig != null) {
            return feedConfig.getUnitId();
        }
        return null;
    }

    public int getStartEnterAnim() {
        return startEnterAnim;
    }

    public int getStartExitAnim() {
        return startExitAnim;
    }

    public int getStopEnterAnim() {
        return stopEnterAnim;
    }

    public int getStopExitAnim() {
        return stopExitAnim;
    }

    public String getAdsAdapterClass() {
        return adsAdapterClass;
    }

    public String getErrorViewHolderClass() {
        return errorViewHolderClass;
    }

    /**
     * Fields are public, so they can also be assigned directly, which skips setter logic such as
     * the adCount clamp and the clearing of the other CTA image form. Each build() call makes a
     * new config from the current field values, so one builder can produce several configs.
     */
    public static class Builder {
        public @Nullable
        Drawable topIconDrawable;
        public @DrawableRes
        int topIconDrawableId = NO_RESOURCE_ID;

        public @ColorRes
        int layoutBackgroundColorId = NO_RESOURCE_ID;

        /**
         * The setter takes a non-null class, so a built config names a class here unless the
         * public field is set to null directly.
         */
        public @NonNull
        Class<? extends AdsAdapter> adsAdapterClass = InterstitialAdFullScreenAdapter.class;
        public @NonNull
        Class<? extends InterstitialErrorViewHolder> errorViewHolderClass = InterstitialDefaultErrorViewHolder.class;

        public @Nullable
        Drawable ctaRewardDrawable;
        public @DrawableRes
        int ctaRewardDrawableId = NO_RESOURCE_ID;
        public @Nullable
        Drawable ctaParticipatedDrawable;
        public @DrawableRes
        int ctaParticipatedDrawableId = NO_RESOURCE_ID;

        public @Nullable
        ColorStateList ctaViewColorStateList;
        public @Nullable
        ColorStateList ctaViewTextColorStateList;

        public @Nullable
        String titleText;
        public @Nullable
        String closeText;
        /**
         * A color value, white unless textColor() changes it.
         */
        public @ColorInt
        int textColor = Color.WHITE;
        public @Nullable
        Typeface font;

        public @Nullable
        Integer adCount;
        public boolean showInquiryButton;
        public @Nullable
        NavigateCommand navigateCommand;
        public @Nullable
        String feedUnitId;

        /**
         * Animation resource ids, left at 0 unless setEnterAnimation() or setExitAnimation() sets
         * them.
         */
        public int startEnterAnim = 0;
        public int startExitAnim = 0;
        public int stopEnterAnim = 0;
        public int stopExitAnim = 0;

        public Builder() {

        }

        /**
         * Unlike the CTA setters, the two topIcon() overloads do not clear each other, so a
         * builder can carry both an icon id and an icon Drawable.
         */
        public Builder topIcon(@NonNull @DrawableRes int resourceId) {
            this.topIconDrawableId = resourceId;
            return this;
        }


        public Builder topIcon(@NonNull Drawable drawable) {
            this.topIconDrawable = drawable;
            return this;
        }

        /**
         * Set page background color.
         */
        public Builder layoutBackgroundColor(@ColorRes int resourceId) {
            this.layoutBackgroundColorId = resourceId;
            return this;
        }

        /**
         * Set the adapter class used for the full-screen ad list.
         * {@link AdsAdapter}
         */
        public Builder adsAdapterClass(@NonNull Class<? extends AdsAdapter> clazz) {
            this.adsAdapterClass = clazz;
            return this;
        }

        public Builder errorViewHolderClass(@NonNull Class<? extends InterstitialErrorViewHolder> clazz) {
            this.errorViewHolderClass = clazz;
            return this;
        }

        public Builder ctaRewardDrawable(@NonNull @DrawableRes int resourceId) {
            // Clearing the Drawable keeps only the last chosen form: ctaRewardDrawable(drawable)
            // followed by ctaRewardDrawable(id) leaves the Drawable null and the id set.
            this.ctaRewardDrawable = null;
            this.ctaRewardDrawableId = resourceId;
            return this;
        }

        public Builder ctaRewardDrawable(@NonNull Drawable drawable) {
            // Mirror of the id overload: the id goes back to NO_RESOURCE_ID so only this Drawable
            // remains.
            this.ctaRewardDrawableId = NO_RESOURCE_ID;
            this.ctaRewardDrawable = drawable;
            return this;
        }

        public Builder ctaParticipatedDrawable(@NonNull @DrawableRes int resourceId) {
            // Same one-form rule as the reward image, applied to the participated image.
            this.ctaParticipatedDrawable = null;
            this.ctaParticipatedDrawableId = resourceId;
            return this;
        }

        public Builder ctaParticipatedDrawable(@NonNull Drawable drawable) {
            this.ctaParticipatedDrawableId = NO_RESOURCE_ID;
            this.ctaParticipatedDrawable = drawable;
            return this;
        }

        public Builder ctaViewBackgroundColorList(@Nullable ColorStateList colorStateList) {
            this.ctaViewColorStateList = colorStateList;
            return this;
        }

        public Builder ctaViewTextColor(@Nullable ColorStateList colorStateList) {
            this.ctaViewTextColorStateList = colorStateList;
            return this;
        }

        public Builder textColor(@ColorInt int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Set title text.
         */
        public Builder titleText(@NonNull String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Set close text.
         */
        @Deprecated
        public Builder closeText(@NonNull String closeText) {
            this.closeText = closeText;
            return this;
        }

        public Builder setFont(@Nullable Typeface font) {
            this.font = font;
            return this;
        }

        // Values below 1 become null, values above 5 are capped at 5.
        public Builder adCount(@Nullable Integer adCount) {
            // Examples: null, 0 or -3 give null; 3 stays 3; 9 becomes 5.
            if (adCount == null || adCount < 1) {
                this.adCount = null;
            } else {
                this.adCount = adCount <= 5 ? adCount : 5;
            }
            return this;
        }

        /*
         * Whether to show the inquiry button.
         */
        public Builder showInquiryButton(boolean show) {
            this.showInquiryButton = show;
            return this;
        }

        /**
         * Null is accepted and stored, leaving the built config without a navigate command.
         */
        public Builder navigateCommand(@Nullable NavigateCommand command) {
            this.navigateCommand = command;
            return this;
        }

        @Deprecated
        public Builder feedUnitId(String feedUnitId) {
            // When left null, the built config's getFeedUnitId() reads the feed configuration
            // instead.
            this.feedUnitId = feedUnitId;
            return this;
        }

        /**
         * Set the enter and exit animations used when the interstitial starts.
         *
         * @return Builder object
         */
        public Builder setEnterAnimation(@AnimRes int enterAnim, @AnimRes int exitAnim) {
            this.startEnterAnim = enterAnim;
            this.startExitAnim = exitAnim;
            return this;
        }

        /**
         * Set the enter and exit animations used when the interstitial stops.
         *
         * @return Builder object
         */
        public Builder setExitAnimation(@AnimRes int enterAnim, @AnimRes int exitAnim) {
            this.stopEnterAnim = enterAnim;
            this.stopExitAnim = exitAnim;
            return this;
        }

        public InterstitialAdConfig build() {
            // Arguments are positional and must follow the constructor's parameter order; several
            // neighbours share a type (four int animations, two ColorStateLists), so swapping them
            // still compiles.
            return new InterstitialAdConfig(topIconDrawable, topIconDrawableId, layoutBackgroundColorId,
                    adsAdapterClass, errorViewHolderClass, ctaViewColorStateList, ctaViewTextColorStateList,
                    ctaRewardDrawable, ctaRewardDrawableId, ctaParticipatedDrawable, ctaParticipatedDrawableId,
                    titleText, closeText, textColor, adCount, showInquiryButton, navigateCommand, feedUnitId,
                    startEnterAnim, startExitAnim, stopEnterAnim, stopExitAnim, font);
        }
    }
}
