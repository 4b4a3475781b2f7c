/*
 * Binds a coupon layout to a Live11ViewModel, showing the coupon's description text in the
 * inherited gradient text view and its main text in cupnTextView. State changes set bits in
 * mDirtyFlags under the instance lock, then requestRebind schedules executeBindings, which takes
 * and clears the bits and re-reads the values. Bit 0x1 marks a coupon LiveData change, 0x2 a new
 * view model, and 0x4 a full invalidation.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CouponBinding extends Live11ViewModelBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block: the ids bigRemainSeconds and bigRemainText go to slots 3 and 4
     * of the bindings array, which the constructor hands to the superclass.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    @Nullable
    public final android.widget.LinearLayout cupnLayout;
    @NonNull
    public final android.widget.TextView cupnTextView;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll sets it to 0x4.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(com.renvadex.ViewIds.bigRemainSeconds, 3);
        sViewsWithIds.put(com.renvadex.ViewIds.bigRemainText, 4);
    }

    public CouponBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 slots from the root; the second constructor reads slots
        // 0 to 4 by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public CouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                          Object[] bindings) {
        // The 1 is the number of observable fields tracked, matching the single LiveData that
        // executeBindings registers in slot 0.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.renvadex.view.text.GradientTextView) bindings[2]
        );
        this.gradientText.setTag(null);
        this.cupnLayout = (android.widget.LinearLayout) bindings[0];
        this.cupnLayout.setTag(null);
        this.cupnTextView = (android.widget.TextView) bindings[1];
        this.cupnTextView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 23 is accepted. Any other id returns false, telling the caller that this layout
        // has no such variable.
        if (23 == variableId) {
            setViewModel((com.renvadex.subfragment.live11.viewModel.Live11ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renvadex.subfragment.live11.viewModel.Live11ViewModel ViewModel) {
        // Bit 0x2 makes executeBindings fetch the coupon LiveData again from the new view model;
        // id 23 is the same one setVariable accepts.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the coupon LiveData registered in executeBindings. Other ids return
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onCouponLiveDataChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onCouponLiveDataChanged(androidx.lifecycle.LiveData CouponLiveData, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true to request a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives during binding
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel = mViewModel;
        java.lang.String cupnDescText = null;
        java.lang.String cupnText = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.CouponModel> viewModelCoupon = null;
        com.renvadex.subfragment.live11.models.CouponModel CouponModel = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.coupon
                        viewModelCoupon = viewModel.getCoupon();
                    }
                    // Runs even when the LiveData is null, so slot 0 stops observing a LiveData
                    // left from an earlier view model.
                    updateLiveDataRegistration(0, viewModelCoupon);


                    // A null view model, a null LiveData or an empty value leaves both strings
                    // null, and both views end up empty.
                    if (viewModelCoupon != null) {
                        // read viewModel.coupon.getValue()
                        CouponModel = viewModelCoupon.getValue();
                    }


                    if (CouponModel != null) {
                        // read viewModel.coupon.getValue().cupnDscText
                        cupnDescText = CouponModel.getCupnDscText();
                        // read viewModel.coupon.getValue().cupnText
                        cupnText = CouponModel.getCupnText();
                    }
        }
        // Any dirty bit rewrites both texts, since both come from the same coupon value.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gradientText, cupnDescText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cupnTextView, cupnText);
        }
    }
}
