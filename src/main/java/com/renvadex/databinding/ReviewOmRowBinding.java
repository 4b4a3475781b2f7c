/*
 * Drives a review row from a single JSONObject variable plus one included layout. Setters and
 * invalidateAll only mark bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object lock, derives extra branch bits from the JSON, and writes
 * view state only when bit 0x2 or 0x4 is set. Changes from the included binding mark bit 0x1,
 * which leads to a pass that just runs the included binding's pending work. The static tables and
 * both constructors must agree on the index of each view in the binding array.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.PuiUtil;
import com.renvadex.subfragment.product.TickerContainerView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binding for the review row. It recomputes the header visibility, the border visibility and the
 * top padding of the info and count texts from productData, and hands productData to includedBinding.
 */
public class ReviewOmRowBinding extends ProductInfoBinding7  {

    /**
     * INCLUDES and VIEW_IDS are read by mapBindings in the two-argument constructor to fill a
     * 38-slot array. Slot 0 is the root, slots 1 to 4 come from binding tags, slot 5 is the
     * included layout, and slots 6 to 37 are found by view id.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(38);
        // The include sits inside the root (index 0) and is stored at index 5, the slot the
        // constructor passes on as the ProductCardBinding2 argument.
        INCLUDES.setIncludes(0
                , new String[] {"pd_review_om_row_profile"}
                , new int[] {5}
                , new int[] {LayoutIds.pd_review_om_row_profile});
        // Each index here must match the slot the constructor reads for that view; a mismatch
        // makes a cast there fail or hands the wrong view to the superclass.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds.star_layout, 6);
        VIEW_IDS.put(ViewIds.star1, 7);
        VIEW_IDS.put(ViewIds.star2, 8);
        VIEW_IDS.put(ViewIds.star3, 9);
        VIEW_IDS.put(ViewIds.star4, 10);
        VIEW_IDS.put(ViewIds.star5, 11);
        VIEW_IDS.put(ViewIds.point_text, 12);
        VIEW_IDS.put(ViewIds.option_layout, 13);
        VIEW_IDS.put(ViewIds.sellerGroup, 14);
        VIEW_IDS.put(ViewIds.sellerTextView, 15);
        VIEW_IDS.put(ViewIds.sellerNameTextView, 16);
        VIEW_IDS.put(ViewIds.metaData_container, 17);
        VIEW_IDS.put(ViewIds.txtMetaTitle, 18);
        VIEW_IDS.put(ViewIds.txtMetaData, 19);
        VIEW_IDS.put(ViewIds.option_container, 20);
        VIEW_IDS.put(ViewIds.review_text, 21);
        VIEW_IDS.put(ViewIds.review_date_text, 22);
        VIEW_IDS.put(ViewIds.iv_dot, 23);
        VIEW_IDS.put(ViewIds.report_text, 24);
        VIEW_IDS.put(ViewIds.more_text, 25);
        VIEW_IDS.put(ViewIds.text_barrier, 26);
        VIEW_IDS.put(ViewIds.imgContainerScroll, 27);
        VIEW_IDS.put(ViewIds.img_index_text, 28);
        VIEW_IDS.put(ViewIds.reviewRowSpaceView, 29);
        VIEW_IDS.put(ViewIds.bottom_divider, 30);
        VIEW_IDS.put(ViewIds.like_click_area, 31);
        VIEW_IDS.put(ViewIds.like_icon, 32);
        VIEW_IDS.put(ViewIds.logo, 33);
        VIEW_IDS.put(ViewIds.ticker_container, 34);
        VIEW_IDS.put(ViewIds.like_str, 35);
        VIEW_IDS.put(ViewIds.likeStringKkukTextView, 36);
        VIEW_IDS.put(ViewIds.thumb_up_lottie, 37);
    }
    // Dirty flag bits: 0x1 profile, 0x2 productData, 0x4 invalidate all
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;

    public ReviewOmRowBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included binding, whose changes
        // arrive through onFieldChange with localFieldId 0. Arguments are positional, so
        // reordering the array reads breaks the mapping to the superclass fields.
        super(bindingComponent, root, 1
                , (Group) bindings[1]
                , (View) bindings[30]
                , (ShareExoPlayerViewPager) bindings[27]
                , (TextView) bindings[28]
                , (View) bindings[23]
                , (ConstraintLayout) bindings[31]
                , (ImageView) bindings[32]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (ImageView) bindings[33]
                , (Group) bindings[17]
                , (TextView) bindings[25]
                , (Group) bindings[20]
                , (FlexboxLayout) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[12]
                , (ProductCardBinding2) bindings[5]
                , (TouchEffectTextView) bindings[24]
                , (TextView) bindings[22]
                , (View) bindings[29]
                , (TextView) bindings[21]
                , (View) bindings[4]
                , (Group) bindings[14]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[6]
                , (Barrier) bindings[26]
                , (LottieAnimationView) bindings[37]
                , (TickerContainerView) bindings[34]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                );
        // Clears the binding tags on the tagged views once they have been mapped.
        this.group1.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView6.setTag(null);
        this.textView5.setTag(null);
        // Registers includedBinding as a child so its changes reach this binding through
        // onFieldChange.
        setContainedBinding(this.includedBinding);
        this.view4.setTag(null);
        setRootTag(root);
        // Sets only the 0x4 bit, so the first executeBindings pass derives every view state from
        // productData, whether it is null or not.
        invalidateAll();
    }

    @Override
    public void setProductData(@Nullable JSONObject ProductData) {
        this.productData = ProductData;
        // The flag update is locked because executeBindings reads and clears mDirtyFlags under the
        // same monitor.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of variable id 12, the same id that setVariable routes here, before
        // scheduling the rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Field id 0 means the whole included binding changed; only then is bit 0x1 set and true
     * returned. Any other field id is ignored.
     */
    public final boolean onProfileChanged(ProductCardBinding2 ProfileLayout, int fieldId) {
        switch (fieldId) {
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
        // Takes the snapshot and clears it in one locked step, so a flag set while the views are
        // being updated is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JSONObject productData = this.productData;
        JSONArray evaluationList = null;
        boolean noEvaluation = true;
        int topPadding = 0;
        JSONObject metaData;
        int goneReview;
        boolean metaTitleExists;
        int titleVisibility;

        // Bits 0x8 to 0x4000 are local to this pass: each records which branch a derived value
        // took. Some are tested by later steps, for example 0x10 gating the meta title read and
        // 0x200 gating the evaluation list read.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean containsTitle;
            if (productData != null) {
                containsTitle = productData.has("title");
                // optJSONObject yields null when meta is absent or not an object, which selects
                // bit 0x8 below.
                metaData = productData.optJSONObject("meta");
            } else {
                metaData = null;
                containsTitle = false;
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(containsTitle) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // A "title" key hides group1 and shows view4. Without that key the reverse
            // holds.
            goneReview = ((containsTitle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            titleVisibility = ((containsTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            metaTitleExists = metaData != null;
            if((dirtyFlags & 0x6L) != 0) {
                if(containsTitle) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(metaTitleExists) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        } else {
            metaData = null;
            goneReview = 0;
            titleVisibility = 0;
            metaTitleExists = false;
        }
        boolean metaTitleEmpty;
        // Bit 0x10 is set only when meta is an object. optString returns an empty string for a
        // missing title, so {"meta":{}} counts as having no title.
        if ((dirtyFlags & 0x10L) != 0) {
            // true when the meta title is not empty
            metaTitleEmpty = (!"".equals((metaData != null ? metaData.optString("title") : null)));
        } else {
            metaTitleEmpty = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Without a meta object the title check is forced false, which sends the pass down the
            // 0x200 branch to the evaluation list.
            if (!metaTitleExists) {
                metaTitleEmpty = false;
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(metaTitleEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        } else {
            metaTitleEmpty = false;
        }

        boolean evaluationListNull;
        // Bit 0x200 means there is no non-empty meta title; only then is evaluationList read. A
        // missing or non-array value gives null and marks 0x100, and any array marks 0x80.
        if ((dirtyFlags & 0x200L) != 0) {
            if (productData != null) {
                evaluationList = productData.optJSONArray("evaluationList");
            }
            evaluationListNull = evaluationList == null;
            if((dirtyFlags & 0x200L) != 0) {
                if(evaluationListNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        } else {
            evaluationListNull = false;
        }
        // True only for an array that is present but has zero length; an absent list leaves this
        // false, but noEvaluation keeps its initial true.
        boolean evaluationListEmpty = (dirtyFlags & 0x80L) != 0
                && (evaluationList != null ? evaluationList.length() : 0) == 0;
        int pointPadding;
        if ((dirtyFlags & 0x200L) != 0) {
            if (!evaluationListNull) {
                noEvaluation = evaluationListEmpty;
            }
            if((dirtyFlags & 0x200L) != 0) {
                if(noEvaluation) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: no list or [] gives 11 dp, and a list with one entry gives 4 dp.
            pointPadding = PuiUtil.dpToPx(noEvaluation ? 11 : 4);
        } else {
            pointPadding = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Worked cases: meta title "Top" gives 0 px; no meta and evaluationList [1] gives
            // dpToPx(4); meta title "" with no list gives dpToPx(11).
            topPadding = ((metaTitleEmpty) ? (PuiUtil.dpToPx(0)) : (pointPadding));
        }
        // Views are touched only when productData changed or everything was invalidated; a pass
        // caused only by bit 0x1 skips this block.
        if ((dirtyFlags & 0x6L) != 0) {
            this.group1.setVisibility(goneReview);
            float paddingTop = topPadding;
            ViewBindingAdapter.setPaddingTop(this.textView6, paddingTop);
            ViewBindingAdapter.setPaddingTop(this.textView5, paddingTop);
            // includedBinding receives the same object, null included.
            this.includedBinding.setProductJson(productData);
            this.view4.setVisibility(titleVisibility);
        }
        // Runs on every pass, so pending changes in includedBinding are applied even when this row's
        // own views are untouched.
        executeBindingsOn(includedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in includedBinding also counts as pending for this row.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Invalidate all binding expressions.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing. The 0x4 bit alone passes every 0x6 check, and includedBinding
            // is invalidated separately on the next line.
            mDirtyFlags = 0x4L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onProfileChanged((ProductCardBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so includedBinding uses the same lifecycle owner as this binding.
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object data) {
        boolean variableSet = true;
        // Any variable id other than 12 is rejected by returning false, so the caller can tell
        // that the variable does not belong to this layout.
        if (12 == variableId) {
            setProductData((JSONObject) data);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public ReviewOmRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree using INCLUDES and VIEW_IDS to fill the 38-slot
        // array that the main constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, INCLUDES, VIEW_IDS));
    }
}
