/*
 * Binds the contents subtitle-with-sorting layout, which has a group text inside a frame, a
 * guideline, a right chevron and a title, to typed fields. Both inflate overloads create the view
 * and pass it to bind. bind looks up five child views in a fixed order and constructs the binding
 * only when all of them are found. A missing view produces a NullPointerException naming its
 * resource. The root is cast to PuiFrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class SubtitleSortingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Taken from the ViewIds.group id; groupLayout is the frame found under group_layout.
   */
  @NonNull
  public final TextView groupText;

  @NonNull
  public final FrameLayout groupLayout;

  /**
   * A ConstraintLayout guideline, bound here so code can reach it like any other view.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView rightChevron;

  /**
   * Taken from the ViewIds.title id.
   */
  @NonNull
  public final TextView titleText;

  public SubtitleSortingBinding(@NonNull PuiFrameLayout rootView, @NonNull TextView groupText,
      @NonNull FrameLayout groupLayout, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView rightChevron, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.groupText = groupText;
    this.groupLayout = groupLayout;
    this.guideLine = guideLine;
    this.rightChevron = rightChevron;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static SubtitleSortingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static SubtitleSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; if the caller asks, the addView below attaches the view.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_subtitle_sorting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubtitleSortingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // A null lookup breaks to the throw after this block; success returns from inside it.
    missingId: {
      id = ViewIds.group;
      TextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = ViewIds.group_layout;
      FrameLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = ViewIds.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = ViewIds.right_chevron;
      AppCompatImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when group, group_layout, guide_line, right_chevron and title all resolved.
      return new SubtitleSortingBinding((PuiFrameLayout) rootView, groupText, groupLayout, guideLine,
          rightChevron, titleText);
    }
    // Example: if group and group_layout resolve but guide_line does not, id is ViewIds.guide_line
    // and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
