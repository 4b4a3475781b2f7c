/*
 * Gives typed access to the cell_search_gifts_filter layout: a LinearLayout root and nine required
 * children of fixed widget types, among them a FlowLayout, a HorizontalScrollView and a
 * WrapContentViewPager. inflate creates the view tree and passes its root to bind. bind resolves
 * every child by id, stops at the first absent one, and hands all ten views to the constructor.
 * The fields are final and are set once in the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.FlowLayout;
import com.renvadex.view.pager.WrapContentViewPager;

public final class GiftsFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final FlowLayout eventLayout;

  @NonNull
  public final LinearLayout kwdContainer;

  /**
   * noSearchData is a LinearLayout. Its title and subtitle TextViews are separate fields, and bind
   * finds them by searching from the root, not from inside this container.
   */
  @NonNull
  public final LinearLayout noSearchData;

  @NonNull
  public final TextView noSearchDataSubtitle;

  @NonNull
  public final TextView noSearchDataTitle;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final WrapContentViewPager viewPager;

  @NonNull
  public final TextView warningMessage;

  public GiftsFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dotContainer,
      @NonNull FlowLayout eventLayout, @NonNull LinearLayout kwdContainer,
      @NonNull LinearLayout noSearchData, @NonNull TextView noSearchDataSubtitle,
      @NonNull TextView noSearchDataTitle, @NonNull HorizontalScrollView scrollView,
      @NonNull WrapContentViewPager viewPager, @NonNull TextView warningMessage) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.eventLayout = eventLayout;
    this.kwdContainer = kwdContainer;
    this.noSearchData = noSearchData;
    this.noSearchDataSubtitle = noSearchDataSubtitle;
    this.noSearchDataTitle = noSearchDataTitle;
    this.scrollView = scrollView;
    this.viewPager = viewPager;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GiftsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. With attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_search_gifts_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is mandatory. Lookups stop at the first missing id in field order and throw a
   * NullPointerException whose message names its resource.
   */
  public static GiftsFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.dotContainer;
      // findChildViewById is generic, so the assignment casts. A view with this id that is not a
      // LinearLayout throws ClassCastException here instead of being reported as missing.
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = R.id.eventLayout;
      // The view found must be a com.renvadex.view.FlowLayout. A plain view group with this id
      // fails the same implicit cast.
      FlowLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.kwdContainer;
      LinearLayout kwdContainer = ViewBindings.findChildViewById(rootView, id);
      if (kwdContainer == null) {
        break missingId;
      }

      id = R.id.noSearchData;
      LinearLayout noSearchData = ViewBindings.findChildViewById(rootView, id);
      if (noSearchData == null) {
        break missingId;
      }

      id = R.id.noSearchDataSubtitle;
      TextView noSearchDataSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noSearchDataSubtitle == null) {
        break missingId;
      }

      id = R.id.noSearchDataTitle;
      TextView noSearchDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (noSearchDataTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // If viewPager alone is absent, the six lookups before it succeed and id still holds
      // R.id.viewPager at the break. The message then ends with its resource name, in the form
      // package:id/viewPager.
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.warningMessage;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed. A root of another type throws
      // ClassCastException.
      return new GiftsFilterBinding((LinearLayout) rootView, dotContainer, eventLayout,
          kwdContainer, noSearchData, noSearchDataSubtitle, noSearchDataTitle, scrollView,
          viewPager, warningMessage);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
