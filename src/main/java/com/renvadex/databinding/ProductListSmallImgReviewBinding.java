/*
 * Binds a small-image product review cell: a product image, title, prices, option price text,
 * review text framed by opening and closing quote marks, a nested review score layout and a bottom
 * divider. inflate creates the cell, and bind looks up its eleven children in order, building the
 * nested ReviewScoreBinding2 from the review_score_layout view as soon as it is found. Any missing
 * child throws NullPointerException with that id's resource name. Two root-like fields coexist:
 * root is the outer PuiFrameLayout that getRoot returns, while rootView is an inner
 * TouchEffectLinearLayout found under the id rootView.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductListSmallImgReviewBinding implements ViewBinding {
  /**
   * The first parameter is the outer cell and goes to root; the inner linear layout arrives as
   * rootView_ and is stored in the field rootView. The remaining arguments come in the same order
   * bind finds them.
   */
  public ProductListSmallImgReviewBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottomDivider, @NonNull TextView contentReviewText, @NonNull FrameLayout doubleQuomarksEnd, @NonNull FrameLayout doubleQuomarksStart, @NonNull TextView optPrcText, @NonNull GlideSoldOutAdultImageView prdImg, @NonNull TextView price, @NonNull TextView priceWon, @NonNull ReviewScoreBinding2 reviewScoreLayout, @NonNull TouchEffectLinearLayout rootView_,
      @NonNull TextView title) {
    this.root = rootView;
    this.bottomDivider = bottomDivider;
    this.contentReviewText = contentReviewText;
    this.doubleQuomarksEnd = doubleQuomarksEnd;
    this.doubleQuomarksStart = doubleQuomarksStart;
    this.optPrcText = optPrcText;
    this.prdImg = prdImg;
    this.price = price;
    this.priceWon = priceWon;
    this.reviewScoreLayout = reviewScoreLayout;
    this.rootView = rootView_;
    this.title = title;
  }

  /**
   * Outer container of the cell and the value getRoot returns; it is not the same view as rootView
   * below.
   */
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView contentReviewText;

  @NonNull
  public final FrameLayout doubleQuomarksEnd;

  @NonNull
  public final FrameLayout doubleQuomarksStart;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final ReviewScoreBinding2 reviewScoreLayout;

  /**
   * An inner child found by the id rootView; to reach the whole cell, use root or getRoot instead.
   */
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final TextView title;

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductListSmallImgReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the cell itself; attaching, if requested, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_productlist_smallimg_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListSmallImgReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.content_review_text;
      TextView contentReviewText = ViewBindings.findChildViewById(rootView, id);
      if (contentReviewText == null) {
        break missingId;
      }

      id = R.id.double_quomarks_end;
      FrameLayout doubleQuomarksEnd = ViewBindings.findChildViewById(rootView, id);
      if (doubleQuomarksEnd == null) {
        break missingId;
      }

      id = R.id.double_quomarks_start;
      FrameLayout doubleQuomarksStart = ViewBindings.findChildViewById(rootView, id);
      if (doubleQuomarksStart == null) {
        break missingId;
      }

      id = R.id.opt_prc_text;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = R.id.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_won;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = R.id.review_score_layout;
      // Found as a plain View because the holder stores the binding built from it, not the view
      // itself.
      View reviewScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewScoreLayout == null) {
        break missingId;
      }
      // If the included layout lacks its inner views, the nested bind fails with its own exception
      // before the remaining lookups run.
      ReviewScoreBinding2 binding_reviewScoreLayout = ReviewScoreBinding2.bind(reviewScoreLayout);

      id = R.id.rootView;
      // Named rootView_ to avoid clashing with the parameter rootView, which is the outer cell
      // being searched.
      TouchEffectLinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The parameter rootView is cast to PuiFrameLayout for root, while the inner rootView_ fills
      // the field named rootView.
      return new ProductListSmallImgReviewBinding((PuiFrameLayout) rootView, bottomDivider,
          contentReviewText, doubleQuomarksEnd, doubleQuomarksStart, optPrcText, prdImg, price,
          priceWon, binding_reviewScoreLayout, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
