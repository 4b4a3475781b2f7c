/*
 * Wraps an already inflated title layout with an underline, rooted in a TouchEffectLinearLayout.
 * bind requires the title1_text and title1_text_underLine children, checked in that order. It
 * throws naming the first one missing, or returns a binding holding both children and the root.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class TitleUnderlineBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleUnderline;

  public TitleUnderlineBinding(@NonNull TouchEffectLinearLayout rootView,
      @NonNull TextView title, @NonNull View titleUnderline) {
    this.rootView = rootView;
    this.title = title;
    this.titleUnderline = titleUnderline;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleUnderlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both children are absent the exception names this id.
      id = R.id.title1_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1_text_underLine;
      View titleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (titleUnderline == null) {
        break missingId;
      }

      // Reached only when both views were found. The root must be a TouchEffectLinearLayout for
      // the cast to succeed.
      return new TitleUnderlineBinding((TouchEffectLinearLayout) rootView, title, titleUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view id
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
