/*
 * Binds a live and VOD screen layout to two variables, a Live11VodFragment and a Live11ViewModel,
 * and to seven LiveData objects read from that view model. Setters and LiveData change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes those bits, reads
 * just the values whose bits are set, and writes the results into the matching views. Bits 0x1 to
 * 0x40 stand for the seven LiveData slots, 0x80 for the fragment, 0x100 for the view model and
 * 0x200 for a full invalidation. Seven click listeners built in the constructor route clicks by
 * source id into onItemClick, which calls the fragment current at click time.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.generated.callback.ItemClickListener;

public class Live11FragmentBinding2 extends Live11Binding implements ItemClickListener.ClickCallback {

    /**
     * Null because there are no included layouts, so mapBindings resolves only this layout's own
     * views.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource ID to its slot in the bindings array. Slots 18 to 73 are found by ID
     * here, and slots 0 to 17 do not appear in this table.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Values are array indices, so each must stay below the count of 74 that the first
        // constructor passes to mapBindings.
        sViewsWithIds.put(com.renvadex.ViewIds.live11DragView, 18);
        sViewsWithIds.put(com.renvadex.ViewIds.live11CardView, 19);
        sViewsWithIds.put(com.renvadex.ViewIds.live11TouchControlView, 20);
        sViewsWithIds.put(com.renvadex.ViewIds.live11NonLivePlayerView, 21);
        sViewsWithIds.put(com.renvadex.ViewIds.componentContainer, 22);
        sViewsWithIds.put(com.renvadex.ViewIds.videoMode, 23);
        sViewsWithIds.put(com.renvadex.ViewIds.viewIcon, 24);
        sViewsWithIds.put(com.renvadex.ViewIds.showHostLayout, 25);
        sViewsWithIds.put(com.renvadex.ViewIds.showHostPager, 26);
        sViewsWithIds.put(com.renvadex.ViewIds.loading, 27);
        sViewsWithIds.put(com.renvadex.ViewIds.gnbPullDown, 28);
        sViewsWithIds.put(com.renvadex.ViewIds.broadcastStatusLayout, 29);
        sViewsWithIds.put(com.renvadex.ViewIds.broadcastStatusDivider, 30);
        sViewsWithIds.put(com.renvadex.ViewIds.broadcastStatusAnim, 31);
        sViewsWithIds.put(com.renvadex.ViewIds.broadcastStatusTitle, 32);
        sViewsWithIds.put(com.renvadex.ViewIds.broadcastStatusDescription, 33);
        sViewsWithIds.put(com.renvadex.ViewIds.vodNotice, 34);
        sViewsWithIds.put(com.renvadex.ViewIds.bigBoardPagerLayout, 35);
        sViewsWithIds.put(com.renvadex.ViewIds.bigBoardPager, 36);
        sViewsWithIds.put(com.renvadex.ViewIds.bigBoardClose, 37);
        sViewsWithIds.put(com.renvadex.ViewIds.smallCouponContainer, 38);
        sViewsWithIds.put(com.renvadex.ViewIds.smallCouponLayout, 39);
        sViewsWithIds.put(com.renvadex.ViewIds.downloadingCoupon, 40);
        sViewsWithIds.put(com.renvadex.ViewIds.bigCouponContainer, 41);
        sViewsWithIds.put(com.renvadex.ViewIds.bigBoardPagerExpand, 42);
        sViewsWithIds.put(com.renvadex.ViewIds.hideContainer, 43);
        sViewsWithIds.put(com.renvadex.ViewIds.chatRecyclerView, 44);
        sViewsWithIds.put(com.renvadex.ViewIds.btnLastChat, 45);
        sViewsWithIds.put(com.renvadex.ViewIds.alert, 46);
        sViewsWithIds.put(com.renvadex.ViewIds.pinMessage, 47);
        sViewsWithIds.put(com.renvadex.ViewIds.regularBannerCard, 48);
        sViewsWithIds.put(com.renvadex.ViewIds.regularBanner, 49);
        sViewsWithIds.put(com.renvadex.ViewIds.leftAlignView, 50);
        sViewsWithIds.put(com.renvadex.ViewIds.heartsContainer, 51);
        sViewsWithIds.put(com.renvadex.ViewIds.seasonHeartsContainer, 52);
        sViewsWithIds.put(com.renvadex.ViewIds.channel_alarm_tooltip_group, 53);
        sViewsWithIds.put(com.renvadex.ViewIds.channel_tooltip_view, 54);
        sViewsWithIds.put(com.renvadex.ViewIds.channel_tooltip_title, 55);
        sViewsWithIds.put(com.renvadex.ViewIds.channelImage, 56);
        sViewsWithIds.put(com.renvadex.ViewIds.channel_alarm_off_hint, 57);
        sViewsWithIds.put(com.renvadex.ViewIds.waitHeart, 58);
        sViewsWithIds.put(com.renvadex.ViewIds.animHeartClick, 59);
        sViewsWithIds.put(com.renvadex.ViewIds.guideView, 60);
        sViewsWithIds.put(com.renvadex.ViewIds.productLayout, 61);
        sViewsWithIds.put(com.renvadex.ViewIds.productPagerWrap, 62);
        sViewsWithIds.put(com.renvadex.ViewIds.productPager, 63);
        sViewsWithIds.put(com.renvadex.ViewIds.productCount, 64);
        sViewsWithIds.put(com.renvadex.ViewIds.textProduct, 65);
        sViewsWithIds.put(com.renvadex.ViewIds.highlightContainer, 66);
        sViewsWithIds.put(com.renvadex.ViewIds.highlightText, 67);
        sViewsWithIds.put(com.renvadex.ViewIds.highlightPager, 68);
        sViewsWithIds.put(com.renvadex.ViewIds.previewContainer, 69);
        sViewsWithIds.put(com.renvadex.ViewIds.previewImageTextContainer, 70);
        sViewsWithIds.put(com.renvadex.ViewIds.previewImage, 71);
        sViewsWithIds.put(com.renvadex.ViewIds.previewImageText, 72);
        sViewsWithIds.put(com.renvadex.ViewIds.pipClose, 73);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public FragmentClickListener clickHandler;
    /**
     * Each of the seven listeners carries its own number as a source id. The constructor builds
     * them once, and executeBindings attaches them only on a full invalidation (bit 0x200).
     */
    @NonNull
    public final android.view.View.OnClickListener clickListener5;
    /**
     * Attached to separator; source id 4 leads to fragment.refreshChat in onItemClick.
     */
    @NonNull
    public final android.view.View.OnClickListener clickListener4;
    /**
     * Attached to followButton; source id 3 leads to fragment.showNotice with the current notice
     * value.
     */
    @NonNull
    public final android.view.View.OnClickListener clickListener3;
    /**
     * Attached to menuIcon; source id 7 leads to fragment.onHighlightMoreClick.
     */
    @NonNull
    public final android.view.View.OnClickListener clickListener7;
    /**
     * Attached to muteButton; source id 2 leads to fragment.shareBroadcast.
     */
    @NonNull
    public final android.view.View.OnClickListener clickListener2;
    /**
     * Attached to heartAnimation; source id 1 leads to fragment.onLiveShareClick.
     */
    @NonNull
    public final android.view.View.OnClickListener clickListener1;
    /**
     * Attached to viewerCountText; source id 6 leads to fragment.rewindToStart.
     */
    @NonNull
    public final android.view.View.OnClickListener clickListener6;

    /**
     * Resolves the views under root in one pass and hands the array to the second constructor.
     */
    public Live11FragmentBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 74 is one more than the highest slot used, 73, both in sViewsWithIds and in the cast
        // list of the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[i] must hold a view of the type cast for slot i, or the casts throw
     * ClassCastException. The 7 passed to super is the number of LiveData slots this binding
     * observes, matching ids 0 to 6 in onFieldChange and updateLiveDataRegistration.
     */
    public Live11FragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[46]
            , (com.airbnb.lottie.LottieAnimationView) bindings[59]
            , (android.widget.ImageView) bindings[37]
            , (androidx.viewpager2.widget.ViewPager2) bindings[36]
            , (android.widget.TextView) bindings[42]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[57]
            , (androidx.constraintlayout.widget.Group) bindings[53]
            , (com.renvadex.view.GlideImageView) bindings[56]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[55]
            , (android.widget.ImageView) bindings[54]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[40]
            , (com.renvadex.view.text.GradientTextView) bindings[10]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[28]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[8]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[9]
            , (android.view.View) bindings[60]
            , (android.widget.TextView) bindings[14]
            , (com.renvadex.subfragment.live11.ui.view.HeartContainerView) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[66]
            , (android.widget.TextView) bindings[16]
            , (androidx.viewpager2.widget.ViewPager2) bindings[68]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[67]
            , (android.view.View) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.renvadex.subfragment.live11.ui.view.Live11VodPlayerLayout) bindings[21]
            , (com.renvadex.subfragment.live11.ui.view.Live11TouchControlView) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (com.renvadex.toucheffect.TouchEffectTextView) bindings[12]
            , (com.renvadex.subfragment.live11.ui.view.Live11PinTextView) bindings[47]
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[73]
            , (android.widget.FrameLayout) bindings[69]
            , (com.renvadex.view.GlideImageView) bindings[71]
            , (android.widget.TextView) bindings[72]
            , (com.google.android.material.card.MaterialCardView) bindings[70]
            , (android.widget.TextView) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.viewpager2.widget.ViewPager2) bindings[63]
            , (androidx.cardview.widget.CardView) bindings[62]
            , (com.renvadex.view.GlideImageView) bindings[49]
            , (androidx.cardview.widget.CardView) bindings[48]
            , (com.renvadex.subfragment.live11.ui.view.HeartContainerView) bindings[52]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[65]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[24]
            , (com.renvadex.subfragment.live11.ui.view.Live11PinTextView) bindings[34]
            , (android.widget.ImageView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[58]
            );
        // Clears the tag on each bound view once lookup is done, so later code can use the tags.
        this.timeText.setTag(null);
        this.separator.setTag(null);
        this.priceText.setTag(null);
        this.gradientText.setTag(null);
        this.muteButton.setTag(null);
        this.fullscreenButton.setTag(null);
        this.elapsedText.setTag(null);
        this.viewerCountText.setTag(null);
        this.giftIcon.setTag(null);
        this.heartAnimation.setTag(null);
        // Slot 0 is the root layout. It is assigned here because it is not among the views passed
        // to super.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followButton.setTag(null);
        this.reactionCountText.setTag(null);
        this.rankText.setTag(null);
        this.scoreText.setTag(null);
        this.popupLayout.setTag(null);
        this.popupText.setTag(null);
        this.menuIcon.setTag(null);
        setRootTag(root);
        // listeners
        clickListener5 = new com.renvadex.generated.callback.ItemClickListener(this, 5);
        // Each number is the sourceId that onItemClick switches on, so adding a listener also
        // needs a matching case there.
        clickListener4 = new com.renvadex.generated.callback.ItemClickListener(this, 4);
        clickListener3 = new com.renvadex.generated.callback.ItemClickListener(this, 3);
        clickListener7 = new com.renvadex.generated.callback.ItemClickListener(this, 7);
        clickListener2 = new com.renvadex.generated.callback.ItemClickListener(this, 2);
        clickListener1 = new com.renvadex.generated.callback.ItemClickListener(this, 1);
        clickListener6 = new com.renvadex.generated.callback.ItemClickListener(this, 6);
        // Sets only the 0x200 bit, replacing the all-ones start value of mDirtyFlags. Every mask
        // in executeBindings includes 0x200, so the first pass runs all blocks, including listener
        // attachment.
        invalidateAll();
    }

    /**
     * Reports whether any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        // Takes the same lock as every writer of mDirtyFlags, so the read sees a complete update.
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
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    /**
     * Variable id 7 sets the fragment and 23 sets the view model. Any other id returns false and
     * changes nothing. The object must be of the matching type, or the cast throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setLive11Fragment((com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment) variable);
        }
        else if (23 == variableId) {
            setLive11ViewModel((com.renvadex.subfragment.live11.viewModel.Live11ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the fragment and then sets bit 0x80. On its own this bit reruns only the blocks
     * masked with 0x280, which rebind the sound toggle listener on fullscreenButton. The LiveData
     * block's mask, 0x37f, leaves 0x80 out.
     */
    @Override
    public void setLive11Fragment(@Nullable com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment Fragment) {
        this.mLive11Fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // The field is updated before the notification, so observers of property 7 see the new
        // fragment.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Stores the view model and sets 0x100. Every LiveData block's mask includes 0x100, so a new
     * view model makes the next pass fetch and re-register all seven LiveData objects. For
     * example, dirty 0x100 passes 0x37f and each of the masks 0x301 to 0x340.
     */
    @Override
    public void setLive11ViewModel(@Nullable com.renvadex.subfragment.live11.viewModel.Live11ViewModel ViewModel) {
        this.mLive11ViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration in executeBindings: 0 updateLike, 1 viewCount, 2 showHost, 3
     * notice, 4 title, 5 channel, 6 coupon. Returns true only when a bit was set; any other slot
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateLikeUpdateLike((androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.UpdateLikeModel>) object, fieldId);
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
    /**
     * Slot 0 sets bit 1 << 0 = 0x1, which selects only the updateLike block (mask 0x301). Like the
     * other helpers, it acts only when fieldId is 0; any other fieldId leaves the flags alone and
     * returns false.
     */
    private boolean onChangeViewModelUpdateLikeUpdateLike(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.UpdateLikeModel> ViewModelUpdateLikeUpdateLike, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which selects the viewCount block (mask 0x302) and so updates popupText
     * only.
     */
    private boolean onChangeViewModelViewCount(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ViewCountModel> ViewModelViewCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which rebinds reactionCountText's text and visibility.
     */
    private boolean onChangeViewModelShowHost(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ShowHostItemModel> ViewModelShowHost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which rebinds followButton's text, color and content description.
     */
    private boolean onChangeViewModelNotice(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> ViewModelNotice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which rebinds timeText, scoreText and popupLayout's visibility.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.TitleModel> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which rebinds priceText.
     */
    private boolean onChangeViewModelChannel(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ChannelModel> ViewModelChannel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, the highest LiveData bit, which rebinds gradientText and rankText.
     */
    private boolean onChangeViewModelCoupon(androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.CouponModel> ViewModelCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads every LiveData whose own bit, the view model bit 0x100 or the full bit 0x200 is set,
     * derives texts, colors and visibilities, then writes only the views whose masks match those
     * bits.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the dirty bits under the lock. A change made while binding then sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fragment and view model are read once into locals, so every read in this pass sees
        // the same pair even if a setter runs meanwhile.
        com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment fragment = mLive11Fragment;
        java.lang.String viewModelViewCountFormattedTotalCount2 = null;
        java.lang.String viewModelViewCountFormattedTotalCount = null;
        int viewModelShowHostShowHostVisibility = 0;
        java.lang.String viewModelShowHostDisplayShowHostName = null;
        int viewModelTitleTitleColorToIntegerParseColor = 0;
        int viewModelNoticeTitleColor = 0;
        java.lang.String viewModelNoticeTitle = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.UpdateLikeModel> viewModelUpdateLike = null;
        java.lang.String viewModelChannelTitle = null;
        java.lang.String viewModelTitleTitle2 = null;
        java.lang.String viewModelTitleTitle = null;
        com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel = mLive11ViewModel;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ViewCountModel> viewModelViewCount = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ShowHostItemModel> viewModelShowHost = null;
        java.lang.String viewModelCouponCupnDscText = null;
        java.lang.String viewModelTitleTitleColor = null;
        java.lang.String viewModelNoticeTitleToString = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.TitleModel> viewModelTitle = null;
        android.view.View.OnClickListener fragmentOnSoundToggleAndroidViewViewFragment = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> viewModelNotice = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.ChannelModel> viewModelChannel = null;
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.CouponModel> viewModelCoupon = null;
        com.renvadex.subfragment.live11.models.ShowHostItemModel viewModelShowHostValue = null;
        java.lang.String viewModelCouponAppTimerText = null;
        com.renvadex.subfragment.live11.models.ChannelModel viewModelChannelValue = null;
        java.lang.String viewModelUpdateLikeUpdateLikeFormattedTotalCount = null;
        com.renvadex.subfragment.live11.models.ViewCountModel viewModelViewCountValue = null;
        com.renvadex.subfragment.live11.models.UpdateLikeModel viewModelUpdateLikeUpdateLikeValue = null;
        com.renvadex.subfragment.live11.models.NoticeModel viewModelNoticeValue = null;
        com.renvadex.subfragment.live11.models.TitleModel viewModelTitleValue = null;
        java.lang.String viewModelNoticeTitleToStringConcatStringNoticeTitle = null;
        com.renvadex.subfragment.live11.models.CouponModel viewModelCouponValue = null;
        int viewModelTitleTitleViewVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String viewModelViewCountFormattedTotalCountToStringConcatStringViewCount = null;
        java.lang.String viewModelUpdateLikeUpdateLikeFormattedTotalCountToStringConcatStringLike = null;

        // 0x37f is the union of 0x1 to 0x40, 0x100 and 0x200. A fragment-only change, 0x80, skips
        // all the LiveData reads.
        if ((dirtyFlags & 0x37fL) != 0) {


                if ((dirtyFlags & 0x304L) != 0) {


                        // With a null view model the LiveData local stays null, and each derived
                        // value keeps its default: null text, or visibility 0, which equals
                        // View.VISIBLE.
                        if (viewModel != null) {
                            // read viewModel.showHost
                            viewModelShowHost = viewModel.getShowHostItem();
                        }
                        // Registration runs on every pass through this block, so slot 2 follows
                        // whichever LiveData object the view model currently returns.
                        updateLiveDataRegistration(2, viewModelShowHost);


                        if (viewModelShowHost != null) {
                            // read viewModel.showHost.getValue()
                            viewModelShowHostValue = viewModelShowHost.getValue();
                        }


                        // A null showHost value leaves the name null and the visibility 0.
                        if (viewModelShowHostValue != null) {
                            // read viewModel.showHost.getValue().displayShowHostName
                            viewModelShowHostDisplayShowHostName = viewModelShowHostValue.getDisplayShowHostName();
                            // read viewModel.showHost.getValue().showHostVisibility
                            viewModelShowHostShowHostVisibility = viewModelShowHostValue.getShowHostVisibility();
                        }
                }

                // Runs for the viewCount bit 0x2, the view model bit or a full rebind.
                if ((dirtyFlags & 0x302L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.viewCount
                            viewModelViewCount = viewModel.getViewCount();
                        }
                        updateLiveDataRegistration(1, viewModelViewCount);


                        if (viewModelViewCount != null) {
                            // read viewModel.viewCount.getValue()
                            viewModelViewCountValue = viewModelViewCount.getValue();
                        }


                        // The formatted count is converted with toString only when it is non-null.
                        if (viewModelViewCountValue != null) {
                            // read viewModel.viewCount.getValue().FormattedTotalCount
                            viewModelViewCountFormattedTotalCount2 = viewModelViewCountValue.getFormattedTotalCount();
                        }


                        if (viewModelViewCountFormattedTotalCount2 != null) {
                            // read viewModel.viewCount.getValue().FormattedTotalCount.toString()
                            viewModelViewCountFormattedTotalCount = viewModelViewCountFormattedTotalCount2.toString();
                        }

                    // Builds the content description for popupText. With no count, Java
                    // concatenation yields the prefix followed by "null".
                    if ((dirtyFlags & 0x302L) != 0) {
                            // read ("누적 시청 수, ") + (viewModel.viewCount.getValue().FormattedTotalCount.toString())
                            viewModelViewCountFormattedTotalCountToStringConcatStringViewCount = ("누적 시청 수, ") + (viewModelViewCountFormattedTotalCount);
                    }
                }

                // The notice title feeds followButton's text, and titleColor feeds its color. A
                // null notice leaves the color at 0, fully transparent.
                if ((dirtyFlags & 0x308L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.notice
                            viewModelNotice = viewModel.getNotice();
                        }
                        updateLiveDataRegistration(3, viewModelNotice);


                        if (viewModelNotice != null) {
                            // read viewModel.notice.getValue()
                            viewModelNoticeValue = viewModelNotice.getValue();
                        }


                        // Title and color are read from the same snapshot of the notice value, so
                        // text and color always match.
                        if (viewModelNoticeValue != null) {
                            // read viewModel.notice.getValue().title
                            viewModelNoticeTitle = viewModelNoticeValue.getTitle();
                            // read viewModel.notice.getValue().titleColor
                            viewModelNoticeTitleColor = viewModelNoticeValue.getTitleColor();
                        }


                        // Converted separately, because the raw title goes to setText and the
                        // string form goes into the content description.
                        if (viewModelNoticeTitle != null) {
                                // read viewModel.notice.getValue().title.toString()
                                viewModelNoticeTitleToString = viewModelNoticeTitle.toString();
                        }


                        // Fixed Korean prefix followed by the notice title; it becomes
                        // followButton's content description.
                        if ((dirtyFlags & 0x308L) != 0) {
                                // read ("공지사항, ") + (viewModel.notice.getValue().title.toString())
                                viewModelNoticeTitleToStringConcatStringNoticeTitle = ("공지사항, ") + (viewModelNoticeTitleToString);
                        }
                }

                // The updateLike count is used as it is, without the toString step that viewCount
                // takes.
                if ((dirtyFlags & 0x301L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.updateLike
                            viewModelUpdateLike = viewModel.getUpdateLike();
                        }
                        updateLiveDataRegistration(0, viewModelUpdateLike);


                        if (viewModelUpdateLike != null) {
                            // read viewModel.updateLike.getValue()
                            viewModelUpdateLikeUpdateLikeValue = viewModelUpdateLike.getValue();
                        }


                        // A null updateLike value leaves the count null, so elapsedText gets null
                        // text.
                        if (viewModelUpdateLikeUpdateLikeValue != null) {
                            // read viewModel.updateLike.getValue().FormattedTotalCount
                            viewModelUpdateLikeUpdateLikeFormattedTotalCount = viewModelUpdateLikeUpdateLikeValue.getFormattedTotalCount();
                        }

                    // Fixed Korean prefix followed by the like count, used as elapsedText's
                    // content description.
                    if ((dirtyFlags & 0x301L) != 0) {
                            // read ("총 좋아요 수, ") + (viewModel.updateLike.getValue().FormattedTotalCount)
                            viewModelUpdateLikeUpdateLikeFormattedTotalCountToStringConcatStringLike = ("총 좋아요 수, ") + (viewModelUpdateLikeUpdateLikeFormattedTotalCount);
                    }
                }

                // The same title text goes to timeText and scoreText, and its emptiness decides
                // popupLayout's visibility.
                if ((dirtyFlags & 0x310L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        updateLiveDataRegistration(4, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleValue = viewModelTitle.getValue();
                        }


                        // titleColor stays null when the title model is null, and is still passed
                        // to parseColorOrDefault with the fallback "#ffffff".
                        if (viewModelTitleValue != null) {
                            // read viewModel.title.getValue().title
                            viewModelTitleTitle = viewModelTitleValue.getTitle();
                            // read viewModel.title.getValue().titleColor
                            viewModelTitleTitleColor = viewModelTitleValue.getTitleColor();
                        }


                        // The string form of the title is what both text views show and what the
                        // emptiness test checks.
                        if (viewModelTitleTitle != null) {
                            // read viewModel.title.getValue().title.toString()
                            viewModelTitleTitle2 = viewModelTitleTitle.toString();
                        }

                        // read com.renvadex.util.DisplayUtil.parseColorOrDefault(viewModel.title.getValue().titleColor, "#ffffff")
                        viewModelTitleTitleColorToIntegerParseColor = com.renvadex.util.DisplayUtil.parseColorOrDefault(viewModelTitleTitleColor, "#ffffff");
                        // A non-empty title makes popupLayout VISIBLE; otherwise it is GONE and
                        // takes no layout space.
                        boolean viewModelTitleTitleNotEmpty = com.renvadex.util.StringUtil.isNotEmpty(viewModelTitleTitle2);
                        if ((dirtyFlags & 0x310L) != 0) {
                                if (viewModelTitleTitleNotEmpty) {
                                        dirtyFlags |= 0x800L;
                                }
                                else {
                                        dirtyFlags |= 0x400L;
                                }
                        }
                        // read ((StringUtil.isNotEmpty(viewModel.title.getValue().title.toString())) ? (View.VISIBLE) : (View.GONE))
                        viewModelTitleTitleViewVisibilityViewVISIBLEViewGONE = ((viewModelTitleTitleNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // Only the channel's title is read, and it goes to priceText.
                if ((dirtyFlags & 0x320L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.channel
                            viewModelChannel = viewModel.getChannel();
                        }
                        updateLiveDataRegistration(5, viewModelChannel);


                        if (viewModelChannel != null) {
                            // read viewModel.channel.getValue()
                            viewModelChannelValue = viewModelChannel.getValue();
                        }


                        // A null channel value leaves priceText with null text.
                        if (viewModelChannelValue != null) {
                            // read viewModel.channel.getValue().title
                            viewModelChannelTitle = viewModelChannelValue.getTitle();
                        }
                }

                // cupnDscText goes to gradientText and appTimerText to rankText.
                if ((dirtyFlags & 0x340L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.coupon
                            viewModelCoupon = viewModel.getCoupon();
                        }
                        updateLiveDataRegistration(6, viewModelCoupon);


                        if (viewModelCoupon != null) {
                            // read viewModel.coupon.getValue()
                            viewModelCouponValue = viewModelCoupon.getValue();
                        }


                        // Both coupon texts come from one snapshot of the coupon value.
                        if (viewModelCouponValue != null) {
                            // read viewModel.coupon.getValue().cupnDscText
                            viewModelCouponCupnDscText = viewModelCouponValue.getCupnDscText();
                            // read viewModel.coupon.getValue().appTimerText
                            viewModelCouponAppTimerText = viewModelCouponValue.getAppTimerText();
                        }
                }
        }
        // Runs when the fragment changes or on a full rebind. With a null fragment the local stays
        // null, and fullscreenButton's listener is cleared below.
        if ((dirtyFlags & 0x280L) != 0) {

                if (fragment != null) {
                        // Created on the first non-null fragment and reused after that; each bind
                        // only swaps the stored fragment.
                        if (clickHandler == null) {
                                clickHandler = new FragmentClickListener();
                        }
                    // bind returns the same handler instance each time, so setOnClickListener
                    // below gets one object whatever the fragment.
                    fragmentOnSoundToggleAndroidViewViewFragment = clickHandler.bind(fragment);
                }
        }
        // View writes below use the same masks as the reads above, so a view is touched only when
        // its source could have changed.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelTitleTitle2);
            // Uses the parsed color computed together with the title, so text and color update
            // together.
            this.timeText.setTextColor(viewModelTitleTitleColorToIntegerParseColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, viewModelTitleTitle2);
            this.scoreText.setTextColor(viewModelTitleTitleColorToIntegerParseColor);
            // popupLayout hides when the title is empty, even though timeText and scoreText still
            // receive the empty text.
            this.popupLayout.setVisibility(viewModelTitleTitleViewVisibilityViewVISIBLEViewGONE);
        }
        // Set only on full invalidation. These listeners read mLive11Fragment and mLive11ViewModel at click
        // time, so a new fragment or view model needs no re-attachment.
        if ((dirtyFlags & 0x200L) != 0) {

            // Clicks map by source id: muteButton 2, giftIcon 5, heartAnimation 1, followButton 3,
            // menuIcon 7, separator 4, viewerCountText 6.
            this.muteButton.setOnClickListener(clickListener2);
            this.giftIcon.setOnClickListener(clickListener5);
            this.heartAnimation.setOnClickListener(clickListener1);
            this.followButton.setOnClickListener(clickListener3);
            this.menuIcon.setOnClickListener(clickListener7);
            this.separator.setOnClickListener(clickListener4);
            this.viewerCountText.setOnClickListener(clickListener6);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Runs only for bits 0x20, 0x100 or 0x200.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelChannelTitle);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Both coupon texts update together under mask 0x340.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gradientText, viewModelCouponCupnDscText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, viewModelCouponAppTimerText);
        }
        // elapsedText shows the like count, and its content description gets the prefixed label.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elapsedText, viewModelUpdateLikeUpdateLikeFormattedTotalCount);
            // The content description is set only when the build SDK int is at least 4.
            if(getBuildSdkInt() >= 4) {
                this.elapsedText.setContentDescription(viewModelUpdateLikeUpdateLikeFormattedTotalCountToStringConcatStringLike);
            }
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // Null when no fragment is set, which removes the sound toggle listener.
            this.fullscreenButton.setOnClickListener(fragmentOnSoundToggleAndroidViewViewFragment);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // followButton gets its text and color from the notice, while its click listener,
            // clickListener3, is attached separately on full rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, viewModelNoticeTitle);
            this.followButton.setTextColor(viewModelNoticeTitleColor);
            if(getBuildSdkInt() >= 4) {
                this.followButton.setContentDescription(viewModelNoticeTitleToStringConcatStringNoticeTitle);
            }
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // showHostVisibility goes straight to setVisibility, so the model must supply a View
            // visibility constant.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reactionCountText, viewModelShowHostDisplayShowHostName);
            this.reactionCountText.setVisibility(viewModelShowHostShowHostVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // popupText shows the raw count, and the prefixed label goes to its content
            // description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.popupText, viewModelViewCountFormattedTotalCount);
            if(getBuildSdkInt() >= 4) {
                this.popupText.setContentDescription(viewModelViewCountFormattedTotalCountToStringConcatStringViewCount);
            }
        }
    }
    // Listener Stub Implementations
    public static class FragmentClickListener implements android.view.View.OnClickListener{
        /**
         * The fragment that the next click goes to; each bind replaces it.
         */
        public com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment value;
        /**
         * Stores value and returns this, or null when value is null. The caller can then pass the
         * result straight to setOnClickListener.
         */
        public FragmentClickListener bind(com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Calls onSoundToggle on the fragment stored by the most recent bind, passing the clicked
         * view.
         */
        @Override
        public void onClick(android.view.View view) {
            this.value.onSoundToggle(view);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.renvadex.subfragment.live11.viewModel.Live11ViewModel viewModel = mLive11ViewModel;
        // fragment
        com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment fragment = mLive11Fragment;
        // viewModel.notice
        androidx.lifecycle.LiveData<com.renvadex.subfragment.live11.models.NoticeModel> viewModelNotice = null;
        // viewModel.notice.getValue()
        com.renvadex.subfragment.live11.models.NoticeModel viewModelNoticeValue = null;



        // Every case reads the fields at click time and does nothing when the fragment is null, so
        // clicks before setLive11Fragment are ignored. Ids with no case also do nothing.
        switch(sourceId) {
            // Source 5, giftIcon.
            case 5: {
                // fragment != null
                boolean javaLangObjectNull = false;



                javaLangObjectNull = (fragment) != (null);
                if (javaLangObjectNull) {
                    fragment.showHighlightPanel();
                }
                break;
            }
            // Source 4, separator.
            case 4: {
                // fragment != null
                boolean javaLangObjectNull = false;



                javaLangObjectNull = (fragment) != (null);
                if (javaLangObjectNull) {
                    fragment.refreshChat();
                }
                break;
            }
            // Source 2, muteButton.
            case 2: {
                // fragment != null
                boolean javaLangObjectNull = false;



                javaLangObjectNull = (fragment) != (null);
                if (javaLangObjectNull) {
                    fragment.shareBroadcast();
                }
                break;
            }
            // Source 3, followButton. It needs both a fragment and a view model, since it reads
            // the notice.
            case 3: {
                // fragment != null
                boolean javaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                javaLangObjectNull = (fragment) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull && viewModelJavaLangObjectNull) {



                    // read viewModel.notice
                    viewModelNotice = viewModel.getNotice();

                    // Nothing happens if the view model returns no notice LiveData. Otherwise the
                    // current value, which may be null, goes to showNotice.
                    if (viewModelNotice != null) {
                        // read viewModel.notice.getValue()
                        viewModelNoticeValue = viewModelNotice.getValue();

                        fragment.showNotice(viewModelNoticeValue);
                    }
                }
                break;
            }
            // Source 6, viewerCountText.
            case 6: {
                // fragment != null
                boolean javaLangObjectNull = false;



                javaLangObjectNull = (fragment) != (null);
                if (javaLangObjectNull) {
                    fragment.rewindToStart();
                }
                break;
            }
            // Source 7, menuIcon.
            case 7: {
                // fragment != null
                boolean javaLangObjectNull = false;



                javaLangObjectNull = (fragment) != (null);
                if (javaLangObjectNull) {
                    fragment.onHighlightMoreClick();
                }
                break;
            }
            // Source 1, heartAnimation.
            case 1: {
                // fragment != null
                boolean javaLangObjectNull = false;



                javaLangObjectNull = (fragment) != (null);
                if (javaLangObjectNull) {
                    fragment.onLiveShareClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
