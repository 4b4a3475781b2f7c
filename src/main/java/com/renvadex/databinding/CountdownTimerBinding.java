/*
 * Looks up fourteen text views by id under a ConstraintLayout root and keeps them in final fields:
 * two rows of hour, minute and second digit views plus two dividers. bind does the lookups one at
 * a time and stops at the first that fails, throwing a NullPointerException that names the missing
 * id's resource. The constructor only stores what bind found. Apart from these references, the
 * class holds no data and no state.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class CountdownTimerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names use First and Second where the ids end in 0 and 1, so currentHourFirst is the view
   * with id tv_current_hour0.
   */
  @NonNull
  public final TextView currentHourFirst;

  @NonNull
  public final TextView currentHourSecond;

  @NonNull
  public final TextView currentMinuteFirst;

  @NonNull
  public final TextView currentMinuteSecond;

  @NonNull
  public final TextView currentSecondFirst;

  @NonNull
  public final TextView currentSecondSecond;

  @NonNull
  public final TextView dividerHour;

  @NonNull
  public final TextView dividerMinute;

  @NonNull
  public final TextView nextHourFirst;

  @NonNull
  public final TextView nextHourSecond;

  @NonNull
  public final TextView nextMinuteFirst;

  @NonNull
  public final TextView nextMinuteSecond;

  @NonNull
  public final TextView nextSecondFirst;

  @NonNull
  public final TextView nextSecondSecond;

  /**
   * Stores the references as given, with no checks here, so a caller other than bind must supply
   * all fourteen views itself.
   */
  public CountdownTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentHourFirst, @NonNull TextView currentHourSecond,
      @NonNull TextView currentMinuteFirst, @NonNull TextView currentMinuteSecond,
      @NonNull TextView currentSecondFirst, @NonNull TextView currentSecondSecond,
      @NonNull TextView dividerHour, @NonNull TextView dividerMinute,
      @NonNull TextView nextHourFirst, @NonNull TextView nextHourSecond,
      @NonNull TextView nextMinuteFirst, @NonNull TextView nextMinuteSecond,
      @NonNull TextView nextSecondFirst, @NonNull TextView nextSecondSecond) {
    this.rootView = rootView;
    this.currentHourFirst = currentHourFirst;
    this.currentHourSecond = currentHourSecond;
    this.currentMinuteFirst = currentMinuteFirst;
    this.currentMinuteSecond = currentMinuteSecond;
    this.currentSecondFirst = currentSecondFirst;
    this.currentSecondSecond = currentSecondSecond;
    this.dividerHour = dividerHour;
    this.dividerMinute = dividerMinute;
    this.nextHourFirst = nextHourFirst;
    this.nextHourSecond = nextHourSecond;
    this.nextMinuteFirst = nextMinuteFirst;
    this.nextMinuteSecond = nextMinuteSecond;
    this.nextSecondFirst = nextSecondFirst;
    this.nextSecondSecond = nextSecondSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CountdownTimerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every failed lookup leaves this block with break, which skips the return and reaches the
    // throw below.
    missingId: {
      id = ViewIds.tv_current_hour0;
      // The lookup order decides which id is reported when several views are missing: the first
      // null in this sequence wins.
      TextView currentHourFirst = ViewBindings.findChildViewById(rootView, id);
      if (currentHourFirst == null) {
        break missingId;
      }

      id = ViewIds.tv_current_hour1;
      TextView currentHourSecond = ViewBindings.findChildViewById(rootView, id);
      if (currentHourSecond == null) {
        break missingId;
      }

      id = ViewIds.tv_current_minute0;
      TextView currentMinuteFirst = ViewBindings.findChildViewById(rootView, id);
      if (currentMinuteFirst == null) {
        break missingId;
      }

      id = ViewIds.tv_current_minute1;
      TextView currentMinuteSecond = ViewBindings.findChildViewById(rootView, id);
      if (currentMinuteSecond == null) {
        break missingId;
      }

      id = ViewIds.tv_current_second0;
      TextView currentSecondFirst = ViewBindings.findChildViewById(rootView, id);
      if (currentSecondFirst == null) {
        break missingId;
      }

      id = ViewIds.tv_current_second1;
      TextView currentSecondSecond = ViewBindings.findChildViewById(rootView, id);
      if (currentSecondSecond == null) {
        break missingId;
      }

      // The divider lookups come between the current and next rows, so a layout missing both a
      // divider and a next-row view reports the divider.
      id = ViewIds.tv_divider_hour;
      TextView dividerHour = ViewBindings.findChildViewById(rootView, id);
      if (dividerHour == null) {
        break missingId;
      }

      id = ViewIds.tv_divider_minute;
      TextView dividerMinute = ViewBindings.findChildViewById(rootView, id);
      if (dividerMinute == null) {
        break missingId;
      }

      id = ViewIds.tv_next_hour0;
      TextView nextHourFirst = ViewBindings.findChildViewById(rootView, id);
      if (nextHourFirst == null) {
        break missingId;
      }

      id = ViewIds.tv_next_hour1;
      TextView nextHourSecond = ViewBindings.findChildViewById(rootView, id);
      if (nextHourSecond == null) {
        break missingId;
      }

      id = ViewIds.tv_next_minute0;
      TextView nextMinuteFirst = ViewBindings.findChildViewById(rootView, id);
      if (nextMinuteFirst == null) {
        break missingId;
      }

      id = ViewIds.tv_next_minute1;
      TextView nextMinuteSecond = ViewBindings.findChildViewById(rootView, id);
      if (nextMinuteSecond == null) {
        break missingId;
      }

      id = ViewIds.tv_next_second0;
      TextView nextSecondFirst = ViewBindings.findChildViewById(rootView, id);
      if (nextSecondFirst == null) {
        break missingId;
      }

      id = ViewIds.tv_next_second1;
      TextView nextSecondSecond = ViewBindings.findChildViewById(rootView, id);
      if (nextSecondSecond == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root type fails here with a
      // ClassCastException, after all fourteen lookups have succeeded.
      return new CountdownTimerBinding((ConstraintLayout) rootView, currentHourFirst,
          currentHourSecond, currentMinuteFirst, currentMinuteSecond, currentSecondFirst,
          currentSecondSecond, dividerHour, dividerMinute, nextHourFirst, nextHourSecond,
          nextMinuteFirst, nextMinuteSecond, nextSecondFirst, nextSecondSecond);
    }
    // getResourceName turns the numeric id into its resource name for the message; this line is
    // reached only on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying that name, so callers see which required view
    // the inflated layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
