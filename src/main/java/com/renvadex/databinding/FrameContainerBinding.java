/*
 * Data-binding holder for a layout whose only bound view is its FrameLayout root, which it hands
 * to RootFrameBinding as rootLayout. No ids are mapped and no expressions are bound, so the
 * binding lifecycle reduces to a dirty flag. The flag is -1 at creation, 1 after invalidateAll and
 * 0 after executeBindings, and hasPendingBindings reports whether it is non-zero.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameContainerBinding extends RootFrameBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds = null;

	public long mDirtyFlags = -1;

	public FrameContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// One slot, index 0: the root, which becomes rootLayout in the superclass.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	public FrameContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
		// Clears the root's tag once mapping is done; setRootTag then records this binding on the
		// root view.
		rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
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
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		requestRebind();
	}
}
