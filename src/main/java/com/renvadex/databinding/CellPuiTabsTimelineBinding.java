/*
 * Holds direct references to the views of one inflated timeline cell, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through inflate, which hands
 * the new tree to bind, or passes an already inflated tree straight to bind. bind looks up
 * twenty-three required descendants in a fixed order, stops at the first one absent and throws
 * naming that id. Only when all of them are found does it cast the root and build the holder,
 * whose fields are all final and never reassigned. The numbered arrow, ballon, dot, group, text,
 * time and time layer views are kept as separate fields, three of each kind.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class CellPuiTabsTimelineBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to PuiFrameLayout, and the value getRoot returns.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View arrow1;

  @NonNull
  public final View arrow2;

  @NonNull
  public final View arrow3;

  @NonNull
  public final View ballon1;

  @NonNull
  public final View ballon2;

  @NonNull
  public final View ballon3;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final TouchEffectConstraintLayout group1;

  @NonNull
  public final TouchEffectConstraintLayout group2;

  @NonNull
  public final TouchEffectConstraintLayout group3;

  /**
   * A ConstraintLayout found under the root by the root_layout id; it is not the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final TextView time3;

  @NonNull
  public final LinearLayout timeLayer1;

  @NonNull
  public final LinearLayout timeLayer2;

  @NonNull
  public final LinearLayout timeLayer3;

  @NonNull
  public final View timerLine;

  /**
   * Stores the references without checking them, so a direct caller must supply non-null views of
   * the right types itself; bind does this by null-checking each lookup.
   */
  public CellPuiTabsTimelineBinding(@NonNull PuiFrameLayout rootView, @NonNull View arrow1,
      @NonNull View arrow2, @NonNull View arrow3, @NonNull View ballon1, @NonNull View ballon2,
      @NonNull View ballon3, @NonNull View dot1, @NonNull View dot2, @NonNull View dot3,
      @NonNull TouchEffectConstraintLayout group1, @NonNull TouchEffectConstraintLayout group2,
      @NonNull TouchEffectConstraintLayout group3, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView time1, @NonNull TextView time2, @NonNull TextView time3,
      @NonNull LinearLayout timeLayer1, @NonNull LinearLayout timeLayer2,
      @NonNull LinearLayout timeLayer3, @NonNull View timerLine) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.ballon1 = ballon1;
    this.ballon2 = ballon2;
    this.ballon3 = ballon3;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.rootLayout = rootLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.timeLayer1 = timeLayer1;
    this.timeLayer2 = timeLayer2;
    this.timeLayer3 = timeLayer3;
    this.timerLine = timerLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiTabsTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiTabsTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the new root rather than the parent; attaching is done by hand on the next lines.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_timeline, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The add happens before bind, so if a view is missing, the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static CellPuiTabsTimelineBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error report below.
    int id;
    // A break skips the return and lands after the block with id still holding the id just
    // searched for, so the report names only the first missing view in this order, not every
    // missing one.
    missingId: {
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when no descendant has the id.
      id = ViewIds.arrow_1;
      View arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = ViewIds.arrow_2;
      View arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = ViewIds.arrow_3;
      View arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = ViewIds.ballon_1;
      View ballon1 = ViewBindings.findChildViewById(rootView, id);
      if (ballon1 == null) {
        break missingId;
      }

      id = ViewIds.ballon_2;
      View ballon2 = ViewBindings.findChildViewById(rootView, id);
      if (ballon2 == null) {
        break missingId;
      }

      id = ViewIds.ballon_3;
      View ballon3 = ViewBindings.findChildViewById(rootView, id);
      if (ballon3 == null) {
        break missingId;
      }

      id = ViewIds.dot_1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = ViewIds.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = ViewIds.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = ViewIds.group_1;
      // The generic result is cast to the declared local type, so a view with this id but of
      // another class throws ClassCastException here instead of reaching the missing-view report.
      TouchEffectConstraintLayout group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = ViewIds.group_2;
      TouchEffectConstraintLayout group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = ViewIds.group_3;
      TouchEffectConstraintLayout group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.time_1;
      TextView time1 = ViewBindings.findChildViewById(rootView, id);
      if (time1 == null) {
        break missingId;
      }

      id = ViewIds.time_2;
      TextView time2 = ViewBindings.findChildViewById(rootView, id);
      if (time2 == null) {
        break missingId;
      }

      id = ViewIds.time_3;
      TextView time3 = ViewBindings.findChildViewById(rootView, id);
      if (time3 == null) {
        break missingId;
      }

      id = ViewIds.time_layer_1;
      LinearLayout timeLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (timeLayer1 == null) {
        break missingId;
      }

      id = ViewIds.time_layer_2;
      LinearLayout timeLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (timeLayer2 == null) {
        break missingId;
      }

      id = ViewIds.time_layer_3;
      LinearLayout timeLayer3 = ViewBindings.findChildViewById(rootView, id);
      if (timeLayer3 == null) {
        break missingId;
      }

      id = ViewIds.timer_line;
      View timerLine = ViewBindings.findChildViewById(rootView, id);
      if (timerLine == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root of another type throws
      // ClassCastException here rather than the missing-view message.
      return new CellPuiTabsTimelineBinding((PuiFrameLayout) rootView, arrow1, arrow2, arrow3,
          ballon1, ballon2, ballon3, dot1, dot2, dot3, group1, group2, group3, rootLayout, text1,
          text2, text3, time1, time2, time3, timeLayer1, timeLayer2, timeLayer3, timerLine);
    }
    // getResourceName turns the int id into its package:type/entry text; for example, if arrow_1
    // through group_1 were found but group_2 is absent, id is ViewIds.group_2 and the message ends
    // in id/group_2.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller that wants to handle a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
