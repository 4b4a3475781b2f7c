/*
 * Concrete data binding that fills a review detail layout from one ReviewDetailResponse. The
 * one-argument constructor has mapBindings fill a 32-slot array: slots 7–31 come from the id
 * table, slots 0–5 are the root and the five text views kept here, and slot 6 goes to the parent
 * as a TextView. Setting the variable through setVariable with id 18 or through bindReviewDetail
 * stores it, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2 instead.
 * executeBindings snapshots and clears the flags, derives texts and visibilities with fallbacks,
 * and writes six text views whenever 0x1 or 0x2 is set.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.ViewIds;

public class ReviewDetailBindingImpl extends ReviewDetailVerticalItemBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps 25 view ids to slots 7 through 31. The lower slots are filled by mapBindings for
        // the root and the other bound views. The casts in the array constructor depend on these
        // exact indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.horizontalPager, 7);
        sViewsWithIds.put(ViewIds.bg_top, 8);
        sViewsWithIds.put(ViewIds.bg_bottom, 9);
        sViewsWithIds.put(ViewIds.container, 10);
        sViewsWithIds.put(ViewIds.viewTypeInfo, 11);
        sViewsWithIds.put(ViewIds.profileLayout, 12);
        sViewsWithIds.put(ViewIds.profileImg, 13);
        sViewsWithIds.put(ViewIds.tooltip_layer, 14);
        sViewsWithIds.put(ViewIds.contentScroll, 15);
        sViewsWithIds.put(ViewIds.star_layout, 16);
        sViewsWithIds.put(ViewIds.review_acme_icon, 17);
        sViewsWithIds.put(ViewIds.star1, 18);
        sViewsWithIds.put(ViewIds.star2, 19);
        sViewsWithIds.put(ViewIds.star3, 20);
        sViewsWithIds.put(ViewIds.star4, 21);
        sViewsWithIds.put(ViewIds.star5, 22);
        sViewsWithIds.put(ViewIds.option_name, 23);
        sViewsWithIds.put(ViewIds.productLayout, 24);
        sViewsWithIds.put(ViewIds.prdImg, 25);
        sViewsWithIds.put(ViewIds.space, 26);
        sViewsWithIds.put(ViewIds.like_icon, 27);
        sViewsWithIds.put(ViewIds.share_img, 28);
        sViewsWithIds.put(ViewIds.review_speaker, 29);
        sViewsWithIds.put(ViewIds.progressDotLayout, 30);
        sViewsWithIds.put(ViewIds.close, 31);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrame;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView reviewerText;
    @NonNull
    public final android.widget.TextView metaText;
    @NonNull
    public final com.renvadex.toucheffect.TouchEffectTextView detailText;
    @NonNull
    public final android.widget.TextView productNameText;

    public ReviewDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array length, covering indices 0 through 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    public ReviewDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor's parameters, not slot order; for example
        // slot 9 is passed first and slot 8 second.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.FrameLayout) bindings[10]
            , (com.renvadex.view.MaxHeightScrollView) bindings[15]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (com.renvadex.view.GlideImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (com.renvadex.view.GlideImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[28]
            , (android.view.View) bindings[26]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            );
        // titleTextView is a parent field set by the super call above, so it can only be used
        // after that call.
        this.titleTextView.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.reviewerText = (android.widget.TextView) bindings[2];
        this.reviewerText.setTag(null);
        this.metaText = (android.widget.TextView) bindings[3];
        this.metaText.setTag(null);
        this.detailText = (com.renvadex.toucheffect.TouchEffectTextView) bindings[4];
        this.detailText.setTag(null);
        this.productNameText = (android.widget.TextView) bindings[5];
        this.productNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means rebind everything. Together with 0x1 it forms the 0x3 mask that gates
                // all work in executeBindings.
                mDirtyFlags = 0x2L;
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
        // 18 is the only variable id this binding accepts; any other id returns false and leaves
        // the binding untouched.
        if (18 == variableId) {
            bindReviewDetail((com.renvadex.subfragment.review.model.ReviewDetailResponse) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindReviewDetail(@Nullable com.renvadex.subfragment.review.model.ReviewDetailResponse ReviewDetail) {
        // The value is stored before the dirty bit is set, so a rebind triggered by requestRebind
        // always reads the new response.
        this.mReviewDetail = ReviewDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives during execution sets
        // fresh bits and triggers its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvadex.subfragment.review.model.ReviewDetailResponse reviewDetail = mReviewDetail;
        java.lang.String likeCountFormat = null;
        java.lang.String text = null;
        java.lang.String reviewerTxt = null;
        java.lang.String nickName = null;
        java.lang.String productReviewName = null;
        boolean reviewerTextNameUtil = false;
        boolean metaBlindYnUtil = false;
        int metaTextNullCaseVisibleCase = 0;
        boolean nickNameUtil = false;
        com.renvadex.subfragment.review.model.Product product = null;
        int profileRankVisibleCase = 0;
        com.renvadex.subfragment.review.model.Meta meta = null;
        java.lang.String profileRankTxt = null;
        com.renvadex.subfragment.review.model.Member member = null;
        long likeCount = 0;
        java.lang.String metaDataFormat = null;
        java.lang.String metaBlindYn = null;
        java.lang.String nameTxt = null;
        java.lang.String reviewerName = null;
        java.lang.String reviewerDisplayName = null;
        boolean nameTextExistsMember = false;
        boolean detailContentsUtil = false;
        boolean profileRankTxtUtil = false;
        boolean metaTextUtil = false;
        boolean metaTextVisibleCase = false;
        java.lang.String detailContents = null;

        // First pass: reads the response's parts and marks, in spare flag bits, which fallback
        // each text needs. The later blocks test those bits so they fetch fallback values only
        // when required. A null response leaves every read null, and likeCount stays 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (reviewDetail != null) {
                    // read reviewDetail.product
                    product = reviewDetail.getProduct();
                    // read reviewDetail.likeCount
                    likeCount = reviewDetail.getLikeCount();
                    // read reviewDetail.member
                    member = reviewDetail.getMember();
                    // read reviewDetail.detailContents
                    detailContents = reviewDetail.getDetailContents();
                    // read reviewDetail.meta
                    meta = reviewDetail.getMeta();
                }
                // read reviewDetail.product.productName
                productReviewName = (product) != (null) ? product.getProductName() : null;
                likeCountFormat = com.renvadex.util.NumberFormatUtil.formatWithCommas(likeCount);
                // read StringUtil.isNotEmpty(detailContents)
                detailContentsUtil = com.renvadex.util.StringUtil.isNotEmpty(detailContents);
            // 0x8000 keeps detailContents. 0x4000 makes the later block fetch getText() as the
            // detail fallback.
            if((dirtyFlags & 0x3L) != 0) {
                if(detailContentsUtil) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                if (member != null) {
                    // read reviewDetail.member.newReviewerText
                    reviewerTxt = member.getNewReviewerText();
                    // read reviewDetail.member.nickName
                    nickName = member.getNickName();
                }
                if (meta != null) {
                    // read reviewDetail.meta.metaBlindYn
                    metaBlindYn = meta.getMetaBlindYn();
                }
                // read StringUtil.isNotEmpty(reviewerTxt)
                reviewerTextNameUtil = com.renvadex.util.StringUtil.isNotEmpty(reviewerTxt);
                // read StringUtil.isNotEmpty(nickName)
                nickNameUtil = com.renvadex.util.StringUtil.isNotEmpty(nickName);
                // read StringUtil.isNotEmpty(metaBlindYn)
                metaBlindYnUtil = com.renvadex.util.StringUtil.isNotEmpty(metaBlindYn);
            // A non-empty new-reviewer text sets 0x2200. An empty one sets 0x1100, which makes the
            // later block read profileRankTxt instead.
            if((dirtyFlags & 0x3L) != 0) {
                if(reviewerTextNameUtil) {
                        dirtyFlags |= 0x2200L;
                }
                else {
                        dirtyFlags |= 0x1100L;
                }
            }
            // An empty nickname sets 0x4, which starts the memberId-then-reviewerName fallback
            // chain for the displayed name.
            if((dirtyFlags & 0x3L) != 0) {
                if(nickNameUtil) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // 0x80 allows the "N" comparison only when metaBlindYn is non-empty. 0x40 leaves
            // metaTextVisibleCase false.
            if((dirtyFlags & 0x3L) != 0) {
                if(metaBlindYnUtil) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x80L) != 0) {
            // read metaBlindYn.equals("N")
            if (metaBlindYn != null) {
                // The match is exact and case-sensitive, so "n" or "Y" both leave the meta text
                // hidden.
                metaTextVisibleCase = metaBlindYn.equals("N");
            }
        }

        // 0x5104 gathers the three fallback bits: 0x4 (no nickname), 0x1100 (no new reviewer text)
        // and 0x4000 (no detail contents).
        if ((dirtyFlags & 0x5104L) != 0) {
            if ((dirtyFlags & 0x1104L) != 0) {
                if (reviewDetail != null) {
                    // read reviewDetail.member
                    member = reviewDetail.getMember();
                }
                // Example: nickname "" and memberId "m01" give nameTxt "m01" and bit 0x20000. An
                // empty memberId sets 0x10000 instead, so reviewerName is read further down.
                if ((dirtyFlags & 0x4L) != 0) {
                    if (member != null) {
                        // read reviewDetail.member.memberId
                        nameTxt = member.getMemberId();
                    }
                    // read StringUtil.isNotEmpty(memberId)
                    nameTextExistsMember = com.renvadex.util.StringUtil.isNotEmpty(nameTxt);
                    if((dirtyFlags & 0x4L) != 0) {
                        if(nameTextExistsMember) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
                // 0x100 and 0x1000 are only ever set together as 0x1100, so the inner test on
                // 0x1000 holds whenever this branch runs.
                if ((dirtyFlags & 0x1100L) != 0) {
                    if (member != null) {
                        // read reviewDetail.member.profileRankTxt
                        profileRankTxt = member.getProfileRankTxt();
                    }
                    if ((dirtyFlags & 0x1000L) != 0) {
                        // read StringUtil.isNotEmpty(profileRankTxt)
                        profileRankTxtUtil = com.renvadex.util.StringUtil.isNotEmpty(profileRankTxt);
                        if((dirtyFlags & 0x1000L) != 0) {
                            if(profileRankTxtUtil) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                            // read (StringUtil.isNotEmpty(profileRankTxt)) ? (View.VISIBLE) : (View.GONE)
                            profileRankVisibleCase = (profileRankTxtUtil) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    }
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (reviewDetail != null) {
                    // read reviewDetail.text
                    text = reviewDetail.getText();
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // read (metaBlindYnUtil) ? (metaTextVisibleCase) : (false)
            metaTextUtil = (metaBlindYnUtil) ? (metaTextVisibleCase) : (false);
            // read (reviewerTextNameUtil) ? (reviewerTxt) : (profileRankTxt)
            reviewerTxt = (reviewerTextNameUtil) ? (reviewerTxt) : (profileRankTxt);
            // Example: new-reviewer text "New" shows "New" and is VISIBLE. If that text is empty
            // and the rank is "Gold", the line shows "Gold". If both are empty, the line is GONE.
            profileRankVisibleCase = (reviewerTextNameUtil) ? (android.view.View.VISIBLE) : (profileRankVisibleCase);
            // read (detailContentsUtil) ? (detailContents) : (text)
            detailContents = (detailContentsUtil) ? (detailContents) : (text);
            if ((dirtyFlags & 0x3L) != 0) {
                    if (metaTextUtil) {
                        // 0x820 marks the meta text for formatting (0x800); 0x410 leaves it to be
                        // blanked.
                        dirtyFlags |= 0x820L;
                    }
                    else {
                        dirtyFlags |= 0x410L;
                    }
            }
                // read (metaTextUtil) ? (View.VISIBLE) : (View.GONE)
                metaTextNullCaseVisibleCase = (metaTextUtil) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        if ((dirtyFlags & 0x800L) != 0) {
            // read reviewDetail.meta.data
            metaDataFormat = java.lang.String.join("/", meta != null ? meta.getData() : null);
        }

        // Reached only when both the nickname and the memberId are empty.
        if ((dirtyFlags & 0x10000L) != 0) {
                // read reviewDetail.reviewerName
                if(reviewDetail != null) {
                    reviewerName = reviewDetail.getReviewerName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A hidden meta line also gets an empty string, so it never keeps stale text from
                // an earlier response.
                if(metaTextUtil == false) {
                        metaDataFormat = "";
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // fall back to the reviewer name when there is no member id
                if(!nameTextExistsMember) {
                        nameTxt = reviewerName;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Final name order is nickname, then memberId, then reviewerName. For example,
                // with an empty nickname and memberId "m01", the name shows "m01".
                reviewerDisplayName = (nickNameUtil) ? (nickName) : (nameTxt);
        }
        // All six text views are written together under the same mask, so a partial change still
        // refreshes every field from the current response.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, likeCountFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, reviewerDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewerText, reviewerTxt);
            this.reviewerText.setVisibility(profileRankVisibleCase);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.metaText, metaDataFormat);
            this.metaText.setVisibility(metaTextNullCaseVisibleCase);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detailContents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productNameText, productReviewName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
