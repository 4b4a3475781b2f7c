/*
 * Binds the set-products sheet to a Live11ViewModel: a title, a product count, a drag area, a
 * close view and a product list. setViewModel stores the model and marks it dirty; executeBindings
 * reads the model's products LiveData, registers it as observed field 0, and writes the title, the
 * count and a content description built from the same count. Later LiveData changes come back
 * through onFieldChange, set a dirty bit and cause another pass. Dirty bits are 0x1 for the
 * LiveData value, 0x2 for the view model and 0x4 for a full invalidation.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SetProductsBinding extends Live11Binding2 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 are found by id; slots 1 and 2 are the two text views, found through their
        // binding tags, and slot 0 is the root, giving 6 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvadex.ViewIds.dragArea, 3);
        sViewsWithIds.put(com.renvadex.ViewIds.close, 4);
        sViewsWithIds.put(com.renvadex.ViewIds.productList, 5);
    }
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public SetProductsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SetProductsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, used for the products LiveData.
        super(bindingComponent, root, 1
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Clears the binding tags of the two text views that expressions write to, after
        // mapBindings has matched them.
        this.titleTextView.setTag(null);
        this.countTextView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
        // 23 is the only variable id handled; any other id returns false and stores nothing.
        if (23 == variableId) {
            setViewModel((com.renvadex.subfragment.live11.viewModel.Live11ViewModel) variable);

        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered in executeBindings, so its callbacks arrive here
                // with the LiveData as object.
                return onChangeLiveData((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.SetProductsModel>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveData(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.SetProductsModel> LiveData, int fieldId) {
        // fieldId 0 is the whole-value change the LiveData observer reports; it sets bit 0x1 and
        // returns true so a rebind is scheduled, while any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel = this.viewModel;
        java.util.List<com.renvadex.subfragment.live11.models.Product> viewModelProductsProducts = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.SetProductsModel> viewModelProducts = null;
        com.renvadex.subfragment.live11.models.SetProductsModel viewModelProductsValue = null;
        java.lang.String stringNullToDefaultViewModelProductsValueTitleString = null;
        java.lang.String stringValueOfViewModelProductsProductsSize = null;
        java.lang.String viewModelProductsProductsSizeString = null;
        java.lang.String deltaString = null;
        int viewModelProductsProductsSize = 0;
        java.lang.String stringNullToDefaultViewModelProductsValueTitle = null;

        // 0x7 covers all three bits, so any change re-reads the whole chain from view model to
        // product list.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.products
                    viewModelProducts = viewModel.getProducts();
                }
                // Runs on every pass, keeping slot 0 in step with the current model's LiveData, so
                // swapping view models moves the observation to the new LiveData.
                updateLiveDataRegistration(0, viewModelProducts);


                if (viewModelProducts != null) {
                    // read viewModel.products.getValue()
                    viewModelProductsValue = viewModelProducts.getValue();
                }


                if (viewModelProductsValue != null) {
                    // read viewModel.products.getValue().title
                    stringNullToDefaultViewModelProductsValueTitle = viewModelProductsValue.getTitle();
                    // read viewModel.products.getValue().products
                    viewModelProductsProducts = viewModelProductsValue.getProducts();
                }
            // read StringUtil.nullToDefault(viewModel.products.getValue().title, "판매상품")
            stringNullToDefaultViewModelProductsValueTitleString = com.renvadex.util.StringUtil.nullToDefault(stringNullToDefaultViewModelProductsValueTitle, "판매상품");


                // A missing model, value or product list leaves the size at 0. Example: a value
                // with three products gives count text "3" and content description "판매상품3개"; with
                // no list the count is "0". The description always starts with that fixed literal,
                // not with the bound title.
                if (viewModelProductsProducts != null) {
                    // read viewModel.products.getValue().products.size()
                    viewModelProductsProductsSize = viewModelProductsProducts.size();
                }
            // read String.valueOf(viewModel.products.getValue().products.size())
            stringValueOfViewModelProductsProductsSize = java.lang.String.valueOf(viewModelProductsProductsSize);


            // read (viewModel.products.getValue().products.size()) + ("개")
            viewModelProductsProductsSizeString = (stringValueOfViewModelProductsProductsSize) + ("개");
            // read ("판매상품") + ((viewModel.products.getValue().products.size()) + ("개"))
            deltaString = ("판매상품") + (viewModelProductsProductsSizeString);
        }
        // batch finished

        if ((dirtyFlags & 0x7L) != 0) {

            // The title is the model title passed through StringUtil.nullToDefault with the fixed
            // literal as fallback.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, stringNullToDefaultViewModelProductsValueTitleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countTextView, stringValueOfViewModelProductsProductsSize);
            // The content description is set only when getBuildSdkInt reports 4 or more; title and
            // count are set regardless.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.titleTextView.setContentDescription(deltaString);
            }
        }
    }
}
