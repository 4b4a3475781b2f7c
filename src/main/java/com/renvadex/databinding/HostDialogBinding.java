/*
 * Maps the views of a data-binding layout into an array and passes four of them to the
 * ViewPagerLayoutBinding constructor, keeping the root LinearLayout here. It has no variables or
 * observable fields, so its binding cycle only raises and clears dirtyFlags.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public class HostDialogBinding extends ViewPagerLayoutBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, which
   * is why the array size passed below is 5.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.dragArea, 1);
    sViewsWithIds.put(ViewIds.dialogTitle, 2);
    sViewsWithIds.put(ViewIds.close, 3);
    sViewsWithIds.put(ViewIds.showHostDialogPager, 4);
  }

  public final LinearLayout root;

  /**
   * Starts with every bit set. invalidateAll in the constructor replaces that with 1, and
   * executeBindings clears it to 0, so hasPendingBindings is true until the first pass.
   */
  public long dirtyFlags = -1;

  public HostDialogBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, sViewsWithIds));
  }
  /**
   * Array slots 3, 2, 1 and 4 go to the superclass in the order its constructor takes them.
   */
  public HostDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (TouchEffectImageView) bindings[3]
        , (TextView) bindings[2]
        , (FrameLayout) bindings[1]
        , (ViewPager2) bindings[4]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

}
