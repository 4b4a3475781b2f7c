/*
 * Lays out a horizontal run of subviews in one of two modes chosen from the style. With paging on
 * and at least two subviews, a ViewPager fed by CuxAdapterViewPager shows one entry per page, and
 * a CuxViewPagerIndicator of dots pinned at the bottom centre follows it through onPageSelected.
 * Otherwise a HorizontalScrollView without scroll bars wraps a horizontal LinearLayout that
 * CuxView.setupSubviews fills. setup runs its steps in a fixed order: parse the data, apply the
 * base style and height, then build the chosen mode.
 */
package com.skplanet.ec2sdk.cux.component.base.scrollview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.skplanet.ec2sdk.cux.Style.CuxStyleScrollView;
import com.skplanet.ec2sdk.cux.component.base.CuxView;

import com.skplanet.ec2sdk.util.AppContext;

import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.JsonArray;
import ti.AttributeSource;

public class CuxScrollView extends FrameLayout implements ViewPager.OnPageChangeListener {
    public CuxStyleScrollView style;
    /**
     * Only the fields of the chosen mode are set: scrollView and rootLayout without paging,
     * mViewPager, mAdapter and mIndicator with it.
     */
    HorizontalScrollView scrollView;
    ViewGroup rootLayout;
    ViewPager mViewPager;
    CuxAdapterViewPager mAdapter;
    CuxViewPagerIndicator mIndicator;
    AttributeSource cuxJson;

    public CuxScrollView(Context context) {
        super(context);
    }

    private ViewGroup getLayoutView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.START);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        return linearLayout;
    }

    /**
     * The cast expects this view's layout params to be FrameLayout.LayoutParams once
     * style.setupBaseStyle has run. The style's height, converted by ViewUtils.toPixelSize, then
     * replaces the params' height.
     */
    private void setupBaseStyle() {
        style.setupBaseStyle(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        layoutParams.height = (int) ViewUtils.toPixelSize(style.height);
        this.setLayoutParams(layoutParams);
    }

    private void setupData(AttributeSource json, String messageUUID) {
        this.cuxJson = json;
        AttributeSource attributeSourceStyle = json.getObject("Style");
        style = new CuxStyleScrollView(attributeSourceStyle);
        // A UUID from the style wins; the caller's UUID is used only when the style gave an empty
        // one.
        if (style.parentInfo.messageUUID.isEmpty()) {
            style.parentInfo.messageUUID = messageUUID;
        }
    }

    private void setupStyle() {
        JsonArray Subviews = this.cuxJson.getArray("Subviews");

        // Paging needs at least two pages, so zero or one subview falls back to the scroll layout,
        // whatever the style asked for.
        if (Subviews.size() < 2) {
            style.pagingEnabled = false;
        }

        if (style.pagingEnabled) {
            mAdapter = new CuxAdapterViewPager(getContext(), Subviews);
            mViewPager = new ViewPager(getContext());
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(this);

            FrameLayout frameLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // Keeps the dots 8dp above the bottom edge.
            frameLayoutParams.bottomMargin = (int) DisplayUtils.dipToPixels(AppContext.getContext(), 8f);
            frameLayout.setLayoutParams(frameLayoutParams);

            // The pager is added before the indicator frame, so the dots draw over the pages.
            addView(mViewPager);
            mIndicator = new CuxViewPagerIndicator(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            mIndicator.setLayoutParams(params);
            mIndicator.setAdapter(Subviews.size());
            frameLayout.addView(mIndicator);
            addView(frameLayout);
        } else {
            scrollView = new HorizontalScrollView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            scrollView.setLayoutParams(params);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setHorizontalFadingEdgeEnabled(false);
            scrollView.setVerticalFadingEdgeEnabled(false);

            rootLayout = this.getLayoutView(getContext());
            // The scroll view gets a single direct child, the horizontal row that setup later
            // fills.
            scrollView.addView(rootLayout);
            addView(scrollView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the highlighted dot to the newly selected page; this view is registered as a listener
     * only in paging mode, where mIndicator exists.
     */
    @Override
    public void onPageSelected(int position) {
        mIndicator.setSelect(position);
    }

    /**
     * Returns true at once in paging mode. Otherwise it returns what setupSubviews returns for
     * rootLayout, with fromAppleSpec false, so any unknown or failing child makes the whole call
     * false.
     */
    public boolean setup(AttributeSource json, String messageUUID) {
        setupData(json, messageUUID);
        setupBaseStyle();
        setupStyle();
        // Paged content is built by the pager adapter, there is no root layout to fill
        if (style.pagingEnabled) {
            return true;
        }
        JsonArray Subviews = json.getArray("Subviews");

        return CuxView.setupSubviews(rootLayout, Subviews, style, false);
    }

}
