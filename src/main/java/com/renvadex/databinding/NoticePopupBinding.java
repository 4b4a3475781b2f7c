/*
 * Binds a notice popup to a Live11ViewModel by reading the view model's notice LiveData and
 * writing three of its strings into three text views. Setting the view model, or a change reported
 * by the observed LiveData, sets a bit in mDirtyFlags and schedules a rebind. executeBindings
 * later snapshots and clears those bits under the object lock, re-registers the LiveData observer
 * and pushes the texts. The dragArea and close views are looked up by id. The three text views
 * come from tagged positions in the inflated layout.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoticePopupBinding extends LiveSubfragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The numbers are slots in the array filled by mapBindings. Slot 0 is the root, slots 1 to
        // 3 are the bound text views, and these two id'd views take slots 4 and 5.
        sViewsWithIds.put(com.renvadex.ViewIds.dragArea, 4);
        sViewsWithIds.put(com.renvadex.ViewIds.close, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public NoticePopupBinding(@NonNull androidx.databinding.DataBindingComponent __bindingComponent, @NonNull View root) {
        // Six slots cover the root, the three tagged views and the two id'd views. No layouts are
        // included, so sIncludes stays null.
        this(__bindingComponent, root, mapBindings(__bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public NoticePopupBinding(androidx.databinding.DataBindingComponent __bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the notice LiveData, watched in slot 0.
        super(__bindingComponent, root, 1
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags mapBindings used to find these views are cleared once the views are held as
        // fields. setRootTag then links the root back to this binding.
        this.titleText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs before this body, so its all-ones start value is
        // replaced here with 0x4. The first pass then runs even with no view model: the title gets
        // the nullToDefault result for null, and the other two texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 has no source in the flag mapping. It exists only to force a pass, because
                // executeBindings tests all three bits together.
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
        // 23 is the binding-variable id for viewModel. Any other id leaves the binding untouched
        // and returns false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model itself as changed. The rebind is only scheduled here; it
            // does not run yet.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the notice LiveData that executeBindings registers, which is what
                // makes this cast hold.
                return onNoticeDataChanged((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel>) object, fieldId);
        }
        return false;
    }
    private boolean onNoticeDataChanged(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> ViewModelNoticeData, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change a LiveData reports. It sets the notice bit 0x1
            // and returns true, so the base class requests a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change arriving mid-pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> viewModelNoticeData = null;
        com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel = mViewModel;
        java.lang.String viewModelNoticeDataTitle = null;
        java.lang.String viewModelNoticeDataPopupBody = null;
        java.lang.String viewModelNoticeDataPopupTitleNullDefo = null;
        com.renvadex.subfragment.live11.models.NoticeModel viewModelNoticeDataValue = null;
        java.lang.String viewModelNoticeDataPopupTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.notice
                    viewModelNoticeData = viewModel.getNotice();
                }
                // This runs even with null, so switching to a view model without a notice, or to
                // none, drops the old observer.
                updateLiveDataRegistration(0, viewModelNoticeData);


                // getValue is null before the LiveData holds a value, which leaves all three
                // strings null.
                if (viewModelNoticeData != null) {
                    // read viewModel.notice.getValue()
                    viewModelNoticeDataValue = viewModelNoticeData.getValue();
                }


                if (viewModelNoticeDataValue != null) {
                    // read viewModel.notice.getValue().title
                    viewModelNoticeDataTitle = viewModelNoticeDataValue.getTitle();
                    // read viewModel.notice.getValue().popupBody
                    viewModelNoticeDataPopupBody = viewModelNoticeDataValue.getPopupBody();
                    // read viewModel.notice.getValue().popupTitle
                    viewModelNoticeDataPopupTitle = viewModelNoticeDataValue.getPopupTitle();
                }
            // read StringUtil.nullToDefault(viewModel.notice.getValue().popupTitle, "공지사항")
            viewModelNoticeDataPopupTitleNullDefo = com.renvadex.util.StringUtil.nullToDefault(viewModelNoticeDataPopupTitle, "공지사항");
        }
        // Both blocks test the same mask, so all three texts are always written together:
        // popupTitle goes to titleText after StringUtil.nullToDefault with a fixed default,
        // popupBody to subtitleText, and title to actionText. Example: setViewModel alone leaves
        // the flags at 0x2, and 0x2 & 0x7 is non-zero, so every text is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNoticeDataPopupTitleNullDefo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelNoticeDataPopupBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, viewModelNoticeDataTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notice
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
