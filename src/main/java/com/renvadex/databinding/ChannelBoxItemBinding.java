/*
 * Binds a channel box item whose LinearLayout root contains an arrow ImageView, title and subtitle
 * TextViews, a ConstraintLayout and two nested tag layouts. Only the three-argument inflate is
 * present, and it passes the inflated root to bind. bind resolves six ids and hands the views
 * found for left_layout and right_layout to TagItemBinding.bind. As a result leftLayout and
 * rightLayout are bindings whose fields reach into each nested layout, rather than bare views.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ChannelBoxItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TagItemBinding leftLayout;

  @NonNull
  public final TagItemBinding rightLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topLayout;

  public ChannelBoxItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TagItemBinding leftLayout, @NonNull TagItemBinding rightLayout,
      @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.subTitle = subTitle;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item's own root for bind to cast. Attaching
    // is a separate step that needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_scroll_channel_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelBoxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.left_layout;
      // Typed as a plain View because it only serves as the root passed to TagItemBinding.bind.
      View leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }
      // Runs right after the lookup, so any exception from TagItemBinding.bind propagates out
      // before right_layout and the later ids are checked. Such an exception skips the missingId
      // report below.
      TagItemBinding binding_leftLayout = TagItemBinding.bind(leftLayout);

      id = ViewIds.right_layout;
      View rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }
      TagItemBinding binding_rightLayout = TagItemBinding.bind(rightLayout);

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

      id = ViewIds.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The raw left and right views are not kept; only their nested bindings are passed on.
      return new ChannelBoxItemBinding((LinearLayout) rootView, arrow, binding_leftLayout,
          binding_rightLayout, subTitle, title, topLayout);
    }
    // Throws a NullPointerException naming the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
