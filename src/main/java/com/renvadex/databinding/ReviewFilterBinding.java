/*
 * Data-binding class for the review_filter layout, giving typed references to its 28 mapped views.
 * These include the sort options; the option, point, review type and theme filter rows with their
 * names, arrows and lists; an option scroll area; a recycler view; and close, loading, reset and
 * submit views. Views are resolved once in the constructor from the slots that mapBindings fills
 * according to sViewsWithIds. bind(JSONObject) stores a filter object without updating any view,
 * and the dirty-flag methods only track whether a rebind is pending.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.InScrollView;

import org.json.JSONObject;

/**
 * Holds the views of layout review_filter, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class ReviewFilterBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each entry pairs a view id with a slot index from 1 to 28, and the constructor reads slot n
   * into the field for that id. Any change to an index must be made both here and in the
   * constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sortRecommend, 1);
    sViewsWithIds.put(R.id.sortRecent, 2);
    sViewsWithIds.put(R.id.sortDivider, 3);
    sViewsWithIds.put(R.id.optionFilterLayout, 4);
    sViewsWithIds.put(R.id.pointFilterLayout, 5);
    sViewsWithIds.put(R.id.reviewTypeFilterLayout, 6);
    sViewsWithIds.put(R.id.themeFilterLayout, 7);
    sViewsWithIds.put(R.id.themeFilterDivider, 8);
    sViewsWithIds.put(R.id.optionListLayout, 9);
    sViewsWithIds.put(R.id.pointFilterList, 10);
    sViewsWithIds.put(R.id.pointFilterArrow, 11);
    sViewsWithIds.put(R.id.optionFilterArrow, 12);
    sViewsWithIds.put(R.id.reviewTopName, 13);
    sViewsWithIds.put(R.id.reviewTopCount, 14);
    sViewsWithIds.put(R.id.reviewTopDivider, 15);
    sViewsWithIds.put(R.id.pointFilterName, 16);
    sViewsWithIds.put(R.id.reviewTypeFilterName, 17);
    sViewsWithIds.put(R.id.reviewTypeFilterCheck, 18);
    sViewsWithIds.put(R.id.optionFilterName, 19);
    // This id and five later ones come from ViewIds, and the rest come from R.id; mapBindings uses
    // only the id value.
    sViewsWithIds.put(ViewIds.option_dropdown, 20);
    sViewsWithIds.put(R.id.optionScrollView, 21);
    sViewsWithIds.put(R.id.optionItemContainer, 22);
    sViewsWithIds.put(R.id.themeFilterList, 23);
    sViewsWithIds.put(ViewIds.closeImageView, 24);
    sViewsWithIds.put(ViewIds.loadingImageView, 25);
    sViewsWithIds.put(ViewIds.recyclerView, 26);
    sViewsWithIds.put(ViewIds.resetLayout, 27);
    sViewsWithIds.put(ViewIds.submitTextView, 28);
  }

  @NonNull
  public final TextView sortRecommend;

  @NonNull
  public final TextView sortRecent;

  @NonNull
  public final View sortDivider;

  @NonNull
  public final LinearLayout optionFilterLayout;

  @NonNull
  public final LinearLayout pointFilterLayout;

  @NonNull
  public final LinearLayout reviewTypeFilterLayout;

  @NonNull
  public final LinearLayout themeFilterLayout;

  @NonNull
  public final View themeFilterDivider;

  @NonNull
  public final LinearLayout optionListLayout;

  @NonNull
  public final LinearLayout pointFilterList;

  @NonNull
  public final ImageView pointFilterArrow;

  @NonNull
  public final ImageView optionFilterArrow;

  @NonNull
  public final TextView reviewTopName;

  @NonNull
  public final TextView reviewTopCount;

  @NonNull
  public final View reviewTopDivider;

  @NonNull
  public final TextView pointFilterName;

  @NonNull
  public final TextView reviewTypeFilterName;

  @NonNull
  public final View reviewTypeFilterCheck;

  @NonNull
  public final TextView optionFilterName;

  @NonNull
  public final View optionDropdown;

  @NonNull
  public final InScrollView optionScrollView;

  @NonNull
  public final LinearLayout optionItemContainer;

  @NonNull
  public final LinearLayout themeFilterList;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ImageView loadingImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View resetLayout;

  @NonNull
  public final TextView submitTextView;

  private long mDirtyFlags = -1;

  public ReviewFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 sizes the bindings array: slot 0 for the root and slots 1 to 28 for the mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private ReviewFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the class of the view with that id in the layout; a mismatch throws
    // ClassCastException here, during construction.
    this.sortRecommend = (TextView) bindings[1];
    this.sortRecent = (TextView) bindings[2];
    this.sortDivider = (View) bindings[3];
    this.optionFilterLayout = (LinearLayout) bindings[4];
    this.pointFilterLayout = (LinearLayout) bindings[5];
    this.reviewTypeFilterLayout = (LinearLayout) bindings[6];
    this.themeFilterLayout = (LinearLayout) bindings[7];
    this.themeFilterDivider = (View) bindings[8];
    this.optionListLayout = (LinearLayout) bindings[9];
    this.pointFilterList = (LinearLayout) bindings[10];
    this.pointFilterArrow = (ImageView) bindings[11];
    this.optionFilterArrow = (ImageView) bindings[12];
    this.reviewTopName = (TextView) bindings[13];
    this.reviewTopCount = (TextView) bindings[14];
    this.reviewTopDivider = (View) bindings[15];
    this.pointFilterName = (TextView) bindings[16];
    this.reviewTypeFilterName = (TextView) bindings[17];
    this.reviewTypeFilterCheck = (View) bindings[18];
    this.optionFilterName = (TextView) bindings[19];
    this.optionDropdown = (View) bindings[20];
    // The slot is cast straight to InScrollView, so the layout must use that class for
    // optionScrollView.
    this.optionScrollView = (InScrollView) bindings[21];
    this.optionItemContainer = (LinearLayout) bindings[22];
    this.themeFilterList = (LinearLayout) bindings[23];
    this.closeImageView = (ImageView) bindings[24];
    this.loadingImageView = (ImageView) bindings[25];
    this.recyclerView = (RecyclerView) bindings[26];
    this.resetLayout = (View) bindings[27];
    this.submitTextView = (TextView) bindings[28];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind once every field has been assigned.
    invalidateAll();
  }

  @NonNull
  public static ReviewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation goes through inflateInternal with the default DataBindingComponent rather than
    // through a bind(View) method. attachToRoot is passed through as is instead of being handled
    // with addView.
    return ViewDataBinding.<ReviewFilterBinding>inflateInternal(inflater, R.layout.review_filter, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Public, so callers can read the filter stored by bind directly.
   */
  @Nullable
  public JSONObject mReviewFilter;

  /**
   * Stores the filter object only. Unlike a view binding's static bind(View), it takes no view and
   * triggers no rebind.
   */
  public void bind(@Nullable JSONObject reviewFilter) {
    this.mReviewFilter = reviewFilter;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No data-binding variables are declared, so every variableId is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole rebind: hasPendingBindings turns false and no view is
    // written.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
