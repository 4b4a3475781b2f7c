/*
 * Holds references to a TouchEffectLinearLayout root and its three children, a LinearLayout and
 * two TextViews. bind finds the children by id and builds the binding, and getRoot returns the
 * root.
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

/**
 * Fields are final and set only in the constructor, so each view tree needs its own bind call.
 */
public final class MoreBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView text;

  public MoreBinding(@NonNull TouchEffectLinearLayout rootView, @NonNull LinearLayout more,
      @NonNull TextView moreText, @NonNull TextView text) {
    this.rootView = rootView;
    this.more = more;
    this.moreText = moreText;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  /**
   * The reported id is the first missing one of more, more_text and text, in that order. In that
   * case a NullPointerException is thrown.
   */
  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    // Keeps the id of the last attempted lookup so the throw can name the missing view.
    int id;
    missingId: {
      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must itself be a TouchEffectLinearLayout; otherwise the cast throws
      // ClassCastException, after all three children were found.
      return new MoreBinding((TouchEffectLinearLayout) rootView, more, moreText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
