/*
 * Binds one evaluation row to its mark and name TextViews. inflate always inflates
 * pd_review_om_row_eval_item without attaching, adds the root to parent only when asked, and
 * passes it to bind. bind looks up both views and throws, naming the first id it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ReviewEvalRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView markText;

  @NonNull
  public final TextView nameText;

  public ReviewEvalRowBinding(@NonNull LinearLayout rootView, @NonNull TextView markText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.markText = markText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReviewEvalRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReviewEvalRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row itself rather than parent; bind needs
    // the row's LinearLayout root.
    View root = inflater.inflate(LayoutIds.pd_review_om_row_eval_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go mark_text then name_text, and id is reassigned before each, so the exception
   * reports whichever failed first; the LinearLayout cast happens only after both are found.
   */
  public static ReviewEvalRowBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = ViewIds.mark_text;
      TextView markText = ViewBindings.findChildViewById(rootView, id);
      if (markText == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ReviewEvalRowBinding((LinearLayout) rootView, markText, nameText);
    }
    // Example: a row layout without name_text ends here, with the resource name of
    // ViewIds.name_text in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
