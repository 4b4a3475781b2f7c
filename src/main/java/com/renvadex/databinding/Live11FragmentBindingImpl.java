/*
 * Binds one fragment layout of 77 view slots to a fragment object and a view model that exposes
 * seven LiveData values, and pushes text, colors, visibility and click listeners into the views.
 * Setters and LiveData change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and updates only the
 * views whose masks match. Every mask includes 0x200 (full invalidation), and every LiveData mask
 * also includes 0x100 (view model replaced), so a new view model refreshes every LiveData-driven
 * view. Four views send clicks through numbered ItemClickListener instances into onItemClick, and
 * a fifth uses the reusable Live11ClickHandler that holds the fragment.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.generated.callback.ItemClickListener;

/**
 * Binds the live fragment layout to a Live11Fragment and a Live11ViewModel. It implements
 * ClickCallback so the four ItemClickListener instances below all route clicks back into
 * onItemClick with their own source id.
 */
public class Live11FragmentBindingImpl extends Live11FragmentBinding implements ItemClickListener.ClickCallback {

    /**
     * Passed to mapBindings together with sViewsWithIds when the constructor locates the views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 15 to 76 are views found by id
     * only. Slots 0 to 14 are the views that carry binding expressions or listeners.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // Stays null, so mapBindings is given no included layouts to map.
        sIncludes = null;
        // Built once at class load. Each id below takes a distinct slot, and the constructor reads
        // the array at these fixed indexes.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must agree with the casts in the constructor: slot 15 is cast to
        // LinearLayout and slot 16 to CardView, for example. Changing only one side gives a
        // ClassCastException when the binding is built.
        sViewsWithIds.put(ViewIds.live11DragView, 15);
        sViewsWithIds.put(ViewIds.live11CardView, 16);
        sViewsWithIds.put(ViewIds.live11TouchControlView, 17);
        sViewsWithIds.put(ViewIds.live11SurfaceView, 18);
        sViewsWithIds.put(ViewIds.live11NonLivePlayerView, 19);
        sViewsWithIds.put(ViewIds.componentContainer, 20);
        sViewsWithIds.put(ViewIds.videoMode, 21);
        sViewsWithIds.put(ViewIds.bottomDimView, 22);
        sViewsWithIds.put(ViewIds.live11EffectPlayer, 23);
        sViewsWithIds.put(ViewIds.status, 24);
        sViewsWithIds.put(ViewIds.viewIcon, 25);
        sViewsWithIds.put(ViewIds.showHostLayout, 26);
        sViewsWithIds.put(ViewIds.showHostPager, 27);
        sViewsWithIds.put(ViewIds.replayVodButton, 28);
        sViewsWithIds.put(ViewIds.loading, 29);
        sViewsWithIds.put(ViewIds.gnbPullDown, 30);
        sViewsWithIds.put(ViewIds.broadcastStatusLayout, 31);
        sViewsWithIds.put(ViewIds.broadcastStatusDivider, 32);
        sViewsWithIds.put(ViewIds.broadcastStatusAnim, 33);
        sViewsWithIds.put(ViewIds.broadcastStatusTitle, 34);
        sViewsWithIds.put(ViewIds.broadcastStatusDescription, 35);
        sViewsWithIds.put(ViewIds.alarmLayout, 36);
        sViewsWithIds.put(ViewIds.alarmTimerLayout, 37);
        sViewsWithIds.put(ViewIds.startAt, 38);
        sViewsWithIds.put(ViewIds.remainText, 39);
        sViewsWithIds.put(ViewIds.alarm, 40);
        sViewsWithIds.put(ViewIds.alarmRemainText, 41);
        sViewsWithIds.put(ViewIds.bigBoardPagerLayout, 42);
        sViewsWithIds.put(ViewIds.bigBoardPager, 43);
        sViewsWithIds.put(ViewIds.bigBoardClose, 44);
        sViewsWithIds.put(ViewIds.smallCouponContainer, 45);
        sViewsWithIds.put(ViewIds.smallCouponLayout, 46);
        sViewsWithIds.put(ViewIds.downloadingCoupon, 47);
        sViewsWithIds.put(ViewIds.bigCouponContainer, 48);
        sViewsWithIds.put(ViewIds.bigBoardPagerExpand, 49);
        sViewsWithIds.put(ViewIds.hideContainer, 50);
        sViewsWithIds.put(ViewIds.chatRecyclerView, 51);
        sViewsWithIds.put(ViewIds.btnLastChat, 52);
        sViewsWithIds.put(ViewIds.alert, 53);
        sViewsWithIds.put(ViewIds.pinMessage, 54);
        sViewsWithIds.put(ViewIds.regularBannerCard, 55);
        sViewsWithIds.put(ViewIds.regularBanner, 56);
        sViewsWithIds.put(ViewIds.inputChat, 57);
        sViewsWithIds.put(ViewIds.inputSend, 58);
        sViewsWithIds.put(ViewIds.heartsContainer, 59);
        sViewsWithIds.put(ViewIds.seasonHeartsContainer, 60);
        sViewsWithIds.put(ViewIds.channel_alarm_tooltip_group, 61);
        sViewsWithIds.put(ViewIds.channel_tooltip_view, 62);
        sViewsWithIds.put(ViewIds.channel_tooltip_title, 63);
        sViewsWithIds.put(ViewIds.channelImage, 64);
        sViewsWithIds.put(ViewIds.channel_alarm_off_hint, 65);
        sViewsWithIds.put(ViewIds.waitHeart, 66);
        sViewsWithIds.put(ViewIds.animHeartClick, 67);
        sViewsWithIds.put(ViewIds.guideView, 68);
        sViewsWithIds.put(ViewIds.productLayout, 69);
        sViewsWithIds.put(ViewIds.productPagerWrap, 70);
        sViewsWithIds.put(ViewIds.productPager, 71);
        sViewsWithIds.put(ViewIds.productCount, 72);
        sViewsWithIds.put(ViewIds.textProduct, 73);
        sViewsWithIds.put(ViewIds.live11WebView, 74);
        sViewsWithIds.put(ViewIds.pipClose, 75);
        sViewsWithIds.put(ViewIds.pipPlaying, 76);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public Live11ClickHandler fragmentClickListener;
    /**
     * The four ItemClickListener fields are created once in the constructor and attached only when
     * bit 0x200 is set. Their source numbers, 1 to 4, choose the branch in onItemClick.
     */
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback3;

    /**
     * Receives the views mapBindings already located, one per slot. The super call casts each slot
     * to its declared view type and hands them to the base binding class in a fixed order.
     */
    public Live11FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of local observable fields. It matches the LiveData slots 0 to 6 used
        // by updateLiveDataRegistration and dispatched in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[40]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[53]
            , (com.airbnb.lottie.LottieAnimationView) bindings[67]
            , (android.widget.ImageView) bindings[44]
            , (androidx.viewpager2.widget.ViewPager2) bindings[43]
            , (android.widget.TextView) bindings[49]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.view.View) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[65]
            , (androidx.constraintlayout.widget.Group) bindings[61]
            , (com.renvadex.view.GlideImageView) bindings[64]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[63]
            , (android.widget.ImageView) bindings[62]
            , (com.renvadex.subfragment.live11.ui.view.Live11ChatRecyclerView) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[47]
            , (com.renvadex.view.text.GradientTextView) bindings[10]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[30]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[8]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[9]
            , (android.view.View) bindings[68]
            , (android.widget.TextView) bindings[14]
            , (com.renvadex.subfragment.live11.ui.view.HeartContainerView) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (android.widget.EditText) bindings[57]
            , (android.widget.ImageView) bindings[58]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (com.renvadex.subfragment.live11.ui.view.AlphaMovieView) bindings[23]
            , (com.renvadex.subfragment.live11.ui.view.Live11VideoPlayerLayout) bindings[19]
            , (com.renvadex.subfragment.live11.ui.view.Live11SurfaceView) bindings[18]
            , (com.renvadex.subfragment.live11.ui.view.Live11TouchControlView) bindings[17]
            , (com.renvadex.subfragment.live11.ui.view.Live11WebView) bindings[74]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[29]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[12]
            , (com.renvadex.subfragment.live11.ui.view.Live11PinTextView) bindings[54]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[75]
            , (com.airbnb.lottie.LottieAnimationView) bindings[76]
            , (android.widget.TextView) bindings[72]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.viewpager2.widget.ViewPager2) bindings[71]
            , (androidx.cardview.widget.CardView) bindings[70]
            , (com.renvadex.view.GlideImageView) bindings[56]
            , (androidx.cardview.widget.CardView) bindings[55]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[28]
            , (com.renvadex.subfragment.live11.ui.view.HeartContainerView) bindings[60]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (com.airbnb.lottie.LottieAnimationView) bindings[24]
            , (android.widget.TextView) bindings[73]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (com.airbnb.lottie.LottieAnimationView) bindings[66]
            );
        // Clears the tags on the views that have bindings once they are located. All of these sit
        // in slots below 15.
        this.textView5.setTag(null);
        this.lineView.setTag(null);
        this.textView8.setTag(null);
        this.gradientTextView.setTag(null);
        this.touchEffectImageView2.setTag(null);
        this.touchEffectImageView3.setTag(null);
        this.textView11.setTag(null);
        this.lottieView3.setTag(null);
        // The root ConstraintLayout is slot 0. It is the only view this subclass stores itself
        // rather than passing to the base constructor.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.touchText.setTag(null);
        this.textView14.setTag(null);
        this.textView15.setTag(null);
        this.textView16.setTag(null);
        this.frameLayout4.setTag(null);
        this.textView19.setTag(null);
        // Ties the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback2 = new com.renvadex.generated.callback.ItemClickListener(this, 2);
        // Each listener keeps this binding and its own number, and forwards a click to onItemClick
        // with that number. Creation order does not matter; only the number does.
        mCallback1 = new com.renvadex.generated.callback.ItemClickListener(this, 1);
        mCallback4 = new com.renvadex.generated.callback.ItemClickListener(this, 4);
        mCallback3 = new com.renvadex.generated.callback.ItemClickListener(this, 3);
        // Replaces the all-ones starting value of mDirtyFlags with 0x200. The first
        // executeBindings then runs every block, including the one that attaches the four click
        // listeners.
        invalidateAll();
    }

    /**
     * Convenience constructor that looks up the views itself before delegating.
     */
    public Live11FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 77 is the size of the bindings array: slot 0 for the root plus slots 1 to 76, and 76 is
        // the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask tested in executeBindings contains 0x200, so
                // any bits already set are covered by it.
                mDirtyFlags = 0x200L;
        }
        // requestRebind asks the base class to schedule a pass of executeBindings instead of
        // updating the views here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending update, including bits set by LiveData changes since
            // the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the fragment and 23 is the view model; the two setters send the same
        // numbers through notifyPropertyChanged. Returning false tells the caller that this layout
        // has no variable with that id.
        if (7 == variableId) {
            setFragment((com.renvadex.subfragment.live11.ui.fragment.Live11Fragment) variable);
        }
        else if (23 == variableId) {
            setViewModel((com.renvadex.subfragment.live11.viewModel.Live11ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.renvadex.subfragment.live11.ui.fragment.Live11Fragment Fragment) {
        // Only the dirty bit is written inside the lock; the field itself is assigned before it.
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x80 together with 0x200 forms mask 0x280. That mask recomputes only the click
            // handler on touchEffectImageView3.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that variable 7 changed, then schedules a rebind that
        // will see bit 0x80.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.renvadex.subfragment.live11.viewModel.Live11ViewModel ViewModel) {
        // Bit 0x100 is part of every LiveData mask from 0x301 to 0x340. A new view model therefore
        // re-reads all seven LiveData values and re-registers each slot.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData changes. The return value tells the base class whether a
     * rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // like, 1 view count, 2 show host, 3 notice, 4 title, 5 channel, 6 coupon. Unknown slots
        // return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLike((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.UpdateLikeModel>) object, fieldId);
            case 1 :
                return onChangeViewModelViewCount((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ViewCountModel>) object, fieldId);
            case 2 :
                return onChangeViewModelShowHost((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ShowHostItemModel>) object, fieldId);
            case 3 :
                return onChangeViewModelNotice((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.TitleModel>) object, fieldId);
            case 5 :
                return onChangeViewModelChannel((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ChannelModel>) object, fieldId);
            case 6 :
                return onChangeViewModelCoupon((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.CouponModel>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelLike(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.UpdateLikeModel> ViewModelLike, int fieldId) {
        // fieldId 0 is the whole-value change reported for a LiveData. Any other field id returns
        // false and leaves the flags alone; the six methods below follow the same pattern with
        // their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelViewCount(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ViewCountModel> ViewModelViewCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelShowHost(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ShowHostItemModel> ViewModelShowHost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelNotice(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> ViewModelNotice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.TitleModel> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelChannel(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ChannelModel> ViewModelChannel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40. executeBindings tests it with mask 0x340, which drives gradientTextView
     * and textView15.
     */
    public final boolean onChangeViewModelCoupon(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.CouponModel> ViewModelCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step matters for changes that arrive
            // while views are being updated. They set fresh bits for the next pass instead of
            // being lost.
            mDirtyFlags = 0;
        }
        // Each local keeps its default (0, null or false) unless its block runs. A view whose mask
        // matched but whose model is null is therefore written with that default.
        int viewModelShowHostShowHostVisibility = 0;
        java.lang.String viewModelUpdateLikeGetFormattedTotalCount = null;
        java.lang.String stringValueOfViewModelLikeGetValueGetFormattedTotalCount = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.UpdateLikeModel> viewModelUpdateLike = null;
        com.renvadex.subfragment.live11.models.UpdateLikeModel viewModelUpdateLikeGetValue = null;
        java.lang.String viewModelViewCountGetFormattedTotalCount = null;
        java.lang.String stringValueOfViewModelViewCountGetValueGetFormattedTotalCount = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ViewCountModel> viewModelViewCount = null;
        com.renvadex.subfragment.live11.models.ViewCountModel viewModelViewCountGetValue = null;
        java.lang.String viewModelShowHostItemGetDisplayShowHostName = null;
        java.lang.String viewModelNoticeGetTitle = null;
        java.lang.String stringValueOfViewModelNoticeGetValueGetTitle = null;
        java.lang.String viewModelTitleGetTitle = null;
        java.lang.String viewModelTitleGetTitleColor = null;
        java.lang.String viewModelChannelGetTitle = null;
        java.lang.String viewModelCouponGetCupnDscText = null;
        java.lang.String viewModelCouponGetAppTimerText = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ChannelModel> viewModelChannel = null;
        com.renvadex.subfragment.live11.models.ChannelModel viewModelChannelGetValue = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.CouponModel> viewModelCoupon = null;
        com.renvadex.subfragment.live11.models.CouponModel viewModelCouponGetValue = null;
        int viewModelTitleTitleColor = 0;
        int viewModelNoticeTitleColor = 0;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ShowHostItemModel> viewModelShowHost = null;
        com.renvadex.subfragment.live11.models.ShowHostItemModel viewModelShowHostGetValue = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> viewModelNotice = null;
        com.renvadex.subfragment.live11.models.NoticeModel viewModelNoticeGetValue = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.TitleModel> viewModelTitle = null;
        com.renvadex.subfragment.live11.models.TitleModel viewModelTitleGetValue = null;
        boolean viewModelTitleGetTitleNotEmpty = false;
        // Copying the fields once keeps the whole pass on one fragment and one view model, even if
        // a setter runs meanwhile.
        com.renvadex.subfragment.live11.ui.fragment.Live11Fragment fragment = mFragment;
        com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel = mViewModel;
        int viewModelTitleTitleVisibility = 0;
        Live11ClickHandler fragmentOnViewClickedListener = null;

        // 0x280 matches when the fragment is replaced or on full invalidation. With a null
        // fragment the local listener stays null, and the later setOnClickListener removes
        // touchEffectImageView3's listener.
        if ((dirtyFlags & 0x280L) != 0) {
            if (fragment != null) {
                // reuse a single click handler instance bound to the current fragment
                if (fragmentClickListener == null) {
                    fragmentClickListener = new Live11ClickHandler();
                }
                // setValue returns the same handler instance, so the view keeps holding that one
                // object while a new fragment only overwrites its value field.
                fragmentOnViewClickedListener = fragmentClickListener.setValue(fragment);
            }
        }
        // 0x37f is the union of the seven LiveData bits, the view model bit and the
        // full-invalidation bit. It skips every LiveData read when only the fragment changed
        // (flags 0x80).
        if ((dirtyFlags & 0x37fL) != 0) {


            // If only the like LiveData changes, the flags are 0x1. Mask 0x301 matches but masks
            // 0x302 to 0x340 do not, so only textView11 is rewritten.
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.like
                    viewModelUpdateLike = viewModel.getUpdateLike();
                }

                // The registration is made before the value is read, so a later change to this
                // LiveData comes back through onFieldChange slot 0 and sets 0x1.
                updateLiveDataRegistration(0, viewModelUpdateLike);


                if (viewModelUpdateLike != null) {
                    // read viewModel.like.getValue()
                    viewModelUpdateLikeGetValue = viewModelUpdateLike.getValue();
                }
                // A LiveData that holds no value yet leaves the count null, and textView11 is then
                // set to null text.
                if (viewModelUpdateLikeGetValue != null) {
                    // read viewModel.like.getValue().getFormattedTotalCount()
                    viewModelUpdateLikeGetFormattedTotalCount = viewModelUpdateLikeGetValue.getFormattedTotalCount();
                }
                // read ("총 좋아요 수, ") + (viewModel.like.getValue().getFormattedTotalCount())
                stringValueOfViewModelLikeGetValueGetFormattedTotalCount = ("총 좋아요 수, ") + (viewModelUpdateLikeGetFormattedTotalCount);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    // read viewModel.viewCount
                    viewModelViewCount = viewModel.getViewCount();
                }

                updateLiveDataRegistration(1, viewModelViewCount);


                if (viewModelViewCount != null) {
                    // read viewModel.viewCount.getValue()
                    viewModelViewCountGetValue = viewModelViewCount.getValue();
                }
                if (viewModelViewCountGetValue != null) {
                    // read viewModel.viewCount.getValue().getFormattedTotalCount()
                    viewModelViewCountGetFormattedTotalCount = viewModelViewCountGetValue.getFormattedTotalCount();
                }
                // read ("누적 시청 수, ") + (viewModel.viewCount.getValue().getFormattedTotalCount())
                stringValueOfViewModelViewCountGetValueGetFormattedTotalCount = ("누적 시청 수, ") + (viewModelViewCountGetFormattedTotalCount);
            }
            // Slot 2 and bit 0x4 feed both the text and the visibility of textView14 from one
            // model.
            if ((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showHost
                    viewModelShowHost = viewModel.getShowHostItem();
                }

                updateLiveDataRegistration(2, viewModelShowHost);


                if (viewModelShowHost != null) {
                    // read viewModel.showHost.getValue()
                    viewModelShowHostGetValue = viewModelShowHost.getValue();
                }
                // When the LiveData is empty, visibility stays 0 (View.VISIBLE) and the name stays
                // null. textView14 is then shown with no text.
                if (viewModelShowHostGetValue != null) {
                    // read viewModel.showHost.getValue().getShowHostVisibility()
                    viewModelShowHostShowHostVisibility = viewModelShowHostGetValue.getShowHostVisibility();
                    // read viewModel.showHost.getValue().getDisplayShowHostName()
                    viewModelShowHostItemGetDisplayShowHostName = viewModelShowHostGetValue.getDisplayShowHostName();
                }
            }
            // Both the text color and the title of touchText come from the same notice model, read
            // once here.
            if ((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    // read viewModel.notice
                    viewModelNotice = viewModel.getNotice();
                }

                updateLiveDataRegistration(3, viewModelNotice);


                if (viewModelNotice != null) {
                    // read viewModel.notice.getValue()
                    viewModelNoticeGetValue = viewModelNotice.getValue();
                }
                if (viewModelNoticeGetValue != null) {
                    // read viewModel.notice.getValue().getTitleColor()
                    viewModelNoticeTitleColor = viewModelNoticeGetValue.getTitleColor();
                    // read viewModel.notice.getValue().getTitle()
                    viewModelNoticeGetTitle = viewModelNoticeGetValue.getTitle();
                }
                // read ("공지사항, ") + (viewModel.notice.getValue().getTitle())
                stringValueOfViewModelNoticeGetValueGetTitle = ("공지사항, ") + (viewModelNoticeGetTitle);
            }
            // The title block computes a color, the text and a visibility from one model value.
            // All three are applied together in the final block.
            if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }

                updateLiveDataRegistration(4, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
                if (viewModelTitleGetValue != null) {
                    // read viewModel.title.getValue().getTitleColor()
                    viewModelTitleGetTitleColor = viewModelTitleGetValue.getTitleColor();
                    // read viewModel.title.getValue().getTitle()
                    viewModelTitleGetTitle = viewModelTitleGetValue.getTitle();
                }
                // read com.renvadex.util.DisplayUtil.parseColorOrDefault(viewModel.title.getValue().getTitleColor(), "#ffffff")
                viewModelTitleTitleColor = com.renvadex.util.DisplayUtil.parseColorOrDefault(viewModelTitleGetTitleColor, "#ffffff");
                // read com.renvadex.util.StringUtil.isNotEmpty(viewModel.title.getValue().getTitle())
                viewModelTitleGetTitleNotEmpty = com.renvadex.util.StringUtil.isNotEmpty(viewModelTitleGetTitle);
                // frameLayout4 is shown only when the title text passes isNotEmpty. Otherwise it is
                // removed from layout with GONE, not just hidden.
                viewModelTitleTitleVisibility = viewModelTitleGetTitleNotEmpty ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModelTitleGetTitleNotEmpty) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                if (viewModel != null) {
                    // read viewModel.channel
                    viewModelChannel = viewModel.getChannel();
                }

                updateLiveDataRegistration(5, viewModelChannel);


                if (viewModelChannel != null) {
                    // read viewModel.channel.getValue()
                    viewModelChannelGetValue = viewModelChannel.getValue();
                }
                // With no channel value the title stays null, and textView8 is later set to null
                // text.
                if (viewModelChannelGetValue != null) {
                    // read viewModel.channel.getValue().getTitle()
                    viewModelChannelGetTitle = viewModelChannelGetValue.getTitle();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    // read viewModel.coupon
                    viewModelCoupon = viewModel.getCoupon();
                }

                updateLiveDataRegistration(6, viewModelCoupon);


                if (viewModelCoupon != null) {
                    // read viewModel.coupon.getValue()
                    viewModelCouponGetValue = viewModelCoupon.getValue();
                }
                // Both coupon texts come from one model. A null coupon value sets both
                // gradientTextView and textView15 to null text together.
                if (viewModelCouponGetValue != null) {
                    // read viewModel.coupon.getValue().getAppTimerText()
                    viewModelCouponGetAppTimerText = viewModelCouponGetValue.getAppTimerText();
                    // read viewModel.coupon.getValue().getCupnDscText()
                    viewModelCouponGetCupnDscText = viewModelCouponGetValue.getCupnDscText();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            // bind listeners
            this.lineView.setOnClickListener(mCallback4);
            this.touchEffectImageView2.setOnClickListener(mCallback2);
            this.lottieView3.setOnClickListener(mCallback1);
            this.touchText.setOnClickListener(mCallback3);
        }

        if ((dirtyFlags & 0x320L) != 0) {

            // This runs only for flag 0x20 or a full invalidation, so a null channel model clears
            // textView8.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, viewModelChannelGetTitle);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gradientTextView, viewModelCouponGetCupnDscText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, viewModelCouponGetAppTimerText);
        }
        // Runs when the fragment changed or on full invalidation. The listener may be null here,
        // which removes any earlier handler.
        if ((dirtyFlags & 0x280L) != 0) {

            this.touchEffectImageView3.setOnClickListener(fragmentOnViewClickedListener);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, viewModelUpdateLikeGetFormattedTotalCount);
            // Content descriptions are only written when getBuildSdkInt() is at least 4. The
            // visible text above is set either way.
            if(getBuildSdkInt() >= 4) {
                textView11.setContentDescription(stringValueOfViewModelLikeGetValueGetFormattedTotalCount);
            }
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.touchText, viewModelNoticeGetTitle);
            // With no notice value the color stays 0, and setTextColor(0) makes the text fully
            // transparent.
            this.touchText.setTextColor(viewModelNoticeTitleColor);
            if(getBuildSdkInt() >= 4) {
                touchText.setContentDescription(stringValueOfViewModelNoticeGetValueGetTitle);
            }
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, viewModelShowHostItemGetDisplayShowHostName);
            // The int from getShowHostVisibility goes straight to setVisibility, so it must be one
            // of the View visibility constants.
            this.textView14.setVisibility(viewModelShowHostShowHostVisibility);
        }
        // Bit 0x2 or a view model change rewrites textView19 and its content description, built
        // the same way as the like count.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, viewModelViewCountGetFormattedTotalCount);
            if(getBuildSdkInt() >= 4) {
                textView19.setContentDescription(stringValueOfViewModelViewCountGetValueGetFormattedTotalCount);
            }
        }
        // A null title model leaves the text null and the color as whatever parseColorOrDefault
        // returns for a null string with the white fallback.
        if ((dirtyFlags & 0x310L) != 0) {

            // textView5 and textView16 always get the same title text and the same color.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, viewModelTitleGetTitle);
            this.textView5.setTextColor(viewModelTitleTitleColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, viewModelTitleGetTitle);
            this.textView16.setTextColor(viewModelTitleTitleColor);
            this.frameLayout4.setVisibility(viewModelTitleTitleVisibility);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment != null
        boolean fragmentJavaLangObjectNull1 = false;
        // fragment
        com.renvadex.subfragment.live11.ui.fragment.Live11Fragment fragment = mFragment;
        // viewModel
        com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel = mViewModel;
        // viewModel.getNotice()
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> viewModelGetNotice = null;



        // sourceId comes from the ItemClickListener numbers set in the constructor: 1
        // lottieView3, 2 touchEffectImageView2, 3 touchText, 4 lineView. mFragment is read at click
        // time, so a fragment set after binding gets clicks without a rebind. A click made while
        // it is null is dropped.
        switch(sourceId) {
            // Case order in the switch does not matter. Each case reads mFragment again and calls
            // one fragment method only when it is non-null.
            case 2: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull1 = (fragment) != (null);
                if (fragmentJavaLangObjectNull1) {
                    // fragment.shareLive()

                    fragment.shareLive();
                }
                break;
            }
            // Source 1 is lottieView3, whose listener is attached in the 0x200 block of
            // executeBindings.
            case 1: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // fragment.onShareShown()

                    fragment.onShareShown();
                }
                break;
            }
            // Source 4 is lineView. As in the other cases, a null fragment makes the click do
            // nothing.
            case 4: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // fragment.refreshShare()

                    fragment.refreshShare();
                }
                break;
            }
            case 3: {
                // fragment
                fragment = mFragment;
                // viewModel
                viewModel = mViewModel;
                // fragment != null && viewModel != null
                fragmentJavaLangObjectNull = ((fragment) != (null)) && ((viewModel) != (null));
                // Both the fragment and the view model must be present. The notice LiveData is
                // read at click time, so the value passed is the current one, which may be null if
                // the LiveData holds nothing.
                if (fragmentJavaLangObjectNull) {


                    // viewModel.getNotice()
                    viewModelGetNotice = viewModel.getNotice();

                    if (viewModelGetNotice != null) {
                        // fragment.showNotice(viewModel.getNotice().getValue())

                        fragment.showNoticeSafe(viewModelGetNotice.getValue());
                    }
                }
                break;
            }
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.like
        flag 1 (0x2L): viewModel.viewCount
        flag 2 (0x4L): viewModel.showHost
        flag 3 (0x8L): viewModel.notice
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel.channel
        flag 6 (0x40L): viewModel.coupon
        flag 7 (0x80L): fragment
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): title is empty
        flag 11 (0x800L): title is not empty
    flag mapping end*/

    public static class Live11ClickHandler implements View.OnClickListener {
        /**
         * Set only through setValue from executeBindings. It is the fragment whose toggleMute runs
         * on click.
         */
        public com.renvadex.subfragment.live11.ui.fragment.Live11Fragment value;

        /**
         * Returns null for a null fragment, so the caller passes null to setOnClickListener and no
         * handler is attached. Otherwise it returns this same instance.
         */
        public Live11ClickHandler setValue(com.renvadex.subfragment.live11.ui.fragment.Live11Fragment value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // The field is read at click time, so the click follows the latest fragment stored by
            // executeBindings, and the clicked view is passed along to it.
            this.value.toggleMute(view);
        }
    }
}
