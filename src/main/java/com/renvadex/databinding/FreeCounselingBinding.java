/*
 * Holds typed references to six required children of a layout whose root is a
 * TouchEffectConstraintLayout. bind is the only way to create it here. It looks each child up by
 * id in turn. At the first absent child it leaves the labeled block and throws a
 * NullPointerException naming that id. When all six are found, it casts the root and passes it
 * with them to the constructor. Every field is final and assigned once, in the constructor.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class FreeCounselingBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final TextView freeCounselingRequestTxt;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView unitText;

  public FreeCounselingBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull TextView freeCounselingRequestTxt, @NonNull GlideImageView image1,
      @NonNull TextView optPrcText, @NonNull TextView price, @NonNull TextView title1,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.freeCounselingRequestTxt = freeCounselingRequestTxt;
    this.image1 = image1;
    this.optPrcText = optPrcText;
    this.price = price;
    this.title1 = title1;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's root, because the lookups search among its children. The closing
   * cast throws ClassCastException for any other root type, and it is reached only once all six
   * ids resolve.
   */
  public static FreeCounselingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. For example, if image1 and price are both
    // absent, id is left at ViewIds.image1, because the break comes before price is ever tried.
    missingId: {
      id = ViewIds.free_counseling_request_txt;
      TextView freeCounselingRequestTxt = ViewBindings.findChildViewById(rootView, id);
      if (freeCounselingRequestTxt == null) {
        break missingId;
      }

      id = ViewIds.image1;
      GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.optPrcText;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new FreeCounselingBinding((TouchEffectConstraintLayout) rootView,
          freeCounselingRequestTxt, image1, optPrcText, price, title1, unitText);
    }
    // getResourceName gives the full resource name of the missing id for the message of the
    // NullPointerException thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
