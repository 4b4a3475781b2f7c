/*
 * Holds typed references to the views of the search time-deal cell layout so callers avoid
 * repeated id lookups. inflate builds the view tree and hands it to bind. bind resolves each
 * required child by id in a fixed order and wraps the included timer view in its own
 * TimerLayoutBinding. If any child is absent, bind stops at the first one and throws a
 * NullPointerException naming that id's resource, so a layout edit that drops or renames a view
 * fails on the first bind. The instance keeps no state beyond these final references.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class CellSearchTimedealBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child, so any
   * change made through one is seen through the other.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final TouchEffectTextView endOfSale;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * A nested binding over the included timer view, so its children are reached through this object
   * rather than as direct fields.
   */
  @NonNull
  public final TimerLayoutBinding timerContainer;

  @NonNull
  public final TouchEffectTextView title;

  @NonNull
  public final ViewPager viewPager;

  public CellSearchTimedealBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dotContainer, @NonNull TouchEffectTextView endOfSale,
      @NonNull LinearLayout container,
      @NonNull LinearLayout timeLayout, @NonNull TimerLayoutBinding timerContainer,
      @NonNull TouchEffectTextView title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.dotContainer = dotContainer;
    this.endOfSale = endOfSale;
    this.timeLayout = timeLayout;
    this.timerContainer = timerContainer;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchTimedealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchTimedealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters; attaching
    // is done by hand below, which means passing true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_search_timedeal_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchTimedealBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named.
    int id;
    // Each lookup sets id before searching, and a failed lookup breaks out of this block to the
    // throw below; the return inside is reached only when every view is found.
    missingId: {
      id = ViewIds.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = ViewIds.endOfSale;
      TouchEffectTextView endOfSale = ViewBindings.findChildViewById(rootView, id);
      if (endOfSale == null) {
        break missingId;
      }

      // The root is cast, not searched for, so bind throws a ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = ViewIds.timer_container;
      View timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }
      // Bound only after the timer view is found, so a missing timer is reported under
      // timer_container rather than failing inside the nested bind.
      TimerLayoutBinding binding_timerContainer = TimerLayoutBinding.bind(timerContainer);

      id = ViewIds.title1;
      TouchEffectTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new CellSearchTimedealBinding((LinearLayout) rootView, dotContainer, endOfSale,
          container, timeLayout, binding_timerContainer, title, viewPager);
    }
    // For example, if title1 is the first missing view, id still holds it here and the message
    // ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
