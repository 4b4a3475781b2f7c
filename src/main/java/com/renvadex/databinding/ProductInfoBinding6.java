/*
 * Binds an already inflated product info view: there is no inflate method, so callers inflate the
 * layout elsewhere and pass its TouchEffectLinearLayout root to bind. bind looks up seven required
 * children in a fixed order: image, price, priceWon, priceWonTilt, rating view, sel_text and
 * title. It builds the binding only when all of them exist and otherwise throws, naming the first
 * missing id. The fields then give direct typed access without further searches.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.standard.RatingView;

public final class ProductInfoBinding6 implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TextView selText;

  @NonNull
  public final TextView title;

  public ProductInfoBinding6(@NonNull TouchEffectLinearLayout rootView,
      @NonNull GlideSoldOutAdultImageView prdImg, @NonNull TextView price,
      @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull RatingView ratingView,
      @NonNull TextView selText, @NonNull TextView title) {
    this.rootView = rootView;
    this.prdImg = prdImg;
    this.price = price;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.ratingView = ratingView;
    this.selText = selText;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every id is checked, including the plain TextViews. A missing view is reported by its id,
   * while a view of the wrong class surfaces as ClassCastException at its assignment.
   */
  public static ProductInfoBinding6 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prd_img;
      // prd_img is an app-wide resource id, so the same name is also bound from other layouts, as
      // ReviewCardBasicBinding does.
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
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

      id = R.id.rating_view;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.sel_text;
      TextView selText = ViewBindings.findChildViewById(rootView, id);
      if (selText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // With this cast, a root of any other type fails here with ClassCastException, after all
      // children were already found.
      return new ProductInfoBinding6((TouchEffectLinearLayout) rootView, prdImg, price, priceWon,
          priceWonTilt, ratingView, selText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
