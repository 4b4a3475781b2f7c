/*
 * Binds a "more" row rooted in a RelativeLayout, holding a touch-effect container, a ProgressBar
 * and a title TextView. inflate builds cell_search_more_b and passes it to bind. bind resolves
 * moreLayout, progress and title in that order. Any missing child stops bind with a
 * NullPointerException naming that id, and the root must be a RelativeLayout or the final cast
 * fails.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class SearchMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TouchEffectLinearLayout moreLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  public SearchMoreBinding(@NonNull RelativeLayout root, @NonNull TouchEffectLinearLayout moreLayout,
      @NonNull ProgressBar progress, @NonNull TextView title) {
    this.root = root;
    this.moreLayout = moreLayout;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, and addView below does the attaching.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_search_more_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it
    int id;
    missingId: {
      id = ViewIds.moreLayout;
      TouchEffectLinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchMoreBinding((RelativeLayout) rootView, moreLayout, progress, title);
    }
    // Worked case: with progress absent and the other two present, moreLayout is found, id is then
    // set to progress and the break follows. title is never reached, so the message names
    // progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
