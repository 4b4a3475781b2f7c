/*
 * Abstract data-binding base for a vertical review detail item. Among its views are dividers, a
 * scroll area, a pager, the title and date, the profile and photo images, the like, reply and
 * share actions and five star images. The constructor stores the views a subclass passes in and
 * looks up four more player-related views by id. The static bind methods ask the data-binding
 * library for the binding tied to this layout and cast it to this type, while bindReviewDetail is
 * left for the subclass to implement.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.review.model.ReviewDetailResponse;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.MaxHeightScrollView;

public abstract class ReviewDetailVerticalItemBinding extends ViewDataBinding {

    /**
     * This field holds the bound ReviewDetailResponse, and nothing in this class assigns it.
     */
    public ReviewDetailResponse mReviewDetail;
    public final View topDividerView;
    public final View bottomDividerView;
    public final ImageView thumbImageView;
    public final FrameLayout contentFrame;
    public final MaxHeightScrollView scrollView;
    public final ViewPager2 pagerView;
    public final TextView titleTextView;
    public final ImageView profileImageView;
    public final TextView dateTextView;
    public final GlideImageView photoImageView;
    public final LinearLayout photoLayout;
    public final GlideImageView secondPhotoImageView;
    public final LinearLayout thirdPhotoLayout;
    public final LinearLayout actionLayout;
    public final ImageView likeImageView;
    public final ImageView replyImageView;
    public final ImageView shareImageView;
    public final View separatorView;
    public final ImageView starOneImageView;
    public final ImageView starTwoImageView;
    public final ImageView starThreeImageView;
    public final ImageView starFourImageView;
    public final ImageView starFiveImageView;
    public final LinearLayout footerLayout;
    public final LinearLayout headerLayout;
    public final FrameLayout overlayFrame;
    public final ImageView speakerView;
    public final FrameLayout progressFrame;
    public final TextView likeCount;
    public final FrameLayout controllerView;

    public ReviewDetailVerticalItemBinding(Object component, View rootView, int localFieldCount, View topDividerView, View bottomDividerView, ImageView thumbImageView, FrameLayout contentFrame, MaxHeightScrollView scrollView, ViewPager2 pagerView, TextView titleTextView, ImageView profileImageView, TextView dateTextView, GlideImageView photoImageView, LinearLayout photoLayout, GlideImageView secondPhotoImageView, LinearLayout thirdPhotoLayout, LinearLayout actionLayout, ImageView likeImageView, ImageView replyImageView, ImageView shareImageView, View separatorView, ImageView starOneImageView, ImageView starTwoImageView, ImageView starThreeImageView, ImageView starFourImageView, ImageView starFiveImageView, LinearLayout footerLayout, LinearLayout headerLayout, FrameLayout overlayFrame) {
        // localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields
        // from it.
        super(component, rootView, localFieldCount);
        this.topDividerView = topDividerView;
        this.bottomDividerView = bottomDividerView;
        this.thumbImageView = thumbImageView;
        this.contentFrame = contentFrame;
        this.scrollView = scrollView;
        this.pagerView = pagerView;
        this.titleTextView = titleTextView;
        this.profileImageView = profileImageView;
        this.dateTextView = dateTextView;
        this.photoImageView = photoImageView;
        this.photoLayout = photoLayout;
        this.secondPhotoImageView = secondPhotoImageView;
        this.thirdPhotoLayout = thirdPhotoLayout;
        this.actionLayout = actionLayout;
        this.likeImageView = likeImageView;
        this.replyImageView = replyImageView;
        this.shareImageView = shareImageView;
        this.separatorView = separatorView;
        this.starOneImageView = starOneImageView;
        this.starTwoImageView = starTwoImageView;
        this.starThreeImageView = starThreeImageView;
        this.starFourImageView = starFourImageView;
        this.starFiveImageView = starFiveImageView;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.overlayFrame = overlayFrame;
        // These four views are found with findViewById rather than passed in, so each one is null
        // when the layout lacks its id. The constructor-supplied views do not have that case.
        this.speakerView = rootView.findViewById(ViewIds.speaker_control);
        this.progressFrame = rootView.findViewById(ViewIds.progressBarLayout);
        this.likeCount = rootView.findViewById(ViewIds.likeCount);
        this.controllerView = rootView.findViewById(ViewIds.playerController);
    }

    /**
     * The subclass decides how reviewDetail is stored and pushed to the views.
     */
    public abstract void bindReviewDetail(ReviewDetailResponse reviewDetail);

    public static ReviewDetailVerticalItemBinding bindView(View root) {
        // This uses the library's default DataBindingComponent, which may be null when none has
        // been set.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    public static ReviewDetailVerticalItemBinding bind(View root, Object component) {
        // The library picks the binding class by layout id. The cast therefore requires the
        // binding it returns for this layout to be a subclass of this type, or it throws a
        // ClassCastException.
        return (ReviewDetailVerticalItemBinding) ViewDataBinding.bind(component, root, LayoutIds.layout_review_detail_vertical_item);
    }
}
