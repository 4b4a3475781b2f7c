/*
 * Drives a row of four tabs (PRD_INFO, REVIEW, QNA, SELLER_INFO) from bound variables. The count
 * variable picks the tab whose button text and indicator turn renvadex_red, two strings fill
 * titleText and subtitleText, and a checked flag shows or hides leftButton and subtitleText. Each
 * setter stores its value, sets a dirty bit and requests a rebind; executeBindings takes and
 * clears the bits under a lock and refreshes the views those bits cover. Button clicks return
 * through onItemClick, which reports the tab's ordinal to the current ItemActionListener. Bits:
 * 0x1 setTitle, 0x4 count, 0x8 setSubtitle, 0x10 listener, 0x20 checked, 0x40 everything.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renvadex.ColorResources;
import com.renvadex.productDetail.cell.TabsTitle;

public class ProductTabsBinding extends ProductActionBinding implements com.renvadex.generated.callback.ItemClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = null;
    /**
     * Bit set of pending updates. It starts at -1, so every bit is set, until the constructor's
     * invalidateAll replaces it with 0x40. Within this class it is read and written inside
     * synchronized(this).
     */
    public long dirtyFlags = -1L;

    /**
     * Created in the constructor with the numbers 1 to 4 that onItemClick switches on. mCallback27
     * is set on centerButton, mCallback28 on rightButton, mCallback26 on leftButton and
     * mCallback29 on extraButton.
     */
    @Nullable
    public final View.OnClickListener mCallback29;
    @Nullable
    public final View.OnClickListener mCallback27;
    @Nullable
    public final View.OnClickListener mCallback28;
    @Nullable
    public final View.OnClickListener mCallback26;
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * mboundView2, mboundView5, mboundView8 and mboundView10 are the indicators for PRD_INFO,
     * REVIEW, QNA and SELLER_INFO respectively. executeBindings sets each one's background to
     * renvadex_red when its tab is selected and to transparent otherwise.
     */
    @NonNull
    public final View mboundView10;
    @NonNull
    public final View mboundView2;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View mboundView5;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View mboundView8;

    public ProductTabsBinding(androidx.databinding.DataBindingComponent P_bindingComponent, View P_root, Object[] bindings) {
        // bindings holds the 11 views found by mapBindings. Slots 1, 6, 3 and 9 go to the
        // superclass as its four TouchEffectTextView buttons, and the other slots are cast into
        // this class's fields below.
        super(P_bindingComponent, P_root
                , 0
                , (com.renvadex.toucheffect.TouchEffectTextView) bindings[1]
                , (com.renvadex.toucheffect.TouchEffectTextView) bindings[6]
                , (com.renvadex.toucheffect.TouchEffectTextView) bindings[3]
                , (com.renvadex.toucheffect.TouchEffectTextView) bindings[9]
        );
        this.centerButton.setTag(null);
        this.extraButton.setTag(null);
        this.leftButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.rightButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[7];
        this.subtitleText.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(P_root);
        // listeners
        mCallback29 = new com.renvadex.generated.callback.ItemClickListener(this, 4);
        mCallback27 = new com.renvadex.generated.callback.ItemClickListener(this, 1);
        mCallback28 = new com.renvadex.generated.callback.ItemClickListener(this, 2);
        mCallback26 = new com.renvadex.generated.callback.ItemClickListener(this, 3);
        // invalidateAll sets the everything bit and requests a rebind. The first executeBindings
        // therefore sets click listeners, colors, texts and visibilities even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
	public boolean hasPendingBindings() {
        // Any dirty bit, including 0x40, means executeBindings still has work to do.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 alone is enough, because every mask that guards a view
            // update in executeBindings includes 0x40.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    public ProductTabsBinding(@NonNull DataBindingComponent P_bindingComponent, @NonNull View P_root) {
        // mapBindings walks P_root and fills an array of 11 views. includedLayouts and
        // viewsWithIds are null, so no extra mapping tables are supplied.
        this(P_bindingComponent, P_root, ViewDataBinding.mapBindings(P_bindingComponent, P_root, 11, includedLayouts, viewsWithIds));
    }

    @Override
	public boolean setVariable(int P_variableId, @Nullable Object P_variable) {
        // Routes a variable id to its typed setter and returns true when the id is one of the six
        // handled. An unknown id returns false and changes nothing. A value of the wrong type
        // throws ClassCastException from the cast.
        if (16 == P_variableId) {
            setTitle((String) P_variable);
        }
        else if (12 == P_variableId) {
            setData((org.json.JSONObject) P_variable);
        }
        else if (20 == P_variableId) {
            setCount((java.lang.Integer) P_variable);
        }
        else if (19 == P_variableId) {
            setSubtitle((java.lang.String) P_variable);
        }
        else if (14 == P_variableId) {
             setListener((com.renvadex.productDetail.listener.ItemActionListener) P_variable);
        }
        else if (8 == P_variableId) {
             setChecked((java.lang.Boolean) P_variable);
        }
        else {
             return false;
        }
        return true;
    }
	
    // variable == 12
    @Override
    public void setData(@Nullable org.json.JSONObject data) {
        // Only stores the object: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.data = data;
    }

    // variable == 14
    @Override
    public void setListener(@Nullable com.renvadex.productDetail.listener.ItemActionListener listener) {
        this.listener = listener;
        synchronized (this) {
            // No masked block in executeBindings tests 0x10 alone. onItemClick reads this.listener
            // when a click happens, so a new listener takes effect on the next click.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    // variable == 16
    @Override
    public void setTitle(@Nullable java.lang.String title) {
        // Writes the subtitle field and bit 0x1. executeBindings puts that field into
        // subtitleText, so variable 16 ends up in subtitleText.
        this.subtitle = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    // variable == 19
    @Override
    public void setSubtitle(@Nullable java.lang.String subtitle) {
        // Writes the title field and bit 0x8. executeBindings shows that field in titleText and
        // hides titleText when it equals "0", so variable 19 drives titleText.
        this.title = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    // variable == 20
    @Override
    public void setCount(@Nullable java.lang.Integer count) {
        this.count = count;
        synchronized (this) {
            // Bit 0x4 makes executeBindings recompute every tab's text and indicator colors from
            // this count.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    // variable == 8
    @Override
    public void setChecked(@Nullable java.lang.Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            // Bit 0x20 makes executeBindings recompute the visibility of leftButton and
            // subtitleText.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    // 1: prdInfo, 2: Review, 3:QNA, 4:seller
    @Override
	public final void onItemClick(int P_position, android.view.View P_view) {
        // Positions 1 to 4 pick the tab whose ordinal is reported, and any other position does
        // nothing. With no listener set, the click is dropped.
        switch(P_position) {
            case 1: {
                com.renvadex.productDetail.listener.ItemActionListener listener = this.listener;
                if (listener != null) {
                    com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE tabType = com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE.PRD_INFO;
                    if (tabType == null) {
                        return ;
                    }
                    int P_actionType = tabType.ordinal();

                    // The clicked tab's ordinal goes out as the action type, with Item.TABS_TITLE
                    // as the item. For example, a rightButton click arrives as position 2 and
                    // sends TAB_TYPE.REVIEW.ordinal().
                    listener.onItemAction(com.renvadex.productDetail.Item.TABS_TITLE, 0, P_actionType, P_view);
                }

                break;
            }

            case 2: {
                com.renvadex.productDetail.listener.ItemActionListener listener = this.listener;
                if (listener != null) {
                    com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE tabType = com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE.REVIEW;
                    if (tabType == null) {
                        return ;
                    }
                    int P_actionType = tabType.ordinal();

                    listener.onItemAction(com.renvadex.productDetail.Item.TABS_TITLE, 0, P_actionType, P_view);
                }

                break;
            }

            case 3: {
                com.renvadex.productDetail.listener.ItemActionListener listener = this.listener;
                if (listener != null) {
                    com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE tabType = com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE.QNA;
                    if (tabType == null) {
                        return ;
                    }
                    int P_actionType = tabType.ordinal();
                    listener.onItemAction(com.renvadex.productDetail.Item.TABS_TITLE, 0, P_actionType, P_view);
                }
            }
            break;

            case 4: {
                com.renvadex.productDetail.listener.ItemActionListener listener = this.listener;
                if (listener != null) {
                    com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE tabType = com.renvadex.productDetail.cell.TabsTitle.TAB_TYPE.SELLER_INFO;
                    if (tabType == null) {
                        return ;
                    }
                    int P_actionType = tabType.ordinal();

                    listener.onItemAction(com.renvadex.productDetail.Item.TABS_TITLE, 0, P_actionType, P_view);
                }

                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter called during this pass then sets
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String subtitle = this.subtitle;
        java.lang.Integer count = this.count;
        java.lang.String title = this.title;
        java.lang.Boolean checked = this.checked;


        int prdInfoIndicatorColor = 0;
        int prdInfoTextColor = 0;
        int sellerInfoIndicatorColor = 0;
        int sellerInfoTextColor = 0;
        int reviewTextColor = 0;
        int reviewIndicatorColor = 0;
        int qnaTextColor = 0;
        int qnaIndicatorColor = 0;
        int titleVisibility = 0;
        boolean checkedValue = false;
        int leftButtonVisibility = 0;
        boolean subtitleShown = false;
        int subtitleVisibility = 0;


        // the selected tab gets red text and a red indicator, the others grey text and no indicator
        long tabFlags = dirtyFlags & 0x44L;
        // Runs when count (0x4) or everything (0x40) is dirty. A null count unboxes to 0, which
        // selects the tab with ordinal 0, and a count matching no ordinal leaves every tab
        // unselected. Example: with count equal to QNA.ordinal(), leftButton gets renvadex_red
        // text and mboundView8 a red background, while centerButton, rightButton and extraButton
        // get g02 text and their indicators turn transparent.
        if (tabFlags != 0) {
            int reviewOrdinal = TabsTitle.TAB_TYPE.REVIEW.ordinal();
            int sellerInfoOrdinal = TabsTitle.TAB_TYPE.SELLER_INFO.ordinal();
            int qnaOrdinal = TabsTitle.TAB_TYPE.QNA.ordinal();
            int prdInfoOrdinal = TabsTitle.TAB_TYPE.PRD_INFO.ordinal();
            int selectedTab = ViewDataBinding.safeUnbox(count);
            boolean prdInfoSelected = selectedTab == prdInfoOrdinal;
            boolean sellerInfoSelected = selectedTab == sellerInfoOrdinal;
            boolean reviewSelected = selectedTab == reviewOrdinal;
            boolean qnaSelected = selectedTab == qnaOrdinal;
            if (tabFlags != 0) {
                // These ORs change only the local copy. Of all the bits added in this method, only
                // 0x400000 from the checked branch is tested later, so these do not change which
                // views are updated.
                dirtyFlags |= prdInfoSelected ? 65792L : 32896L;
            }
            if ((dirtyFlags & 0x44L) != 0) {
                dirtyFlags |= sellerInfoSelected ? 268697600L : 134348800L;
            }
            if ((dirtyFlags & 0x44L) != 0) {
                dirtyFlags |= reviewSelected ? 67125248L : 33562624L;
            }
            if ((dirtyFlags & 0x44L) != 0) {
                dirtyFlags |= qnaSelected ? 1090519040L : 545259520L;
            }
            prdInfoIndicatorColor = prdInfoSelected ? ViewDataBinding.getColorFromResource(this.mboundView2, ColorResources.renvadex_red)
                    : ViewDataBinding.getColorFromResource(this.mboundView2, android.R.color.transparent);
            prdInfoTextColor = ViewDataBinding.getColorFromResource(this.centerButton,
                    prdInfoSelected ? ColorResources.renvadex_red : ColorResources.g02);
            sellerInfoIndicatorColor = sellerInfoSelected ? ViewDataBinding.getColorFromResource(this.mboundView10, ColorResources.renvadex_red)
                    : ViewDataBinding.getColorFromResource(this.mboundView10, android.R.color.transparent);
            sellerInfoTextColor = ViewDataBinding.getColorFromResource(this.extraButton,
                    sellerInfoSelected ? ColorResources.renvadex_red : ColorResources.g02);
            reviewTextColor = ViewDataBinding.getColorFromResource(this.rightButton,
                    reviewSelected ? ColorResources.renvadex_red : ColorResources.g02);
            reviewIndicatorColor = reviewSelected ? ViewDataBinding.getColorFromResource(this.mboundView5, ColorResources.renvadex_red)
                    : ViewDataBinding.getColorFromResource(this.mboundView5, android.R.color.transparent);
            qnaTextColor = ViewDataBinding.getColorFromResource(this.leftButton,
                    qnaSelected ? ColorResources.renvadex_red : ColorResources.g02);
            qnaIndicatorColor = qnaSelected ? ViewDataBinding.getColorFromResource(this.mboundView8, ColorResources.renvadex_red)
                    : ViewDataBinding.getColorFromResource(this.mboundView8, android.R.color.transparent);
        }

        long titleFlags = dirtyFlags & 0x48L;
        // Runs when the title field (0x8) or everything is dirty. titleText is GONE (8) only when
        // the field is exactly "0"; null or any other string, such as "00" or "3", leaves it
        // VISIBLE (0).
        if (titleFlags != 0) {
            boolean titleIsZero = title != null ? title.equals("0") : false;
            if (titleFlags != 0) {
                dirtyFlags |= titleIsZero ? 1024L : 512L;
            }
            titleVisibility = titleIsZero ? 8 : 0;
        }

        // Runs when checked, the setTitle field or everything is dirty. A null checked unboxes to
        // false.
        if ((dirtyFlags & 0x61L) != 0) {
            checkedValue = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= checkedValue ? 1048576L : 524288L;
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (checkedValue) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // leftButton is GONE when checked is false or null and VISIBLE when it is true. The
            // value is applied only under 0x60, which this block always covers.
            if ((dirtyFlags & 0x60L) != 0 && !checkedValue) {
                leftButtonVisibility = 8;
            } else {
                leftButtonVisibility = 0;
            }
        }

        // 0x400000 is set above only when checked is true, so the subtitle string is examined only
        // then. subtitleShown is true unless the string equals "0".
        if ((dirtyFlags & 0x400000L) != 0) {
            subtitleShown = !(subtitle != null ? subtitle.equals("0") : false);
        }

        long subtitleFlags = dirtyFlags & 0x61L;
        // subtitleText is VISIBLE only when checked is true and the subtitle field is not "0".
        // Checked true with "12" or with null shows it; checked true with "0", or checked false,
        // hides it.
        if (subtitleFlags != 0) {
            if (!checkedValue) {
                subtitleShown = false;
            }
            if (subtitleFlags != 0) {
                dirtyFlags |= subtitleShown ? 4096L : 2048L;
            }
            subtitleVisibility = subtitleShown ? 0 : 8;
        }

        // Listeners are attached only on a full rebind (0x40), which the constructor triggers.
        // Later passes without 0x40 leave them as set.
        if ((dirtyFlags & 0x40L) != 0) {
            this.centerButton.setOnClickListener(mCallback27);
            this.extraButton.setOnClickListener(mCallback29);
            this.leftButton.setOnClickListener(mCallback26);
            this.rightButton.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.centerButton.setTextColor(prdInfoTextColor);
            this.leftButton.setTextColor(qnaTextColor);
            this.rightButton.setTextColor(reviewTextColor);
            this.extraButton.setTextColor(sellerInfoTextColor);
            // Converters.convertColorToDrawable wraps each int color as a drawable, so it can be
            // set as the indicator's background.
            ViewBindingAdapter.setBackground(this.mboundView10, Converters.convertColorToDrawable(sellerInfoIndicatorColor));
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(prdInfoIndicatorColor));
            ViewBindingAdapter.setBackground(this.mboundView5, Converters.convertColorToDrawable(reviewIndicatorColor));
            ViewBindingAdapter.setBackground(this.mboundView8, Converters.convertColorToDrawable(qnaIndicatorColor));
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.leftButton.setVisibility(leftButtonVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports that no field change needs a rebind. Updates come only through the setters and
        // invalidateAll.
        return false;
    }

}
