/*
 * Data binding class for a list item layout with twenty-three child views and a Product variable.
 * It is abstract: concrete subclasses receive the views through the constructor and implement
 * setProduct. The static bind methods get the binding for an already inflated view from the data
 * binding runtime, using the layout id layout_live11_product_list_item.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.subfragment.live11.models.Product;
import com.renvadex.view.GlideImageView;

public abstract class Live11ProductListItemBinding extends ViewDataBinding {
  /**
   * Not assigned anywhere in this class, so it stays null unless a subclass sets it; it is public
   * and not final.
   */
  public Product mProduct;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView liveIcon;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView peopleCount;

  @NonNull
  public final GlideImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rankIcon;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final ImageView firstStar;

  @NonNull
  public final ImageView secondStar;

  @NonNull
  public final ImageView thirdStar;

  @NonNull
  public final ImageView fourthStar;

  @NonNull
  public final ImageView fifthStar;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final ImageView peopleIcon;

  @NonNull
  public final TextView statusText;

  /**
   * The ViewDataBinding arguments come first. The views that follow must be given in exactly this
   * order, since many share a type and a swap would still compile.
   */
  public Live11ProductListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, ImageView arrowIcon, TextView discountRate, View divider,
      TextView liveIcon, TextView originalPrice, TextView peopleCount,
      GlideImageView productImage, TextView productName, LinearLayout optionLayout,
      TextView price, TextView rankIcon, TextView ratingText, ImageView firstStar,
      ImageView secondStar, ImageView thirdStar, ImageView fourthStar, ImageView fifthStar,
      LinearLayout starLayout, RelativeLayout imageLayout, TextView reviewCount,
      ImageView peopleIcon, TextView statusText) {
    // Passes the component, the root and the number of observable local fields to ViewDataBinding,
    // which sizes its per-field listener storage from that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.arrowIcon = arrowIcon;
    this.discountRate = discountRate;
    this.divider = divider;
    this.liveIcon = liveIcon;
    this.originalPrice = originalPrice;
    this.peopleCount = peopleCount;
    this.productImage = productImage;
    this.productName = productName;
    this.optionLayout = optionLayout;
    this.price = price;
    this.rankIcon = rankIcon;
    this.ratingText = ratingText;
    this.firstStar = firstStar;
    this.secondStar = secondStar;
    this.thirdStar = thirdStar;
    this.fourthStar = fourthStar;
    this.fifthStar = fifthStar;
    this.starLayout = starLayout;
    this.imageLayout = imageLayout;
    this.reviewCount = reviewCount;
    this.peopleIcon = peopleIcon;
    this.statusText = statusText;
  }

  /**
   * Left to subclasses; the parameter may be null.
   */
  public abstract void setProduct(@Nullable Product product);

  /**
   * Uses the default component held by DataBindingUtil, which stays null unless the app sets one.
   */
  public static Live11ProductListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Live11ProductListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind passes the view and layout id on to DataBindingUtil, and the result is
    // cast to this type, so the view must have been inflated from that layout.
    return (Live11ProductListItemBinding)bind(component, view, R.layout.layout_live11_product_list_item);
  }
}
