/*
 * View binding for a timer layout: a ConstraintLayout root holding fourteen TextViews. There are
 * two views each, suffixed 0 and 1, for current hour, minute and second, the same six for next,
 * plus an hour divider and a minute divider. bind resolves every view by id in that order and
 * constructs the binding only when all are found.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView timerCurrentHour0;

  @NonNull
  public final TextView timerCurrentHour1;

  @NonNull
  public final TextView timerCurrentMinute0;

  @NonNull
  public final TextView timerCurrentMinute1;

  @NonNull
  public final TextView timerCurrentSecond0;

  @NonNull
  public final TextView timerCurrentSecond1;

  @NonNull
  public final TextView timerDividerHour;

  @NonNull
  public final TextView timerDividerMinute;

  @NonNull
  public final TextView timerNextHour0;

  @NonNull
  public final TextView timerNextHour1;

  @NonNull
  public final TextView timerNextMinute0;

  @NonNull
  public final TextView timerNextMinute1;

  @NonNull
  public final TextView timerNextSecond0;

  @NonNull
  public final TextView timerNextSecond1;

  /**
   * All parameters are TextView, so swapping two positions still compiles but puts views in the
   * wrong fields. Arguments must follow the order bind uses.
   */
  public TimerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timerCurrentHour0, @NonNull TextView timerCurrentHour1,
      @NonNull TextView timerCurrentMinute0, @NonNull TextView timerCurrentMinute1,
      @NonNull TextView timerCurrentSecond0, @NonNull TextView timerCurrentSecond1,
      @NonNull TextView timerDividerHour, @NonNull TextView timerDividerMinute,
      @NonNull TextView timerNextHour0, @NonNull TextView timerNextHour1,
      @NonNull TextView timerNextMinute0, @NonNull TextView timerNextMinute1,
      @NonNull TextView timerNextSecond0, @NonNull TextView timerNextSecond1) {
    // Each field is final and assigned once here.
    this.rootView = rootView;
    this.timerCurrentHour0 = timerCurrentHour0;
    this.timerCurrentHour1 = timerCurrentHour1;
    this.timerCurrentMinute0 = timerCurrentMinute0;
    this.timerCurrentMinute1 = timerCurrentMinute1;
    this.timerCurrentSecond0 = timerCurrentSecond0;
    this.timerCurrentSecond1 = timerCurrentSecond1;
    this.timerDividerHour = timerDividerHour;
    this.timerDividerMinute = timerDividerMinute;
    this.timerNextHour0 = timerNextHour0;
    this.timerNextHour1 = timerNextHour1;
    this.timerNextMinute0 = timerNextMinute0;
    this.timerNextMinute1 = timerNextMinute1;
    this.timerNextSecond0 = timerNextSecond0;
    this.timerNextSecond1 = timerNextSecond1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the instance bind cast from its argument.
    return rootView;
  }

  /**
   * Looks up each child in a fixed order and stops at the first one that is absent, so later ids
   * are never checked. A missing view throws a NullPointerException.
   */
  public static TimerLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and names the
    // missing view.
    int id;
    missingId: {
      // The lookups cover current hour, minute and second, then both dividers, then next hour,
      // minute and second. This is the order in which the first missing view is found and
      // reported.
      id = com.renvadex.ViewIds.tv_current_hour0;
      // findChildViewById returns null instead of throwing when the id is absent, and the null
      // checks rely on that.
      TextView timerCurrentHour0 = ViewBindings.findChildViewById(rootView, id);
      if (timerCurrentHour0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_current_hour1;
      TextView timerCurrentHour1 = ViewBindings.findChildViewById(rootView, id);
      if (timerCurrentHour1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_current_minute0;
      TextView timerCurrentMinute0 = ViewBindings.findChildViewById(rootView, id);
      if (timerCurrentMinute0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_current_minute1;
      TextView timerCurrentMinute1 = ViewBindings.findChildViewById(rootView, id);
      if (timerCurrentMinute1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_current_second0;
      TextView timerCurrentSecond0 = ViewBindings.findChildViewById(rootView, id);
      if (timerCurrentSecond0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_current_second1;
      TextView timerCurrentSecond1 = ViewBindings.findChildViewById(rootView, id);
      if (timerCurrentSecond1 == null) {
        break missingId;
      }

      // For example, a layout with all six current views but no tv_divider_hour stops here. id is
      // then tv_divider_hour, and the later seven lookups never run.
      id = com.renvadex.ViewIds.tv_divider_hour;
      TextView timerDividerHour = ViewBindings.findChildViewById(rootView, id);
      if (timerDividerHour == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_divider_minute;
      TextView timerDividerMinute = ViewBindings.findChildViewById(rootView, id);
      if (timerDividerMinute == null) {
        break missingId;
      }

      // The next group mirrors the current group: hour, then minute, then second, with the 0 view
      // before the 1 view each time.
      id = com.renvadex.ViewIds.tv_next_hour0;
      TextView timerNextHour0 = ViewBindings.findChildViewById(rootView, id);
      if (timerNextHour0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_next_hour1;
      TextView timerNextHour1 = ViewBindings.findChildViewById(rootView, id);
      if (timerNextHour1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_next_minute0;
      TextView timerNextMinute0 = ViewBindings.findChildViewById(rootView, id);
      if (timerNextMinute0 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_next_minute1;
      TextView timerNextMinute1 = ViewBindings.findChildViewById(rootView, id);
      if (timerNextMinute1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.tv_next_second0;
      TextView timerNextSecond0 = ViewBindings.findChildViewById(rootView, id);
      if (timerNextSecond0 == null) {
        break missingId;
      }

      // This is the last of the fourteen checks, and passing it is the only way to reach the
      // return.
      id = com.renvadex.ViewIds.tv_next_second1;
      TextView timerNextSecond1 = ViewBindings.findChildViewById(rootView, id);
      if (timerNextSecond1 == null) {
        break missingId;
      }

      // The root is cast only after all fourteen views are found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new TimerLayoutBinding((ConstraintLayout) rootView, timerCurrentHour0,
          timerCurrentHour1, timerCurrentMinute0, timerCurrentMinute1, timerCurrentSecond0,
          timerCurrentSecond1, timerDividerHour, timerDividerMinute, timerNextHour0, timerNextHour1,
          timerNextMinute0, timerNextMinute1, timerNextSecond0, timerNextSecond1);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    // A missing view then ends in that exception, not in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name, for example ending in
    // id/tv_next_second1 when that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
