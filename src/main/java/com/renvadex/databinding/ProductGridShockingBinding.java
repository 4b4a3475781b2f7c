/*
 * Gives typed access to thirty child views of a product grid cell whose root is a PuiFrameLayout.
 * inflate builds the cell from its layout and hands the root to bind. bind resolves every child by
 * id in a fixed order and passes them all to the constructor, so a returned binding has no null
 * field. The instance only stores references; it sets nothing on the views and leaves filling them
 * to callers through the public fields and getRoot.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.text.StrokableTextView;

/**
 * Each field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from; a different tree needs a new bind call.
 */
public final class ProductGridShockingBinding implements ViewBinding {
  /**
   * Declared as PuiFrameLayout because bind casts the root view to that class.
   */
  @NonNull
  public final PuiFrameLayout rootView;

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

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountTextLayout;

  @NonNull
  public final TextView freeCounselingRequestText;

  /**
   * Found under id img, the same id DealIconBinding resolves for its own image field.
   */
  @NonNull
  public final GlideImageView image;

  /**
   * Found under img19_view, not the img19 id that DealIconBinding uses.
   */
  @NonNull
  public final ImageView img19View;

  /**
   * Found under ll_icon_container.
   */
  @NonNull
  public final LinearLayout iconContainer;

  /**
   * Found under id oprice; the view with that id must be a StrokableTextView, or the typed
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final StrokableTextView originalPrice;

  /**
   * Found under prd_img and typed as a RelativeLayout.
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

  /**
   * Found under promotion_flag and must be a TagViewGroup.
   */
  @NonNull
  public final TagViewGroup promotionFlag;

  /**
   * Found under pui_relates_a_01_text1; relatesText2 uses the matching text2 id.
   */
  @NonNull
  public final TextView relatesText1;

  @NonNull
  public final TextView relatesText2;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView selText;

  /**
   * A TextView under sold_out_view, while ProductScrollHomeShoppingBinding resolves a different
   * id, sold_out_text, for its soldOutText.
   */
  @NonNull
  public final TextView soldOutView;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final LinearLayout specialTextLayout;

  /**
   * Found under id star, while starLayout and starText use star_layout and star_text.
   */
  @NonNull
  public final ImageView starImage;

  @NonNull
  public final LinearLayout starLayout;

  /**
   * Typed as plain View, so any view class at starReviewSeparator passes the lookup.
   */
  @NonNull
  public final View starReviewSeparator;

  @NonNull
  public final TextView starText;

  /**
   * Found under id title, the same id GiftRecommendItemBinding resolves into its titleText.
   */
  @NonNull
  public final TextView titleText;

  public ProductGridShockingBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView capArrowImage, @NonNull TextView capRankText,
      @NonNull TextView capRiseRankText, @NonNull TextView counselWithoutPaymentText,
      @NonNull LinearLayout counselingLayout, @NonNull TextView discountText,
      @NonNull LinearLayout discountTextLayout, @NonNull TextView freeCounselingRequestText,
      @NonNull GlideImageView image, @NonNull ImageView img19View,
      @NonNull LinearLayout iconContainer, @NonNull StrokableTextView originalPrice,
      @NonNull RelativeLayout prdImageLayout, @NonNull TextView price,
      @NonNull LinearLayout priceLayout, @NonNull TextView priceWon,
      @NonNull TextView priceWonTilt, @NonNull TagViewGroup promotionFlag,
      @NonNull TextView relatesText1, @NonNull TextView relatesText2, @NonNull TextView reviewText,
      @NonNull TextView selText, @NonNull TextView soldOutView, @NonNull TextView specialText,
      @NonNull LinearLayout specialTextLayout, @NonNull ImageView starImage,
      @NonNull LinearLayout starLayout, @NonNull View starReviewSeparator,
      @NonNull TextView starText, @NonNull TextView titleText) {
    // Stores each argument unchanged; bind passes arguments by position, and since many parameters
    // share a type, a swapped argument would still compile.
    this.rootView = rootView;
    this.capArrowImage = capArrowImage;
    this.capRankText = capRankText;
    this.capRiseRankText = capRiseRankText;
    this.counselWithoutPaymentText = counselWithoutPaymentText;
    this.counselingLayout = counselingLayout;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.freeCounselingRequestText = freeCounselingRequestText;
    this.image = image;
    this.img19View = img19View;
    this.iconContainer = iconContainer;
    this.originalPrice = originalPrice;
    this.prdImageLayout = prdImageLayout;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.promotionFlag = promotionFlag;
    this.relatesText1 = relatesText1;
    this.relatesText2 = relatesText2;
    this.reviewText = reviewText;
    this.selText = selText;
    this.soldOutView = soldOutView;
    this.specialText = specialText;
    this.specialTextLayout = specialTextLayout;
    this.starImage = starImage;
    this.starLayout = starLayout;
    this.starReviewSeparator = starReviewSeparator;
    this.starText = starText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to inflate with attach set to false, so the root gets layout params
   * generated from the parent without being added to it. It is added afterwards only when
   * attachToParent is true, and then parent must be non-null or addView throws. Returns whatever
   * bind returns, and throws when bind throws.
   */
  public static ProductGridShockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates cell_pui_productgrid_shocking with false, so the inflater never attaches and the
    // addView below is the only place attachment happens.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_shocking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Resolves the thirty children in the order written below and stops at the first one that is
   * missing; for example, if both star and title are absent, only the star id is reported because
   * it is looked up first. A view found under the right id but of another class fails the typed
   * assignment with a ClassCastException instead.
   */
  public static ProductGridShockingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Apart from the return at its end, the only way out of the labeled block is a break, and
    // every break lands at the error path after it.
    missingId: {
      // findChildViewById searches the views under rootView, so children nested in inner layouts
      // such as priceLayout can still be reached by id.
      id = ViewIds.cap_arrow_img;
      ImageView capArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (capArrowImage == null) {
        break missingId;
      }

      id = ViewIds.cap_rank_text;
      TextView capRankText = ViewBindings.findChildViewById(rootView, id);
      if (capRankText == null) {
        break missingId;
      }

      id = ViewIds.cap_rise_rank_text;
      TextView capRiseRankText = ViewBindings.findChildViewById(rootView, id);
      if (capRiseRankText == null) {
        break missingId;
      }

      id = ViewIds.counsel_without_payment_txt;
      TextView counselWithoutPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (counselWithoutPaymentText == null) {
        break missingId;
      }

      id = ViewIds.counseling_layout;
      LinearLayout counselingLayout = ViewBindings.findChildViewById(rootView, id);
      if (counselingLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.discount_text_layout;
      LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      id = ViewIds.free_counseling_request_txt;
      TextView freeCounselingRequestText = ViewBindings.findChildViewById(rootView, id);
      if (freeCounselingRequestText == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.img19_view;
      ImageView img19View = ViewBindings.findChildViewById(rootView, id);
      if (img19View == null) {
        break missingId;
      }

      id = ViewIds.ll_icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.oprice;
      StrokableTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      RelativeLayout prdImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdImageLayout == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.promotion_flag;
      TagViewGroup promotionFlag = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlag == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_01_text1;
      TextView relatesText1 = ViewBindings.findChildViewById(rootView, id);
      if (relatesText1 == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_01_text2;
      TextView relatesText2 = ViewBindings.findChildViewById(rootView, id);
      if (relatesText2 == null) {
        break missingId;
      }

      id = ViewIds.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ViewIds.sel_text;
      TextView selText = ViewBindings.findChildViewById(rootView, id);
      if (selText == null) {
        break missingId;
      }

      id = ViewIds.sold_out_view;
      TextView soldOutView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutView == null) {
        break missingId;
      }

      id = ViewIds.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = ViewIds.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
        break missingId;
      }

      id = ViewIds.star;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = ViewIds.star_layout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = ViewIds.starReviewSeparator;
      View starReviewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (starReviewSeparator == null) {
        break missingId;
      }

      id = ViewIds.star_text;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to PuiFrameLayout happens only after all thirty lookups pass, so a wrong root
      // type shows up as a ClassCastException, not the missing-view message.
      return new ProductGridShockingBinding((PuiFrameLayout) rootView, capArrowImage, capRankText,
          capRiseRankText, counselWithoutPaymentText, counselingLayout, discountText,
          discountTextLayout, freeCounselingRequestText, image, img19View, iconContainer,
          originalPrice, prdImageLayout, price, priceLayout, priceWon, priceWonTilt, promotionFlag,
          relatesText1, relatesText2, reviewText, selText, soldOutView, specialText,
          specialTextLayout, starImage, starLayout, starReviewSeparator, starText, titleText);
    }
    // getResourceName turns the numeric id into its resource name for the message; for an id with
    // no resource name it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
