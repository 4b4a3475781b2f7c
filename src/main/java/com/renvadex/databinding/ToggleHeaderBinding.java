/*
 * Data binding for a header whose title text, toggle text and toggle image are handed to
 * TextImageTextBinding's constructor. mapBindings fills a four-slot array using the ID table in
 * the static block, with slot 0 as the root. No values are bound. executeBindings only clears the
 * dirty flag, and setVariable accepts every ID without storing anything.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;

public class ToggleHeaderBinding extends TextImageTextBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final ConstraintLayout root;

  public long mDirtyFlags = -1;

  public ToggleHeaderBinding(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public ToggleHeaderBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Per the table below, slot 1 is the header title, slot 3 the toggle image and slot 2 the
    // toggle text; the parent takes them in title, image, text order.
    super(component, root, 0, (TextView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);


    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);

    setRootTag(root);

    // Sets bit 0x1 and requests a rebind, leaving hasPendingBindings true until executeBindings
    // clears the flag.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Claims every variable ID by returning true without storing the value.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  static {
    sIncludes = null;
    // Slot 0 is kept for the root, so the three IDs take slots 1 to 3 of the four-slot array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerTitleTextView, 1);
    sViewsWithIds.put(R.id.toggleTextView, 2);
    sViewsWithIds.put(R.id.toggleImageView, 3);
  }
}
