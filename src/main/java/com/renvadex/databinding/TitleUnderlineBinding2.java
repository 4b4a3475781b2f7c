/*
 * Binds an already inflated LinearLayout that holds a touch-effect container, a title TextView and
 * an underline View. It offers only bind, so callers pass a root they inflated themselves. bind
 * resolves the three children by id, and the constructor stores them together with the root.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class TitleUnderlineBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by the id item_layout, not by the field name. It must be a TouchEffectLinearLayout or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any view class under title1_text_underLine passes the cast.
   */
  @NonNull
  public final View titleUnderline;

  public TitleUnderlineBinding2(@NonNull LinearLayout rootView,
      @NonNull TouchEffectLinearLayout layout, @NonNull TextView titleText,
      @NonNull View titleUnderline) {
    this.rootView = rootView;
    this.layout = layout;
    this.titleText = titleText;
    this.titleUnderline = titleUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks item_layout, title1_text, then title1_text_underLine. id always holds the last id
   * tried, so the message names the first one missing.
   */
  public static TitleUnderlineBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.item_layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title1_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title1_text_underLine;
      View titleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (titleUnderline == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after all three children are found.
      return new TitleUnderlineBinding2((LinearLayout) rootView, layout, titleText,
          titleUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
