/*
 * Binds the store ranking grid cell: a rank text, two title texts, like and coupon controls, and
 * three image slots that are bound as nested TouchEffectImageBinding objects. inflate creates the
 * view tree under parent without attaching it during inflation, then passes the root to bind. bind
 * resolves eleven child ids in a fixed order and wraps each of the three item views with
 * TouchEffectImageBinding.bind. It returns a binding holding all of them, or throws a
 * NullPointerException naming the first id that was not found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class ProductGridStoreRankingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView couponDownBtn;

  @NonNull
  public final LinearLayout couponObj;

  /**
   * item0, item1 and item2 are bindings built from the slot views rather than raw views, so code
   * reaches the slot contents through these objects.
   */
  @NonNull
  public final TouchEffectImageBinding item0;

  @NonNull
  public final TouchEffectImageBinding item1;

  @NonNull
  public final TouchEffectImageBinding item2;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final LinearLayout likeObj;

  @NonNull
  public final ImageView likeStoreImg;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  public ProductGridStoreRankingBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView couponDownBtn, @NonNull LinearLayout couponObj,
      @NonNull TouchEffectImageBinding item0, @NonNull TouchEffectImageBinding item1,
      @NonNull TouchEffectImageBinding item2, @NonNull TextView likeCountText,
      @NonNull LinearLayout likeObj, @NonNull ImageView likeStoreImg, @NonNull TextView rankText,
      @NonNull TextView title1Text, @NonNull TextView title2Text) {
    this.rootView = rootView;
    this.couponDownBtn = couponDownBtn;
    this.couponObj = couponObj;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.likeCountText = likeCountText;
    this.likeObj = likeObj;
    this.likeStoreImg = likeStoreImg;
    this.rankText = rankText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridStoreRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root afterwards keeps the return value of inflate as the
    // cell's own root, which bind needs to cast; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_storeranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridStoreRankingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // id always names the view being looked up, so a break leaves it at the first absent one. With
    // like_obj absent, the message gives the resource name of like_obj, even though the three item
    // bindings were already created.
    missingId: {
      id = ViewIds.coupon_down_btn;
      ImageView couponDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (couponDownBtn == null) {
        break missingId;
      }

      id = ViewIds.coupon_obj;
      LinearLayout couponObj = ViewBindings.findChildViewById(rootView, id);
      if (couponObj == null) {
        break missingId;
      }

      id = ViewIds.item0;
      // The slot is found as a plain View because only its presence is checked here; the view is
      // then handed to TouchEffectImageBinding.bind, which produces the nested binding stored in
      // item0.
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // A nested bind runs before the later ids are checked, so it has already run for this slot
      // even if a later required view turns out to be absent.
      TouchEffectImageBinding binding_item0 = TouchEffectImageBinding.bind(item0);

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      TouchEffectImageBinding binding_item1 = TouchEffectImageBinding.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      TouchEffectImageBinding binding_item2 = TouchEffectImageBinding.bind(item2);

      id = ViewIds.like_count_text;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = ViewIds.like_obj;
      LinearLayout likeObj = ViewBindings.findChildViewById(rootView, id);
      if (likeObj == null) {
        break missingId;
      }

      id = ViewIds.like_store_img;
      ImageView likeStoreImg = ViewBindings.findChildViewById(rootView, id);
      if (likeStoreImg == null) {
        break missingId;
      }

      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.title1_text;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = ViewIds.title2_text;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      // The nested bindings are passed in place of the raw item views, and the root must be a
      // PuiFrameLayout for this cast to succeed.
      return new ProductGridStoreRankingBinding((PuiFrameLayout) rootView, couponDownBtn, couponObj,
          binding_item0, binding_item1, binding_item2, likeCountText, likeObj, likeStoreImg,
          rankText, title1Text, title2Text);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
