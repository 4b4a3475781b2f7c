/*
 * Binds the like_cell views as a data binding whose only computed output is the like count text.
 * The constructor maps the tagged views into slots, stores them and schedules a first rebind.
 * bindLike stores new like data and schedules another rebind, after which executeBindings writes
 * likeData's likeCnt string into likeCount. A nonzero mDirtyFlags marks a rebind as pending until
 * executeBindings clears it.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.R;
import com.renvadex.ViewIds;

import org.json.JSONObject;

/**
 * Holds the views of layout like_cell, written from its callers: each field is a view they use,
 * found by its id, and the cell data and its like data are the binding's variables. The screen
 * creates it through DataBindingUtil, so the app mapper builds it from the layout.
 */
public class LikeCellBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so these
    // slots start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.likeAnim, 1);
    sViewsWithIds.put(ViewIds.likeLayout, 2);
    sViewsWithIds.put(R.id.shareView, 3);
    sViewsWithIds.put(ViewIds.share_icon, 4);
    sViewsWithIds.put(R.id.likeCount, 5);
  }

  @NonNull
  public final LottieAnimationView likeAnim;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final View shareView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView likeCount;

  @Nullable
  public JSONObject cellData;

  @Nullable
  public JSONObject likeData;

  /**
   * Starts nonzero so the binding counts as pending even before the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1;

  public LikeCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: the root in slot 0 plus the five ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LikeCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 declares no observable fields for the base class to watch, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0);
    this.likeAnim = (LottieAnimationView) bindings[1];
    this.likeLayout = (LinearLayout) bindings[2];
    this.shareView = (View) bindings[3];
    this.shareIcon = (ImageView) bindings[4];
    this.likeCount = (TextView) bindings[5];
    ((View) bindings[0]).setTag(null);
    // setRootTag records this binding on the root view so it can be found again from that view.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Only stores the cell data and schedules no rebind; a redraw follows only from bindLike or
   * invalidateAll.
   */
  public void bind(@Nullable JSONObject cellData) {
    this.cellData = cellData;
  }

  public void bindLike(@Nullable JSONObject likeData) {
    this.likeData = likeData;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which executeBindings resets under the same lock.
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
    // No variable id is accepted here, so data reaches this binding only through bind and
    // bindLike.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Null likeData clears the text. Otherwise optString yields the likeCnt value as a string, or
    // an empty string when the key is absent.
    likeCount.setText(likeData == null ? "" : likeData.optString("likeCnt"));
  }
}
