/*
 * Binds the product_used_grade layout, exposing its grade text, description text and a
 * LinearLayout container beneath a FrameLayout root. inflate hands the inflated root to bind. bind
 * searches the tree for the three ids in turn and either builds the binding or throws with the
 * name of the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout product_used_grade, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductUsedGradeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Resolved through ViewIds.container rather than R.id, unlike the two text views.
   */
  @NonNull
  public final LinearLayout container;

  private ProductUsedGradeBinding(@NonNull FrameLayout rootView, @NonNull TextView gradeText,
      @NonNull TextView descriptionText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.gradeText = gradeText;
    this.descriptionText = descriptionText;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductUsedGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductUsedGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the addView below is the only place where the root joins the parent.
    View root = inflater.inflate(R.layout.product_used_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductUsedGradeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. For example, if gradeText and descriptionText exist
    // but container does not, the break leaves id equal to ViewIds.container and the message names
    // it.
    missingId: {
      id = R.id.gradeText;
      TextView gradeText = ViewBindings.findChildViewById(rootView, id);
      if (gradeText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ProductUsedGradeBinding((FrameLayout) rootView, gradeText, descriptionText,
          container);
    }
    // getResourceName resolves the numeric id to the package:type/entry name used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
