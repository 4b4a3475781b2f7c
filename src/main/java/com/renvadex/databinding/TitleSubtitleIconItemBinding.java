/*
 * Wraps an existing view tree with a ConstraintLayout root, giving typed access to an icon
 * LinearLayout, a subtitle and a title. There is no inflate method, so bind is the only factory.
 * It checks the three children in order, throws naming the first absent one, and otherwise builds
 * the binding.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class TitleSubtitleIconItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public TitleSubtitleIconItemBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout iconLayout, @NonNull TextView subTitle, @NonNull TextView title) {
    this.root = root;
    this.iconLayout = iconLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleSubtitleIconItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      // icon_layout is checked first, then sub_title, then title, so with all three absent only
      // icon_layout is reported.
      id = ViewIds.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires rootView to be a ConstraintLayout itself.
      return new TitleSubtitleIconItemBinding((ConstraintLayout) rootView, iconLayout, subTitle,
          title);
    }
    // Runs only after a break, turning the failed id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
