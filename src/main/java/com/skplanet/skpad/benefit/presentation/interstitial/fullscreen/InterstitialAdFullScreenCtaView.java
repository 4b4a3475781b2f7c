/*
 * A call-to-action button view that shows a reward icon, reward text and a call-to-action label
 * inside a background layout. The constructor inflates the layout and styles it from one
 * styled-attribute array. For each setting it prefers a skpadCta* attribute, then the older cta_*
 * attribute, then a built-in default. The reward icon is a state list that switches between a
 * normal and a participated image. showRewardImage chooses which image shows, and
 * setRewardImageDrawable replaces both images later. Hiding both the reward text and the reward
 * image also hides the reward padding view.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.skplanet.skpad.benefit.presentation.interstitial.R;
import com.skplanet.skpad.benefit.presentation.media.ParticipatableImageView;

public class InterstitialAdFullScreenCtaView extends FrameLayout {

    public final LinearLayout backgroundLayout;
    public final ParticipatableImageView rewardImageView;
    public final TextView rewardTextView;
    public final TextView ctaTextView;

    /**
     * Holds the raw normal and participated icons together with the state list built from them;
     * showRewardImage uses the raw pair only when the state list is null.
     */
    public Drawable rewardDrawable;
    public Drawable participatedDrawable;
    public Drawable rewardStateDrawable;

    public InterstitialAdFullScreenCtaView(@NonNull Context context) {
        this(context, null);
    }

    public InterstitialAdFullScreenCtaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.skpadCtaViewStyle);
    }

    public InterstitialAdFullScreenCtaView(@NonNull Context context,
                                           @Nullable AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Turns on AppCompat vector loading from resources, so vector icons resolved through
        // AppCompatResources below can inflate on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // inflate attaches the layout to this view, so the findViewById calls below resolve
        // children of this view.
        inflate(getContext(), R.layout.skpad_view_interstitial_ad_cta, this);

        backgroundLayout = findViewById(R.id.backgroundLayout);
        rewardImageView = findViewById(R.id.imageReward);
        rewardTextView = findViewById(R.id.textReward);
        ctaTextView = findViewById(R.id.textCta);

        // Attributes are resolved against the application's theme wrapped over the given context;
        // Widget_SKPAd_DefaultCtaView applies when neither the XML attributes nor defStyleAttr
        // supply a value.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                context, context.getApplicationInfo().theme);
        TypedArray ta = contextThemeWrapper.obtainStyledAttributes(
                attrs, R.styleable.CtaView, defStyleAttr,
                R.style.Widget_SKPAd_DefaultCtaView);

        // The cta_* attributes serve as fallbacks for the skpadCta* attributes.
        int rewardIconDrawableId = R.drawable.skpad_ic_fullscreen_coin;
        // Icon lookup order is skpadCtaRewardIcon, then cta_reward_icon_default, then the coin
        // drawable; for example, with only cta_reward_icon_default set, that resource wins.
        int rewardIconDrawableId_deprecated = ta.getResourceId(R.styleable.CtaView_cta_reward_icon_default, rewardIconDrawableId);
        rewardIconDrawableId = ta.getResourceId(R.styleable.CtaView_skpadCtaRewardIcon, rewardIconDrawableId_deprecated);
        rewardDrawable = AppCompatResources.getDrawable(context, rewardIconDrawableId);

        // The participated icon uses the same fallback chain and the same coin default, so with no
        // attributes set both states show the same image.
        rewardIconDrawableId = R.drawable.skpad_ic_fullscreen_coin;
        rewardIconDrawableId_deprecated = ta.getResourceId(R.styleable.CtaView_cta_reward_icon_participated, rewardIconDrawableId);
        rewardIconDrawableId = ta.getResourceId(R.styleable.CtaView_skpadCtaParticipatedIcon, rewardIconDrawableId_deprecated);
        participatedDrawable = AppCompatResources.getDrawable(context, rewardIconDrawableId);

        rewardStateDrawable = createStateDrawable(rewardDrawable, participatedDrawable);
        rewardImageView.setImageDrawable(rewardStateDrawable);

        // The color order is skpadCtaTextColor, then cta_text_color, then the skpad_view_cta_text
        // color wrapped as a single-color state list; both text views share the result.
        ColorStateList textColorStateList = ta.getColorStateList(R.styleable.CtaView_skpadCtaTextColor);
        if (textColorStateList == null) {
            textColorStateList = ta.getColorStateList(R.styleable.CtaView_cta_text_color);
            if (textColorStateList == null) {
                int defaultTextColor = ContextCompat.getColor(context, R.color.skpad_view_cta_text);
                textColorStateList = ColorStateList.valueOf(defaultTextColor);
            }
        }
        rewardTextView.setTextColor(textColorStateList);
        ctaTextView.setTextColor(textColorStateList);

        // getDimensionPixelSize returns 0 for an unset attribute, so 0 means "not set" and an
        // explicit 0 also falls through; the final default is 14 dp, for example 14 × 480 / 160 =
        // 42 px.
        float ctaTextSizePx = ta.getDimensionPixelSize(R.styleable.CtaView_skpadCtaTextSize, 0);
        if (ctaTextSizePx == 0) {
            ctaTextSizePx = ta.getDimensionPixelSize(R.styleable.CtaView_cta_text_size, 0);
            if (ctaTextSizePx == 0) {
                int textSize = 14;
                ctaTextSizePx = dpToPixel(context, textSize);
            }
        }
        setCtaTextSizeInPixel(ctaTextSizePx);

        // The style background is used only when this view has no background of its own, and it
        // goes onto backgroundLayout, not onto this view; this setting has no cta_* fallback.
        if (getBackground() == null) {
            int backgroundDrawableId_deprecated = R.drawable.benefit_native_fullscreen_bg_cta_button;
            int backgroundDrawableId = ta.getResourceId(R.styleable.CtaView_skpadCtaBackground, backgroundDrawableId_deprecated);
            Drawable backgroundDrawable = AppCompatResources.getDrawable(context, backgroundDrawableId);
            setCtaBackground(backgroundDrawable);
        }

        // Recycling must come after every read from ta, because the array cannot be used
        // afterwards.
        ta.recycle();
    }

    public TextView getCtaTextView() {
        return ctaTextView;
    }

    public ImageView getRewardImageView() {
        return rewardImageView;
    }

    /**
     * Null or empty text hides the label completely (GONE), so it takes no space.
     */
    public void setCallToActionText(String text) {
        if (TextUtils.isEmpty(text)) {
            ctaTextView.setVisibility(View.GONE);
        } else {
            ctaTextView.setVisibility(View.VISIBLE);
            ctaTextView.setText(text);
        }
    }

    public void setCtaBackground(Drawable drawable) {
        backgroundLayout.setBackground(drawable);
    }

    /**
     * A single color replaces the state list set by the constructor, so the text no longer changes
     * with view state.
     */
    public void setCtaTextColor(@ColorInt int textColor) {
        rewardTextView.setTextColor(textColor);
        ctaTextView.setTextColor(textColor);
    }

    /**
     * The size is converted by dpToPixel, which scales only by screen density, so the user's font
     * scale is not applied.
     */
    public void setCtaTextSize(int sizeSp) {
        float ctaTextSizePx = dpToPixel(getContext(), sizeSp);
        setCtaTextSizeInPixel(ctaTextSizePx);
    }

    private void setCtaTextSizeInPixel(float sizePx) {
        rewardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        ctaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * Also applies the enabled flag to every descendant, so children's state-based colors and
     * drawables follow the button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
    }

    /**
     * Multiplies by densityDpi / 160 without rounding; for example, at 320 dpi, 14 becomes 28.0.
     */
    public final float dpToPixel(Context context, int dp) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi /
                DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * A StateListDrawable picks the first matching entry, so the participated entry must come
     * before the wildcard; otherwise the wildcard would always match.
     */
    public final Drawable createStateDrawable(Drawable normal, Drawable participated) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{R.attr.skpad_state_participated}, participated);
        stateListDrawable.addState(StateSet.WILD_CARD, normal);

        return stateListDrawable;
    }

    /**
     * Selects which icon showRewardImage displays.
     */
    public enum ImageType {
        Default,
        Participated
    }

    /**
     * Hides only backgroundLayout; this view itself keeps its own visibility.
     */
    @Deprecated
    public void setHide(boolean hide) {
        backgroundLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * A null argument is replaced with skpad_ic_reward or skpad_ic_checked_circle. These differ
     * from the coin icon the constructor defaults to.
     */
    public void setRewardImageDrawable(@Nullable Drawable rewardDrawable,
                                       @Nullable Drawable participatedDrawable) {
        if (rewardDrawable == null) {
            rewardDrawable = ContextCompat.getDrawable(getContext(), R.drawable.skpad_ic_reward);
        }
        if (participatedDrawable == null) {
            participatedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.skpad_ic_checked_circle);
        }
        this.rewardDrawable = rewardDrawable;
        this.participatedDrawable = participatedDrawable;
        rewardStateDrawable = createStateDrawable(this.rewardDrawable, this.participatedDrawable);
        rewardImageView.setImageDrawable(rewardStateDrawable);
    }

    /**
     * Empty text hides the reward text, and hides the padding view when the image is hidden too.
     */
    public void setRewardText(String text) {
        if (TextUtils.isEmpty(text)) {
            rewardTextView.setVisibility(View.GONE);
            hideRewardPaddingIfEmpty();
        } else {
            rewardTextView.setVisibility(View.VISIBLE);
            rewardTextView.setText(text);
        }
    }

    public void setTypeface(@NonNull Typeface typeface) {
        rewardTextView.setTypeface(typeface);
        ctaTextView.setTypeface(typeface);
    }

    /**
     * Null hides the image. Otherwise the participated flag is passed to the image view, whose
     * state list carries one skpad_state_participated entry and one wildcard entry. The raw
     * drawables are used only when no state list exists.
     */
    public void showRewardImage(@Nullable ImageType type) {
        if (type == null) {
            rewardImageView.setVisibility(View.GONE);
            hideRewardPaddingIfEmpty();
        } else {
            rewardImageView.setVisibility(View.VISIBLE);
            if (rewardStateDrawable == null) {
                rewardImageView.setImageDrawable(type.equals(ImageType.Default) ? rewardDrawable : participatedDrawable);
            } else {
                rewardImageView.setParticipated(type == ImageType.Participated);
            }
        }
    }

    /**
     * Only GONE counts as empty, so an INVISIBLE text or image keeps the padding shown.
     */
    public final void hideRewardPaddingIfEmpty() {
        boolean isTextRewardEmpty = (rewardTextView.getVisibility() == View.GONE);
        boolean isImageRewardEmpty = (rewardImageView.getVisibility() == View.GONE);
        if (isTextRewardEmpty && isImageRewardEmpty) {
            View rewardPaddingView = findViewById(R.id.rewardPadding);
            rewardPaddingView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the tree depth-first, setting each child before recursing into it when it is itself a
     * ViewGroup.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, boolean isEnabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            v.setEnabled(isEnabled);
            if (v instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) v, isEnabled);
            }
        }
    }
}
