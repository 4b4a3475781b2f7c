/*
 * Binds the main_image views as a data binding that also holds a cell data object and a
 * MainImageAdapter for its callers. The constructor maps the eight tagged views into slots and
 * schedules a first rebind. The cell data and adapter setters only store their values, and
 * executeBindings writes no view, only clearing the pending flag. Views and variables are
 * therefore filled in by the code that owns this binding.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.cardview.widget.CardView;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.adapter.MainImageAdapter;
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;
import com.renvadex.view.GlideImageView;
import org.json.JSONObject;

/**
 * Holds the views of layout main_image, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class MainImageBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers index the array mapBindings returns; slot 0 is taken by the root, so the eight
    // ids use 1 through 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.imageContainer, 1);
    sViewsWithIds.put(ViewIds.viewPager, 2);
    sViewsWithIds.put(ViewIds.entryBannerLayout, 3);
    sViewsWithIds.put(R.id.entryBannerText, 4);
    sViewsWithIds.put(ViewIds.dotContainer, 5);
    sViewsWithIds.put(ViewIds.emblemImageView, 6);
    sViewsWithIds.put(ViewIds.entryBannerCloseImageView, 7);
    sViewsWithIds.put(R.id.paddingView, 8);
  }

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ShareExoPlayerViewPager viewPager;

  @NonNull
  public final CardView entryBannerLayout;

  @NonNull
  public final TextView entryBannerText;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final GlideImageView emblemImageView;

  @NonNull
  public final ImageView entryBannerCloseImageView;

  @NonNull
  public final View paddingView;

  @Nullable
  public JSONObject mCellData;

  @Nullable
  public MainImageAdapter mAdapter;

  /**
   * Any nonzero value means a rebind is pending; -1 holds that state until the constructor's
   * invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1;

  public MainImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MainImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable fields are registered, so no field change ever schedules a rebind.
    super(bindingComponent, root, 0);
    this.imageContainer = (LinearLayout) bindings[1];
    this.viewPager = (ShareExoPlayerViewPager) bindings[2];
    this.entryBannerLayout = (CardView) bindings[3];
    this.entryBannerText = (TextView) bindings[4];
    this.dotContainer = (LinearLayout) bindings[5];
    this.emblemImageView = (GlideImageView) bindings[6];
    this.entryBannerCloseImageView = (ImageView) bindings[7];
    this.paddingView = (View) bindings[8];
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public JSONObject getCellData() {
    return mCellData;
  }

  /**
   * Stores the value only; no rebind is requested, and nothing here copies it into a view.
   */
  public void setCellData(@Nullable JSONObject cellData) {
    this.mCellData = cellData;
  }

  @Nullable
  public MainImageAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Keeps the adapter reference for getAdapter; this method does not attach it to viewPager.
   */
  public void setAdapter(@Nullable MainImageAdapter adapter) {
    this.mAdapter = adapter;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Set under the lock so hasPendingBindings and executeBindings see a consistent flag.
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
    // Returning false tells the generic setter path that no variable id belongs to this binding;
    // callers use setCellData and setAdapter instead.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag, after which hasPendingBindings reports false until the next
    // invalidateAll.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
