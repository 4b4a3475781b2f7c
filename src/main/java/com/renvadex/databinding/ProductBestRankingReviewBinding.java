/*
 * Binds the required views of the cell_pui_productlist_bestranking_review layout to one typed
 * field each. inflate builds the view tree, optionally adds it to a parent, and passes it to bind.
 * bind looks up 33 children by resource id in a fixed order and wraps the deliveryAndBenefitLayout
 * child in its own RelatesTextBinding. It calls the constructor only when every lookup succeeded.
 * The first failed lookup ends the search and becomes a NullPointerException naming that id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.text.StrokableTextView;

/**
 * Holds one reference per required view of cell_pui_productlist_bestranking_review. A binding
 * built through bind has every field non-null, because bind throws instead of building one
 * with a gap.
 */
public final class ProductBestRankingReviewBinding implements ViewBinding {
  /**
   * The outer PuiFrameLayout passed to bind and returned by getRoot. It is a different view from
   * the rootView field, which is a descendant found under the id rootView.
   */
  @NonNull
  public final PuiFrameLayout root;

  /**
   * Found under the id cap_arrow_img. Several fields here are named differently from their ids, so
   * search the layout for the id, not the field name.
   */
  @NonNull
  public final ImageView capArrowImage;

  @NonNull
  public final TextView capRankText;

  @NonNull
  public final TextView capRiseRankText;

  @NonNull
  public final TextView counselWithoutPaymentText;

  @NonNull
  public final LinearLayout counselingLayout;

  /**
   * Not a view but a nested binding built from the child with id deliveryAndBenefitLayout, so that
   * child's own views are reached through this object.
   */
  @NonNull
  public final RelatesTextBinding deliveryAndBenefitLayout;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountTextLayout;

  @NonNull
  public final TextView freeCounselingRequestText;

  /**
   * Looked up by the id img. The same id is typed as ProductImageView in TodayItemBinding, so an
   * id does not fix the view class: each binding's declared type must match its own layout.
   */
  @NonNull
  public final GlideImageView image;

  @NonNull
  public final ImageView image19View;

  @NonNull
  public final LinearLayout layoutInfoA01;

  /**
   * Bound from the id oprice; the field name differs from the id.
   */
  @NonNull
  public final StrokableTextView originalPrice;

  /**
   * Bound from the id prd_img, and it is a RelativeLayout rather than an image view.
   */
  @NonNull
  public final RelativeLayout prdImageLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TagViewGroup promotionFlag;

  @NonNull
  public final View reviewBar;

  @NonNull
  public final LinearLayout reviewContainer;

  @NonNull
  public final TextView reviewText;

  /**
   * A TouchEffectLinearLayout found among the descendants under the id rootView. It is not the
   * binding's root; getRoot returns the root field instead.
   */
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final TextView satisfactionPerfectScore;

  @NonNull
  public final TextView satisfactionScore;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView soldOutView;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final LinearLayout specialTextLayout;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewDivider;

  /**
   * Assigns each argument to the field of the same name, except rootView_, which goes to rootView.
   * It performs no checks of its own.
   */
  public ProductBestRankingReviewBinding(@NonNull PuiFrameLayout root,
      @NonNull ImageView capArrowImage, @NonNull TextView capRankText,
      @NonNull TextView capRiseRankText, @NonNull TextView counselWithoutPaymentText,
      @NonNull LinearLayout counselingLayout,
      @NonNull RelatesTextBinding deliveryAndBenefitLayout, @NonNull FrameLayout discountLayout,
      @NonNull TextView discountText, @NonNull LinearLayout discountTextLayout,
      @NonNull TextView freeCounselingRequestText, @NonNull GlideImageView image,
      @NonNull ImageView image19View, @NonNull LinearLayout layoutInfoA01,
      @NonNull StrokableTextView originalPrice, @NonNull RelativeLayout prdImageLayout,
      @NonNull TextView price, @NonNull LinearLayout priceLayout, @NonNull TextView priceWon,
      @NonNull TextView priceWonTilt, @NonNull TagViewGroup promotionFlag,
      @NonNull View reviewBar, @NonNull LinearLayout reviewContainer,
      @NonNull TextView reviewText, @NonNull TouchEffectLinearLayout rootView_,
      @NonNull TextView satisfactionPerfectScore, @NonNull TextView satisfactionScore,
      @NonNull LinearLayout scoreContainer, @NonNull TextView soldOutView,
      @NonNull TextView specialText, @NonNull LinearLayout specialTextLayout,
      @NonNull ImageView star, @NonNull TextView title, @NonNull View viewDivider) {
    this.root = root;
    this.capArrowImage = capArrowImage;
    this.capRankText = capRankText;
    this.capRiseRankText = capRiseRankText;
    this.counselWithoutPaymentText = counselWithoutPaymentText;
    this.counselingLayout = counselingLayout;
    this.deliveryAndBenefitLayout = deliveryAndBenefitLayout;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.freeCounselingRequestText = freeCounselingRequestText;
    this.image = image;
    this.image19View = image19View;
    this.layoutInfoA01 = layoutInfoA01;
    this.originalPrice = originalPrice;
    this.prdImageLayout = prdImageLayout;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.promotionFlag = promotionFlag;
    this.reviewBar = reviewBar;
    this.reviewContainer = reviewContainer;
    this.reviewText = reviewText;
    this.rootView = rootView_;
    this.satisfactionPerfectScore = satisfactionPerfectScore;
    this.satisfactionScore = satisfactionScore;
    this.scoreContainer = scoreContainer;
    this.soldOutView = soldOutView;
    this.specialText = specialText;
    this.specialTextLayout = specialTextLayout;
    this.star = star;
    this.title = title;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  /**
   * There is no one-argument overload here, unlike the other two bindings, so callers always pass
   * the parent and the attach flag.
   */
  @NonNull
  public static ProductBestRankingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply LayoutParams to the
    // root, while LayoutInflater still returns the inflated root. With true it would return the
    // parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.cell_pui_productlist_bestranking_review, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup goes through ViewBindings.findChildViewById on rootView, which searches the
   * root's children and their subtrees. The lookup order below fixes which id an error reports.
   */
  @NonNull
  public static ProductBestRankingReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this block with id still holding the lookup that failed. Falling out of
    // the block is the only path to the NullPointerException.
    missingId: {
      id = R.id.cap_arrow_img;
      // findChildViewById returns the view typed by the assignment. A view found under this id but
      // of another class therefore fails with ClassCastException here, rather than breaking out to
      // the NullPointerException.
      ImageView capArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (capArrowImage == null) {
        break missingId;
      }

      id = R.id.cap_rank_text;
      TextView capRankText = ViewBindings.findChildViewById(rootView, id);
      if (capRankText == null) {
        break missingId;
      }

      id = R.id.cap_rise_rank_text;
      TextView capRiseRankText = ViewBindings.findChildViewById(rootView, id);
      if (capRiseRankText == null) {
        break missingId;
      }

      id = R.id.counsel_without_payment_txt;
      TextView counselWithoutPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (counselWithoutPaymentText == null) {
        break missingId;
      }

      id = R.id.counseling_layout;
      LinearLayout counselingLayout = ViewBindings.findChildViewById(rootView, id);
      if (counselingLayout == null) {
        break missingId;
      }

      id = R.id.deliveryAndBenefitLayout;
      // Held as a plain View because only its subtree is bound. The null check still goes through
      // this block's missing-id reporting.
      View deliveryAndBenefitLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAndBenefitLayout == null) {
        break missingId;
      }
      // This call is not guarded by the block, so any exception thrown by RelatesTextBinding.bind
      // passes straight out of this method. The later lookups are then never reached.
      RelatesTextBinding binding_deliveryAndBenefitLayout = RelatesTextBinding.bind(deliveryAndBenefitLayout);

      id = R.id.discount_layout;
      FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.discount_text_layout;
      LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      id = R.id.free_counseling_request_txt;
      TextView freeCounselingRequestText = ViewBindings.findChildViewById(rootView, id);
      if (freeCounselingRequestText == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img19_view;
      ImageView image19View = ViewBindings.findChildViewById(rootView, id);
      if (image19View == null) {
        break missingId;
      }

      id = R.id.layout_info_a_01;
      LinearLayout layoutInfoA01 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoA01 == null) {
        break missingId;
      }

      id = R.id.oprice;
      StrokableTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.prd_img;
      RelativeLayout prdImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdImageLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = R.id.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = R.id.promotion_flag;
      TagViewGroup promotionFlag = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlag == null) {
        break missingId;
      }

      id = R.id.review_bar;
      View reviewBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewBar == null) {
        break missingId;
      }

      id = R.id.reviewContainer;
      LinearLayout reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore avoids shadowing this method's rootView parameter, which stays the
      // outer view that is searched and cast below.
      TouchEffectLinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.satisfactionPerfectScore;
      TextView satisfactionPerfectScore = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionPerfectScore == null) {
        break missingId;
      }

      id = R.id.satisfactionScore;
      TextView satisfactionScore = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionScore == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.sold_out_view;
      TextView soldOutView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutView == null) {
        break missingId;
      }

      id = R.id.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = R.id.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all 33 lookups found a view. rootView is cast to PuiFrameLayout, so a
      // root of a different class throws ClassCastException here after every child was found.
      return new ProductBestRankingReviewBinding((PuiFrameLayout) rootView, capArrowImage,
          capRankText, capRiseRankText, counselWithoutPaymentText, counselingLayout,
          binding_deliveryAndBenefitLayout, discountLayout, discountText, discountTextLayout,
          freeCounselingRequestText, image, image19View, layoutInfoA01, originalPrice,
          prdImageLayout, price, priceLayout, priceWon, priceWonTilt, promotionFlag, reviewBar,
          reviewContainer, reviewText, rootView_, satisfactionPerfectScore, satisfactionScore,
          scoreContainer, soldOutView, specialText, specialTextLayout, star, title, viewDivider);
    }
    // Only the first missing id is reported. If both star and title were absent, the message names
    // star, because star is checked first. The method then throws a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package-qualified type and entry of the id, so a missing star
    // yields a message ending in id/star.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
