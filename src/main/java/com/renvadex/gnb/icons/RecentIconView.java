/*
 * Sub-toolbar icon for recently viewed products that shows a thumbnail of the last one. The
 * constructor inflates the layout and then calls refreshRecentImage. That method reads an image
 * URL from shared preferences, rewrites its size pattern, and shows or hides the image. Clicks
 * open the recent-products scheme. refreshRecentImage is public and can be called again to pick up
 * a new URL, but it needs the binding that onDetachedFromWindow clears.
 */
package com.renvadex.gnb.icons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.databinding.RecentViewIconBinding;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.SchemeManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.SharedPreferencesUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class
RecentIconView extends BaseIconView {

    @NotNull public final String logTag;
    @Nullable public RecentViewIconBinding binding;


    public
    RecentIconView(@NotNull Context context, @NotNull String descriptionId) {
        super(context, descriptionId);

        this.logTag = "SubToolbarIconRecent";
        this.binding = RecentViewIconBinding.inflate(LayoutInflater.from(context));

        addView(getBinding().getRoot());

        SubToolbarUtil.initIconView(this);

        // Runs after the binding is inflated and added, since it reads recentViewImage from it.
        refreshRecentImage();

        setOnClickListener(view -> onIconClick(this, view));
    }


    public static void onIconClick(RecentIconView icon, View view) {
        try {
            final SubToolbarUtil.Companion companion = SubToolbarUtil.Companion;

            companion.removeDot(view);

            ClickTracker.track(view, new TrackingLog(
                "click.toolbar_module.recent_product", Log20BodyField.BTN_NAME, "툴바모듈>최근본상품"
            ));

            // Unlike the back and my icons, this click does not refresh the sub-toolbar
            // afterwards.
            SchemeManager.getInstance().openUrl(view, "app://goMyProductItem/recent", Intro.instance);
        }
        catch(Exception e) {
            AppLog.Companion.logException(icon.logTag, e);
        }
    }


    @NotNull
    private RecentViewIconBinding getBinding() {
        assert binding != null;
        return binding;
    }


    public void
    refreshRecentImage() {
        try {
            final String imgUrl = SharedPreferencesUtil.Companion.getString(
                Intro.instance, "SPF_TOOLBAR_RECENT_VIEW_PRODUCT_IMGURL", ""
            );

            final View recentImage = getBinding().recentViewImage;

            final int visibility;
            // A null, empty or whitespace-only URL hides the image with GONE, so it takes no space
            // in the layout.
            if(imgUrl != null && !StringsKt.isBlank(imgUrl)) {
                // Request the thumbnail in 80x80 size
                final String cookedUrl = new Regex("(\\d+)x(\\d+)").replace(imgUrl, "80x80");

                // Every WxH pair is replaced, so ".../img_300x300.jpg" becomes
                // ".../img_80x80.jpg"; a URL with two such pairs has both rewritten, and one with
                // none is used unchanged.
                getBinding().recentViewImage.setImageUrl(cookedUrl);
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.GONE;
            }

            recentImage.setVisibility(visibility);
        }
        catch(Exception e) {
            AppLog.Companion.logException(logTag, e);
        }
    }


    @Override
    public void
    onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding = null;
    }
}
