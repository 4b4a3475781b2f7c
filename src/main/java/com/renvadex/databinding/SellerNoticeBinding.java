/*
 * Data binding that shows or hides a divider and a share layout based on the login state and the
 * tocAgreeYn value of a product JSON. setJsonData stores the JSON, marks bit 0x2 and requests a
 * rebind, while invalidateAll marks bit 0x4. executeBindings takes and clears the flags under the
 * lock and, when either bit is set, sets both views to GONE or VISIBLE. The views come from
 * mapBindings and are handed to ProductShareBinding by slot index.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.data.DataManager;
import com.renvadex.productDetail.listener.ItemActionListener;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

import org.json.JSONObject;

public class SellerNoticeBinding extends ProductShareBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.seller_notice, 3);
        sViewsWithIds.put(ViewIds.icon_image, 4);
        sViewsWithIds.put(ViewIds.seller_notice_title, 5);
        sViewsWithIds.put(ViewIds.seller_notice_desc, 6);
        sViewsWithIds.put(ViewIds.more_view, 7);
        sViewsWithIds.put(ViewIds.create_date, 8);
        sViewsWithIds.put(ViewIds.divider, 9);
        sViewsWithIds.put(ViewIds.notice_group, 10);
        sViewsWithIds.put(ViewIds.buttonLayout, 11);
        sViewsWithIds.put(ViewIds.qnaWriteLayout, 12);
    }
    public SellerNoticeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, sViewsWithIds));
    }
    public SellerNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super arguments follow ProductShareBinding's parameter order, not slot order, so the
        // slots are read out of sequence.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[8]
            , (View) bindings[9]
            , (TouchEffectLinearLayout) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (Group) bindings[10]
            , (TouchEffectLinearLayout) bindings[12]
            , (TouchEffectConstraintLayout) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.dividerView.setTag(null);
        this.shareLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the views are stored, so the first executeBindings applies visibility even if
        // no JSON was ever set.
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
        // Id 14 is the listener and id 12 the JSON; any other id returns false.
        if (14 == variableId) {
            setListener((ItemActionListener) variable);
        }
        else if (12 == variableId) {
            setJsonData((JSONObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable ItemActionListener Listener) {
        // Only stores the listener. No dirty bit is set and no rebind is requested, so it does not
        // affect executeBindings.
        this.listener = Listener;
    }

    @Override
    public void setJsonData(@Nullable JSONObject JsonData) {
        this.productJson = JsonData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 12 matches the JSON branch of setVariable.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a setJsonData call during this pass
            // marks a fresh bit, which the next rebind picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JSONObject productJson = this.productJson;
        boolean productJsontocAgreeYnCharN = false;
        int jsonDataDVisibleTypeLoginNTvisibleGONEVISIBLE = 0;
        boolean jsonDataDVisibleTypeLoginNT = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // Bits 0x40 and 0x20 record the login result; only 0x20, meaning logged in, leads to
            // reading tocAgreeYn.
            if (!DataManager.getInstance().isLoggedIn()) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (productJson != null) {
                // read jsonData.tocAgreeYn
                productJsontocAgreeYnCharN = "N".equals(productJson.optString("tocAgreeYn", "N"));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // hidden when not logged in or when the terms were not agreed to
                jsonDataDVisibleTypeLoginNT = !DataManager.getInstance().isLoggedIn() || productJsontocAgreeYnCharN;
            if ((dirtyFlags & 0x6L) != 0) {
                if(jsonDataDVisibleTypeLoginNT) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // hidden ? (GONE) : (VISIBLE)
                jsonDataDVisibleTypeLoginNTvisibleGONEVISIBLE = ((jsonDataDVisibleTypeLoginNT) ? (8) : (0));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: logged in with tocAgreeYn Y gives hidden false, so both views get VISIBLE
            // (0). Logged out, or tocAgreeYn N or missing, gives GONE (8).
            this.dividerView.setVisibility(jsonDataDVisibleTypeLoginNTvisibleGONEVISIBLE);
            this.shareLayout.setVisibility(jsonDataDVisibleTypeLoginNTvisibleGONEVISIBLE);
        }
    }
}
