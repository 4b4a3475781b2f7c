/*
 * Turns a collection of native ads into pages for a ViewPager: when the pager asks for a position,
 * instantiateItem calls createPageView, which inflates a NativeAdView, styles it and fills it from
 * that ad's Ad data. Styling comes from the shared adConfig field, which createPageView reads
 * through applyConfigStyles and createCtaBackground each time a page is built. Set the config
 * before pages are created, because pages that already exist keep the styling they were built
 * with. CPS (product) ads fill a price block, and other ads fill a title-and-icon block. A
 * per-page CtaPresenter redraws the button whenever the ad view reports a click or a
 * participation.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.sheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.skplanet.skpad.benefit.core.ad.AdRevenueType;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Product;
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader;
import com.skplanet.skpad.benefit.presentation.guide.AdInfoView;
import com.skplanet.skpad.benefit.presentation.guide.InquiryView;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.skplanet.skpad.benefit.presentation.interstitial.R;
import com.skplanet.skpad.benefit.presentation.media.CtaPresenter;
import com.skplanet.skpad.benefit.presentation.media.CtaView;
import com.skplanet.skpad.benefit.presentation.media.MediaView;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class NativeAdPagerAdapter extends PagerAdapter {

    /**
     * Filled once from the constructor argument. Its order sets the page order and its size is the
     * page count, because getCount and instantiateItem read it directly.
     */
    public final List<NativeAd> ads = new ArrayList<>();
    /**
     * May stay null. Every reader checks for null first, and in that case pages keep their layout
     * styling and the inquiry button is hidden.
     */
    public InterstitialAdConfig adConfig;

    /**
     * Has the same effect as setAdConfig. Only pages created after the call use the new config.
     */
    public void setConfig(InterstitialAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's
     * collection do not change the pages. A null collection makes addAll throw.
     */
    public NativeAdPagerAdapter(Collection<NativeAd> ads) {

        this.ads.addAll(ads);
    }

    /**
     * Builds a selector whose fill colours come from the config's colour list. The pressed entry
     * is added before the enabled one because StateListDrawable uses the first entry that matches,
     * and a pressed button is also enabled. Returns null when either argument is null, and
     * applyConfigStyles then leaves the existing CTA background in place.
     */
    public final Drawable createCtaBackground(Context context, ColorStateList colorStateList) {
        if (colorStateList == null || context == null) {
            return null;
        }

        // create default state drawable for the background
        StateListDrawable drawable = new StateListDrawable();

        {  // pressed
            // The cast requires this resource to be a shape drawable. Only its fill colour is
            // replaced, so its shape comes from the resource.
            GradientDrawable pressedDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.benefit_native_bg_cta_button_pressed);
            int[] pressedState = {android.R.attr.state_pressed};
            // Looks up the colour the list assigns to the pressed state. The second argument is
            // what getColorForState returns when the list has no matching entry.
            pressedDrawable.setColor(colorStateList.getColorForState(pressedState, R.color.skpad_cta_button_pressed));
            drawable.addState(pressedState, pressedDrawable);
        }

        {  // enabled (normal)
            GradientDrawable enabledDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.benefit_native_bg_cta_button_normal);
            int[] enabledState = {android.R.attr.state_enabled};
            enabledDrawable.setColor(colorStateList.getColorForState(enabledState, R.color.skpad_cta_button_enabled));
            drawable.addState(enabledState, enabledDrawable);
        }

        return drawable;
    }

    /**
     * Builds one complete page. Config styles are applied first, then either the CPS price block
     * or the title block is filled, then the shared parts (media, description, CTA). Finally the
     * NativeAdView gets its sub-views, click targets and ad. The view is inflated without a
     * parent, and instantiateItem attaches it to the pager.
     */
    public final View createPageView(Context context, NativeAd nativeAd) {
        Ad ad = nativeAd.getAd();
        LayoutInflater inflater = LayoutInflater.from(context);
        NativeAdView nativeAdView = (NativeAdView)inflater.inflate(
                R.layout.skpad_view_interstitial_ad_pager_item,
                null,
                false);

        MediaView creativeView      = nativeAdView.findViewById(R.id.ad_media_view);
        TextView descriptionTextView = nativeAdView.findViewById(R.id.ad_description_text);
        CtaView ctaView             = nativeAdView.findViewById(R.id.ad_cta_view);

        // title views
        View titleLayout            = nativeAdView.findViewById(R.id.adTitleLayout);
        TextView titleText          = nativeAdView.findViewById(R.id.ad_title_text);
        ImageView iconView          = nativeAdView.findViewById(R.id.ad_icon_image);

        // CPS (product) views
        View cpsLayout              = nativeAdView.findViewById(R.id.cpsLayout);
        TextView discountedPriceText= nativeAdView.findViewById(R.id.discountedPriceText);
        TextView originalPriceText  = nativeAdView.findViewById(R.id.originalPriceText);
        TextView discountText       = nativeAdView.findViewById(R.id.discountPercentageText);
        TextView categoryText       = nativeAdView.findViewById(R.id.categoryText);
        InquiryView inquiryView     = nativeAdView.findViewById(R.id.inquiryButton);
        // Runs before the CtaPresenter binds. The showRewardImage(Default) call inside
        // applyConfigStyles is therefore only an initial state, and bind replaces it with its own
        // choice.
        applyConfigStyles(context, ctaView, titleText, descriptionTextView);

        // If the name maps to no type, CPS.equals returns false and the ad takes the non-CPS
        // branch.
        AdRevenueType revenueType = AdRevenueType.getAdRevenueTypeFromName(ad.getRevenueType());
        boolean isCps = AdRevenueType.CPS.equals(revenueType);
        // Only this branch changes the visibility of the two blocks. Non-CPS pages keep whatever
        // visibility the layout declares.
        if ( isCps ) {
            titleLayout.setVisibility(View.GONE);
            cpsLayout.setVisibility(View.VISIBLE);

            Product product = ad.getProduct();
            // With no product, the price block is shown but left empty.
            if ( product != null ) {
                if ( product.getDiscountedPrice() != null ) {
                    // set strike through for original price
                    originalPriceText.setPaintFlags(originalPriceText.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);

                    // Worked example: price 20000 and discounted 15000 give a discount of 5000,
                    // and 5000/20000*100 = 25, shown as "25%". For price 30000 and discounted
                    // 29900 the rate rounds to 0, so the else branch shows only the full price.
                    int discountedRate = 0;
                    // A discounted price equal to or above the price leaves the rate at 0.
                    if ( product.getPrice() > product.getDiscountedPrice() ) {
                        // Because discount is a float, the ratio on the next line is not truncated
                        // by integer division.
                        float discount = product.getPrice() - product.getDiscountedPrice().floatValue();
                        discountedRate = Math.round((discount / product.getPrice()) * 100);
                    }
                    if ( discountedRate > 0 ) {
                        discountedPriceText.setText(formatPrice(product.getDiscountedPrice().longValue()));
                        originalPriceText.setText(formatPrice((long) product.getPrice()));
                        discountText.setText(String.format(Locale.ROOT, "%d%%", discountedRate));
                        discountText.setVisibility(View.VISIBLE);
                    } else {
                        // A rate that rounds to 0 is treated as no discount: the full price goes
                        // in the main price field and the struck-through field is blanked.
                        discountedPriceText.setText(formatPrice((long) product.getPrice()));
                        originalPriceText.setText("");
                        discountText.setVisibility(View.GONE);
                    }
                } else {
                    discountedPriceText.setText(formatPrice((long) product.getPrice()));
                    originalPriceText.setText("");
                    discountText.setVisibility(View.GONE);
                }

                categoryText.setText(product.getCategory());
                // The category view is only ever made visible here, so an empty category keeps the
                // visibility the layout declares.
                if ( !TextUtils.isEmpty(product.getCategory()) ) {
                    categoryText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            titleText.setText(ad.getTitle());

            // A new loader is created per page, and it fetches the icon into the title block's
            // image view.
            SKPAdImageLoader imageLoader = new SKPAdImageLoader(titleText.getContext());
            imageLoader.displayImage(ad.getIconUrl(), iconView);
        }

        creativeView.setCreative(ad.getCreative());
        descriptionTextView.setText(ad.getDescription());

        // The presenter is bound to this page's CTA view. The event listener below calls bind
        // again on the same instance.
        CtaPresenter ctaPresenter = new CtaPresenter(ctaView);
        ctaPresenter.bind(nativeAd);


        // Only these four views forward taps to the NativeAdView. The icon, price texts and
        // category are not included.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ctaView);
        clickableViews.add(creativeView);
        clickableViews.add(titleText);
        clickableViews.add(descriptionTextView);

        // The inquiry button is shown only when a config exists and asks for it.
        inquiryView.setVisibility(this.adConfig != null && this.adConfig.shouldShowInquiryButton() ? View.VISIBLE : View.GONE);

        nativeAdView.setAdInfoView((AdInfoView) nativeAdView.findViewById(R.id.information));
        nativeAdView.setInquiryView(inquiryView);
        nativeAdView.setMediaView(creativeView);
        nativeAdView.setClickableViews(clickableViews);
        nativeAdView.setNativeAd(nativeAd);
        // Re-binding on click and on participation lets the CTA move to its "participating" or
        // "done" text without rebuilding the page. The other events are ignored here.
        nativeAdView.addOnNativeAdEventListener(new NativeAdView.OnNativeAdEventListener() {
            @Override
            public void onImpressed(NativeAdView adView, NativeAd nativeAd) {
                // not used
            }

            @Override
            public void onClicked(NativeAdView adView, NativeAd nativeAd) {
                ctaPresenter.bind(nativeAd);
            }

            @Override
            public void onRewardRequested(NativeAdView adView, NativeAd nativeAd) {
                // not used
            }

            @Override
            public void onParticipated(NativeAdView adView, NativeAd nativeAd) {
                ctaPresenter.bind(nativeAd);
            }

            @Override
            public void onRewarded(NativeAdView adView, NativeAd nativeAd, RewardResult reward) {
                // not used
            }
        });

        return nativeAdView;
    }

    /**
     * Prefixes the won sign and groups digits according to the default locale. For example, 15000
     * becomes "₩15,000" where the comma is the grouping mark, or "₩15.000" in locales that group
     * with dots.
     */
    public final String formatPrice(long price) {

        return String.format(Locale.getDefault(), "\u20A9%,d", price);
    }


    /**
     * Applies the config to one page's CTA and text views, and does nothing when the config or
     * context is null. Each setting is applied only when the config supplies it. For the two
     * icons, a Drawable object from the config wins over a resource id, and -1 means no id.
     */
    public final void applyConfigStyles(Context context, CtaView ctaView, TextView titleText, TextView descriptionTextView) {
        if ( adConfig == null || context == null) {
            return;
        }

        // 배경색상 적용
        Drawable backgroundDrawable = createCtaBackground(context, adConfig.getCtaViewColorStateList());
        if ( backgroundDrawable != null ) {
            ctaView.setBackground(backgroundDrawable);
        }

        // 글자색상 적용
        ColorStateList textColor = adConfig.getCtaViewTextColorStateList();
        if ( textColor != null ) {
            ctaView.getCtaTextView().setTextColor(textColor);
        }

        // CTA 아이콘 적용
        Drawable rewardDrawable = adConfig.getCtaRewardDrawable();
        Drawable participateDrawable = adConfig.getCtaParticipatedDrawable();

        // The scale type is set before the icons are replaced, so config icons of any size fill
        // the image view.
        ImageView rewardImageView = ctaView.getRewardImageView();

        // 이미지를 "꽉차게" 보이도록 설정
        rewardImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // -1 marks an unset resource id. The resource is loaded only when no Drawable object was
        // supplied.
        if ( rewardDrawable == null && adConfig.getCtaRewardDrawableId() != -1 ) {
            rewardDrawable = ContextCompat.getDrawable(context, adConfig.getCtaRewardDrawableId());
        }
        if ( participateDrawable == null && adConfig.getCtaParticipatedDrawableId() != -1 ) {
            participateDrawable = ContextCompat.getDrawable(context, adConfig.getCtaParticipatedDrawableId());
        }
        // Null drawables are accepted here because CtaView falls back to its built-in reward and
        // checked icons.
        ctaView.setRewardImageDrawable(rewardDrawable, participateDrawable);
        ctaView.showRewardImage(CtaView.ImageType.Default);

        // -1 means no override. The value is used as a colour resource id and is applied to the
        // title and description only, not to the CTA text.
        if(adConfig.getTextColor() != -1){
            int resId = adConfig.getTextColor();
            int color = ContextCompat.getColor(context, resId);
            titleText.setTextColor(color);
            descriptionTextView.setTextColor(color);
        }
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View adView = createPageView(container.getContext(), ads.get(position));

        container.addView(adView);

        return adView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Removing the view discards its presenter and listener. If the pager returns to this
        // position, createPageView builds a fresh page from the current ad and config.
        container.removeView((View)object);
    }

    public void setAdConfig(InterstitialAdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
