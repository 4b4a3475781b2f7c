/*
 * Holds typed references to the root PuiFrameLayout and four child views of
 * LayoutIds.cell_pui_productcard_new_deal_box: a description text, an indicator, a
 * ConstraintLayout container and a LoopViewPager. inflate builds the tree and passes it to bind,
 * which looks the four up in a fixed order and builds the binding only if all are present. Fields
 * are final and set once by the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.IndicatorView;
import com.renvadex.view.pager.LoopViewPager;

public final class CellPuiProductcardNewDealBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LoopViewPager pager;

  public CellPuiProductcardNewDealBoxBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TextView description, @NonNull IndicatorView indicator,
      @NonNull ConstraintLayout container, @NonNull LoopViewPager pager) {
    this.rootView = rootView;
    this.description = description;
    this.indicator = indicator;
    this.container = container;
    this.pager = pager;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductcardNewDealBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes are not applied at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductcardNewDealBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent only supplies layout params. A true attachToParent with
    // a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_new_deal_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductcardNewDealBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from ids here: description comes from desc, container from layout and
      // pager from list. Error messages name the id.
      id = ViewIds.desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.layout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.list;
      // A view under list that is not a LoopViewPager throws ClassCastException here instead of
      // breaking out.
      LoopViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed. A root that is not a
      // PuiFrameLayout throws ClassCastException.
      return new CellPuiProductcardNewDealBoxBinding((PuiFrameLayout) rootView, description,
          indicator, container, pager);
    }
    // Reached only via a break. bind then throws a NullPointerException naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
