/*
 * A compound view for an ad's call-to-action area: a background layout holding a reward icon, a
 * reward amount text and the button text. The constructor inflates the layout and reads styled
 * attributes. For each setting the newer attribute name wins, then the older one, then a built-in
 * default. The reward icon is a state list drawable holding both the normal and the participated
 * icon. Callers then drive the view with showRewardImage, setRewardText and setCallToActionText in
 * that order, because the spacer next to the reward is hidden only once both the icon and the
 * amount are gone.
 */
package com.skplanet.skpad.benefit.presentation.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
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

import com.skplanet.skpad.benefit.nativead.R;

/**
 * 광고의 CTA 영역을 표현하는 뷰입니다.
 *
 * <ul>
 *     <li>{@link R.styleable#CtaView_skpadCtaTextColor} : 적립, 버튼 텍스트 색상</li>
 *     <li>{@link R.styleable#CtaView_skpadCtaTextSize} : 텍스트 크기</li>
 *     <li>{@link R.styleable#CtaView_skpadCtaBackground} : CTA 영역 배경 drawable (selector)</li>
 *     <li>{@link R.styleable#CtaView_skpadCtaRewardIcon} : 적립 아이콘</li>
 *     <li>{@link R.styleable#CtaView_skpadCtaParticipatedIcon} : 참여완료 아이콘</li>
 * </ul>
 */
public class CtaView extends FrameLayout {

    /**
     * Selects which reward icon the image view shows, while a null value hides the icon.
     */
    public enum ImageType {
        Default,
        Participated
    }

    public final LinearLayout backgroundLayout;
    public final ParticipatableImageView rewardImageView;
    public final TextView rewardTextView;
    public final TextView ctaTextView;
    /**
     * The normal and participated icons are kept separately so showRewardImage can swap them
     * directly when no state drawable is available.
     */
    public Drawable rewardDrawable;
    public Drawable participatedDrawable;
    /**
     * The state list built from the two icons. When it is null, showRewardImage replaces the image
     * instead of changing a state.
     */
    public Drawable currentRewardDrawable;


    public CtaView(@NonNull Context context) {
        this(context, null);
    }

    public CtaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing the theme attribute lets an app theme supply a default style for every CtaView.
        this(context, attrs, R.attr.skpadCtaViewStyle);
    }

    public CtaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Enables AppCompat's support for loading vector drawables from resources, so vector icons
        // also work on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The layout is inflated into this view, so the findViewById calls below find its
        // children.
        View.inflate(getContext(), R.layout.skpad_view_cta, this);


        backgroundLayout = findViewById(R.id.backgroundLayout);
        rewardImageView = findViewById(R.id.imageReward);
        rewardTextView = findViewById(R.id.textReward);
        ctaTextView = findViewById(R.id.textCta);

        //// Custom XmlAttributes
        TypedArray attributesTypedArray = new ContextThemeWrapper(context, context.getApplicationInfo().theme).obtainStyledAttributes
                (attrs, R.styleable.CtaView, defStyleAttr, R.style.Widget_SKPAd_DefaultCtaView);

        //// 1. Reward icon image : cta_reward_icon_default 도 지원한다.
        int defaultRewardIconResId = attributesTypedArray.getResourceId(R.styleable.CtaView_cta_reward_icon_default, R.drawable.skpad_ic_reward);
        // A skpadCtaRewardIcon value takes precedence. If it is absent, the older
        // cta_reward_icon_default is used, and if that is absent too, skpad_ic_reward.
        int rewardIconResId = attributesTypedArray.getResourceId(R.styleable.CtaView_skpadCtaRewardIcon, defaultRewardIconResId);
        rewardDrawable = AppCompatResources.getDrawable(context, rewardIconResId);


        //// 2. Participated icon image : cta_reward_icon_participated 도 지원한다.
        int defaultParticipatedIconResId = attributesTypedArray.getResourceId(R.styleable.CtaView_cta_reward_icon_participated, R.drawable.skpad_ic_checked_circle);
        // The same fallback chain applies for the participated icon, ending at
        // skpad_ic_checked_circle.
        int participatedIconResId = attributesTypedArray.getResourceId(R.styleable.CtaView_skpadCtaParticipatedIcon, defaultParticipatedIconResId);
        participatedDrawable = AppCompatResources.getDrawable(context, participatedIconResId);

        //// 1-2. Reward icon image Drawable 설정
        currentRewardDrawable = createRewardStateDrawable(rewardDrawable, participatedDrawable);
        // The image view gets the state list rather than a single icon, so later changes only need
        // to switch its state.
        rewardImageView.setImageDrawable(currentRewardDrawable);

        //// 3. Text color : cta_text_color 도 지원한다. rewardText 및 ctaText 에 같은 색상을 적용한다.
        ColorStateList defaultTextColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.skpad_view_cta_text));
        // Precedence is skpadCtaTextColor, then cta_text_color, then the skpad_view_cta_text
        // colour. The same list is then applied to both texts.
        ColorStateList deprecatedTextColorStateList = attributesTypedArray.getColorStateList(R.styleable.CtaView_cta_text_color);
        ColorStateList textColorStateList = attributesTypedArray.getColorStateList(R.styleable.CtaView_skpadCtaTextColor);
        if (textColorStateList == null) {
            textColorStateList = deprecatedTextColorStateList == null ? defaultTextColorStateList : deprecatedTextColorStateList;
        }

        //// 3-2. Text color : 2개의 텍스트에 대해 "일괄"로 처리한다.
        rewardTextView.setTextColor(textColorStateList);
        ctaTextView.setTextColor(textColorStateList);

        //// 4. Text size : cta_text_size 도 지원한다. rewardText 및 ctaText 에 같은 크기를 적용한다.
        float defaultTextSize = dpToPixel(context, 14);
        // 0 means the attribute is unset, so an explicit size of 0 also falls back. For example,
        // the 14dp default becomes 14 * 480/160 = 42px on a 480dpi screen.
        float deprecatedTextSize = attributesTypedArray.getDimensionPixelSize(R.styleable.CtaView_cta_text_size,0);
        float textSize = attributesTypedArray.getDimensionPixelSize(R.styleable.CtaView_skpadCtaTextSize,0);

        if (textSize == 0) {
            textSize = deprecatedTextSize == 0 ? defaultTextSize : deprecatedTextSize;
        }
        setCtaTextSizeInPixel(textSize);

        //// 5. CTA 영역 배경 drawable : 이 값이 없으면 "반드시" default 를 사용한다.
        if (getBackground() == null) {
            // This runs only when the view itself got no background from its attributes. The
            // chosen drawable goes on the inner background layout, not on this FrameLayout.
            Drawable defaultBackground = AppCompatResources.getDrawable( context, attributesTypedArray.getResourceId(R.styleable.CtaView_skpadCtaBackground, R.drawable.benefit_native_bg_cta_button));
            setCtaBackground(defaultBackground);
        }

        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after recycling.
        attributesTypedArray.recycle();
    }

    /**
     * Pixel units are used because the size has already been converted, so it is not scaled a
     * second time.
     */
    private void setCtaTextSizeInPixel(float textSize) {
        rewardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ctaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Scales by densityDpi/160, the baseline density. For example, at 320dpi the factor is 2, so
     * 14dp becomes 28px.
     */
    public final float dpToPixel(Context context, int dpValue) {
        Resources resources = context.getResources();
        float densityDivided = resources.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;

        return (dpValue * densityDivided);
    }

    /**
     * state를 추가로 처리할 수 있는 이미지 drawable 생성.
     */
    public final Drawable createRewardStateDrawable(Drawable normalDrawable, Drawable participatedDrawable) {
        // The participated entry must come first: the wildcard matches every state, so any entry
        // placed after it would never be chosen.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{R.attr.skpad_state_participated}, participatedDrawable);
        drawable.addState(StateSet.WILD_CARD, normalDrawable);

        return drawable;
    }

    /**
     * Reward 의 Text 및 Image 가 없을 때, 양 옆의 여백공백을 hide 처리해준다. (ctaText 가 중앙에 딱 위치하도록)
     */
    public final void hideRewardPaddingIfEmpty() {
        // The spacer is hidden only when both the amount and the icon are gone, which keeps the
        // button text centred.
        if (rewardTextView.getVisibility() == View.GONE && rewardImageView.getVisibility() == View.GONE) {
            findViewById(R.id.rewardPadding).setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Propagating the enabled flag to all descendants lets their state drawables and text
        // colour lists show the disabled look too.
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
    }

    public final void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        // The walk recurses into nested groups, so every descendant is updated, not just direct
        // children.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);

            //childView 도 ViewGroup 인 경우, 재귀적으로 child의 child를 setEnabled 처리한다.
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    public TextView getCtaTextView() {
        return ctaTextView;
    }

    /**
     * 이미지를 "꽉차게" 보이도록 설정하기 위해 ImageView의 scaleType등 이미지 노출관련한 정보를 제어하기위한 API 제공
     *
     * @return imageView
     */
    public ImageView getRewardImageView() {
        return rewardImageView;
    }

    /**
     * 호출 가정순서 : 1 -> 2 -> 3
     * 1. showRewardImage
     * 2. setRewardText
     * 3. setCallToActionText
     */
    public void setCallToActionText(String text)
    {
        // Null or empty text hides the button text instead of leaving a blank label.
        if(TextUtils.isEmpty(text))
        {
            ctaTextView.setVisibility(View.GONE);
        }else
        {
            ctaTextView.setVisibility(View.VISIBLE);
            ctaTextView.setText(text);
        }
    }

    public void setCtaBackground(Drawable drawable) {
        backgroundLayout.setBackground(drawable);
    }

    /**
     * Replaces any colour state list on both texts with a single colour, so pressed and disabled
     * states no longer change the colour.
     */
    public void setCtaTextColor(@ColorInt int color) {
        rewardTextView.setTextColor(color);
        ctaTextView.setTextColor(color);
    }

    /**
     * Converts dp with the screen density only, so the user's font scale is not applied.
     */
    public void setCtaTextSize(int dpSize) {
        float sizeInPixel = dpToPixel(getContext(), dpSize);
        setCtaTextSizeInPixel(sizeInPixel);
    }

    @Deprecated
    public void setHide(boolean hide) {
        // Only the inner background layout is hidden. This view itself keeps its visibility and
        // size settings.
        backgroundLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * 참여 이미지 지정 (normal, participated)
     */
    public void setRewardImageDrawable(@Nullable Drawable rewardDrawable, @Nullable Drawable participatedDrawable) {
        // Null arguments fall back to the built-in reward and checked icons, and the state list is
        // then rebuilt so the two icons stay consistent.
        this.rewardDrawable = rewardDrawable == null ? ContextCompat.getDrawable(getContext(), R.drawable.skpad_ic_reward) : rewardDrawable;

        this.participatedDrawable = participatedDrawable == null ? ContextCompat.getDrawable(getContext(), R.drawable.skpad_ic_checked_circle) : participatedDrawable;
        this.currentRewardDrawable = createRewardStateDrawable(this.rewardDrawable, this.participatedDrawable);
        rewardImageView.setImageDrawable(currentRewardDrawable);
    }

    /**
     * 호출 가정순서 : 1 -> 2 -> 3
     * 1. showRewardImage
     * 2. setRewardText
     * 3. setCallToActionText
     */
    public void setRewardText(String rewardText) {
        // Hiding the amount may also collapse the spacer, provided the icon was already hidden by
        // showRewardImage.
        if (TextUtils.isEmpty(rewardText)) {
            rewardTextView.setVisibility(View.GONE);
            hideRewardPaddingIfEmpty();

        } else {
            rewardTextView.setVisibility(View.VISIBLE);
            rewardTextView.setText(rewardText);
        }
    }

    /**
     * 호출 가정순서 : 1 -> 2 -> 3
     * 1. showRewardImage
     * 2. setRewardText
     * 3. setCallToActionText
     */
    public void showRewardImage(@Nullable ImageType type) {
        // A null type hides the icon and may collapse the spacer if the amount is also gone.
        if (type == null) {
            rewardImageView.setVisibility(View.GONE);

            hideRewardPaddingIfEmpty();
            return;
        }

        rewardImageView.setVisibility(View.VISIBLE);

        // state drawable 이 없으면 이미지를 직접 교체한다.
        if (currentRewardDrawable == null) {
            // Fallback used when no state list exists: the chosen icon is placed directly into the
            // image view.
            rewardImageView.setImageDrawable(type.equals(ImageType.Default) ? rewardDrawable : participatedDrawable);
            return;
        }

        // Instead of swapping drawables, the choice is passed to the image view, whose state list
        // holds both icons.
        rewardImageView.setParticipated(type == ImageType.Participated);
    }
}
