/*
 * Binds a tree whose root is itself the button: the root is cast to TouchEffectRelativeLayout and
 * stored twice, as rootView and as tourBottomButton. The one required child text is looked up
 * beneath it. When that child is absent, bind throws a NullPointerException naming
 * tour_bottom_button_text.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

public final class TourBottomButtonBinding implements ViewBinding {
  @NonNull
  public final TouchEffectRelativeLayout rootView;

  /**
   * The same object as rootView; bind passes the one root for both fields.
   */
  @NonNull
  public final TouchEffectRelativeLayout tourBottomButton;

  @NonNull
  public final TextView tourBottomButtonText;

  public TourBottomButtonBinding(@NonNull TouchEffectRelativeLayout rootView,
      @NonNull TouchEffectRelativeLayout tourBottomButton,
      @NonNull TextView tourBottomButtonText) {
    this.rootView = rootView;
    this.tourBottomButton = tourBottomButton;
    this.tourBottomButtonText = tourBottomButtonText;
  }

  @Override
  @NonNull
  public TouchEffectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before the text check; id is still unset here, which compiles because no break comes
      // before its assignment.
      TouchEffectRelativeLayout tourBottomButton = (TouchEffectRelativeLayout) rootView;
      id = ViewIds.tour_bottom_button_text;
      TextView tourBottomButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tourBottomButtonText == null) {
        break missingId;
      }

      return new TourBottomButtonBinding((TouchEffectRelativeLayout) rootView, tourBottomButton,
          tourBottomButtonText);
    }
    // Only one break exists, so this message always names tour_bottom_button_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
