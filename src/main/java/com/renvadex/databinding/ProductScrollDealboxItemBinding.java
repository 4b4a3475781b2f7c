/*
 * Binds the deal box scroll item: a root frame layout and twenty further references covering the
 * deal card, coupon overlay, mystery overlay, price, product name, rank badge, promotion tags and
 * timer views. inflate creates the tree detached and passes it to bind. bind looks up nineteen
 * children by id and stops at the first one not found. The remaining field, rootLayout, is not
 * looked up at all but is the root itself cast, so it and rootView always point to the same
 * object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class ProductScrollDealboxItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes rootLayout here too, so this field and rootLayout hold the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView challengeButton;

  @NonNull
  public final LinearLayout dealCardContainer;

  @NonNull
  public final FrameLayout dealCardShadowWrapper;

  /**
   * Not a separate child: it holds the root itself, so changes made through it affect the view
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * Typed as a plain View, so the lookup succeeds for whatever view type carries this id.
   */
  @NonNull
  public final View issuedCouponDimOverlay;

  @NonNull
  public final AppCompatTextView issuedCouponLabel;

  @NonNull
  public final FrameLayout mysteryOverlay;

  @NonNull
  public final AppCompatTextView mysteryTeaser;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final ProductImageView productImageView;

  @NonNull
  public final EllipsizeNoneTextView productNameLabel;

  @NonNull
  public final TagViewGroup promotionFlags;

  @NonNull
  public final TextView purchaseBubbleText;

  @NonNull
  public final RankBadgeView rankBadgeView;

  @NonNull
  public final AppCompatTextView teaserText;

  @NonNull
  public final LinearLayout timerPromotion;

  @NonNull
  public final TagViewGroup timerView;

  /**
   * Stores the references as given, with no checks. bind supplies rootLayout for both the first
   * and the fifth parameter.
   */
  public ProductScrollDealboxItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView challengeButton, @NonNull LinearLayout dealCardContainer,
      @NonNull FrameLayout dealCardShadowWrapper, @NonNull FrameLayout rootLayout,
      @NonNull FrameLayout imageContainer,
      @NonNull LinearLayout infoContainer, @NonNull View issuedCouponDimOverlay,
      @NonNull AppCompatTextView issuedCouponLabel, @NonNull FrameLayout mysteryOverlay,
      @NonNull AppCompatTextView mysteryTeaser, @NonNull LinearLayout priceContainer,
      @NonNull AppCompatTextView priceLabel, @NonNull ProductImageView productImageView,
      @NonNull EllipsizeNoneTextView productNameLabel, @NonNull TagViewGroup promotionFlags,
      @NonNull TextView purchaseBubbleText, @NonNull RankBadgeView rankBadgeView,
      @NonNull AppCompatTextView teaserText, @NonNull LinearLayout timerPromotion,
      @NonNull TagViewGroup timerView) {
    this.rootView = rootView;
    this.challengeButton = challengeButton;
    this.dealCardContainer = dealCardContainer;
    this.dealCardShadowWrapper = dealCardShadowWrapper;
    this.rootLayout = rootLayout;
    this.imageContainer = imageContainer;
    this.infoContainer = infoContainer;
    this.issuedCouponDimOverlay = issuedCouponDimOverlay;
    this.issuedCouponLabel = issuedCouponLabel;
    this.mysteryOverlay = mysteryOverlay;
    this.mysteryTeaser = mysteryTeaser;
    this.priceContainer = priceContainer;
    this.priceLabel = priceLabel;
    this.productImageView = productImageView;
    this.productNameLabel = productNameLabel;
    this.promotionFlags = promotionFlags;
    this.purchaseBubbleText = purchaseBubbleText;
    this.rankBadgeView = rankBadgeView;
    this.teaserText = teaserText;
    this.timerPromotion = timerPromotion;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollDealboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params. Attaching is done
    // by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_dealbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate result goes through the same checks as a direct bind call, so a layout missing
    // any child fails at inflation time.
    return bind(root);
  }

  /**
   * Throws NullPointerException at the first missing child, in field order. Only that child's id
   * is reported.
   */
  @NonNull
  public static ProductScrollDealboxItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error path can name the missing one.
    int id;
    missingId: {
      // A root that is not a ViewGroup has no children, so this first lookup returns null and the
      // error reports challengeButton.
      id = ViewIds.challengeButton;
      // Searches the children of rootView, not rootView itself. A view with this id but a
      // different type throws ClassCastException on assignment.
      AppCompatTextView challengeButton = ViewBindings.findChildViewById(rootView, id);
      if (challengeButton == null) {
        break missingId;
      }

      id = ViewIds.dealCardContainer;
      LinearLayout dealCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (dealCardContainer == null) {
        break missingId;
      }

      id = ViewIds.dealCardShadowWrapper;
      FrameLayout dealCardShadowWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dealCardShadowWrapper == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The root cast above runs only after the first three lookups succeed. A missing
      // challengeButton is therefore reported as missing even when the root is not a FrameLayout.
      // With all three present, a root that is not a FrameLayout throws ClassCastException at that
      // cast instead.
      id = ViewIds.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = ViewIds.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.issuedCouponDimOverlay;
      View issuedCouponDimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (issuedCouponDimOverlay == null) {
        break missingId;
      }

      id = ViewIds.issuedCouponLabel;
      AppCompatTextView issuedCouponLabel = ViewBindings.findChildViewById(rootView, id);
      if (issuedCouponLabel == null) {
        break missingId;
      }

      id = ViewIds.mysteryOverlay;
      FrameLayout mysteryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mysteryOverlay == null) {
        break missingId;
      }

      id = ViewIds.mysteryTeaser;
      AppCompatTextView mysteryTeaser = ViewBindings.findChildViewById(rootView, id);
      if (mysteryTeaser == null) {
        break missingId;
      }

      id = ViewIds.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = ViewIds.priceLabel;
      AppCompatTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = ViewIds.productImageView;
      ProductImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = ViewIds.productNameLabel;
      EllipsizeNoneTextView productNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (productNameLabel == null) {
        break missingId;
      }

      id = ViewIds.promotionFlags;
      TagViewGroup promotionFlags = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlags == null) {
        break missingId;
      }

      id = ViewIds.purchaseBubbleText;
      // Typed as TextView, so an AppCompatTextView or any other TextView subclass with this id
      // also fits.
      TextView purchaseBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBubbleText == null) {
        break missingId;
      }

      id = ViewIds.rankBadgeView;
      RankBadgeView rankBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (rankBadgeView == null) {
        break missingId;
      }

      id = ViewIds.teaserText;
      AppCompatTextView teaserText = ViewBindings.findChildViewById(rootView, id);
      if (teaserText == null) {
        break missingId;
      }

      id = ViewIds.timerPromotion;
      LinearLayout timerPromotion = ViewBindings.findChildViewById(rootView, id);
      if (timerPromotion == null) {
        break missingId;
      }

      id = ViewIds.timerView;
      TagViewGroup timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the root and once for the rootLayout field. No further
      // cast is needed because the root was already cast before the later lookups.
      return new ProductScrollDealboxItemBinding(rootLayout, challengeButton,
          dealCardContainer, dealCardShadowWrapper, rootLayout, imageContainer, infoContainer,
          issuedCouponDimOverlay, issuedCouponLabel, mysteryOverlay, mysteryTeaser, priceContainer,
          priceLabel, productImageView, productNameLabel, promotionFlags, purchaseBubbleText,
          rankBadgeView, teaserText, timerPromotion, timerView);
    }
    // Reached only by a break, with id holding the last value assigned. For example, if the first
    // six lookups pass and issuedCouponLabel returns null, the message names the issuedCouponLabel
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Converts the id to its package:type/entry resource name so the message names the view rather
    // than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
