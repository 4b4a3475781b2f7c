/*
 * Gives typed, final references to the views of the activity_product_review layout, so screen code
 * can use them without doing its own id lookups. Control runs from either inflate overload, which
 * builds the tree from the layout resource and may add it to a parent, into bind. bind looks up
 * each required child by id and either returns a fully populated instance through the constructor
 * or throws, naming the first id it could not find. An instance holds no state beyond those
 * references, which are set once at construction, and getRoot hands back the root that bind was
 * given.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.R;
import com.renvadex.review.attachment.AttachmentView;
import com.renvadex.review.toucheffect.TouchEffectImageView;
import com.renvadex.review.toucheffect.TouchEffectTextView;
import com.renvadex.review.ui.product.ReviewPointInfoView;
import com.renvadex.review.ui.product.epg.EpgReviewWriteGuideView;
import com.renvadex.review.view.LottieRatingBar;
import com.renvadex.review.view.SellerReviewEventView;

/**
 * Implements the ViewBinding contract, whose only method is getRoot. An instance made by bind has
 * every field non-null, because bind returns only after each of its lookups has found a view. The
 * public constructor checks nothing, so that guarantee does not hold for instances built with it
 * directly.
 */
public final class ActivityProductReviewBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the view passed to bind, cast to ConstraintLayout, and the object
   * getRoot returns. The other fields are descendants found beneath it.
   */
  public final ConstraintLayout rootLayout;

  public final AttachmentView attachmentView;

  public final TouchEffectImageView closeImageView;

  public final ConstraintLayout containerLayout;

  /**
   * CheckedTextView keeps its own checked state and draws it through its check mark drawable. This
   * field and the other ctvCheck fields give callers that state to read and set.
   */
  public final CheckedTextView ctvCheckAttachPhoto;

  public final CheckedTextView ctvCheckAttachPhotoPoint;

  public final CheckedTextView ctvCheckAttachVideo;

  public final CheckedTextView ctvCheckAttachVideoPoint;

  public final CheckedTextView ctvCheckTextCount;

  public final CheckedTextView ctvCheckTextCountPoint;

  public final EpgReviewWriteGuideView epgGuideView;

  /**
   * Barrier is a ConstraintLayout helper with no content of its own. It is kept here so code can
   * adjust the views it references or read its position, not to show anything.
   */
  public final Barrier footerBarrier;

  /**
   * Changing the visibility of a ConstraintLayout Group changes the visibility of each view it
   * references, so toggling this field shows or hides several views at once. The same holds for
   * the other Group fields.
   */
  public final Group footerGroup;

  public final Barrier guideLayoutBarrier;

  public final AppCompatTextView guidelineTextView;

  public final View headerBackgroundView;

  public final View headerDividerView;

  public final TextView headerTextView;

  public final LottieRatingBar lottieRatingBar;

  public final View metadataBridgeExtendView;

  public final View metadataBridgeView;

  public final CheckBox metadataCheckBox;

  public final View metadataDividerView;

  public final TextView metadataFooterTextView;

  public final Group metadataGroup;

  public final TextView metadataHeaderSubTextView;

  public final TextView metadataHeaderTextView;

  public final LinearLayout metadataLayout;

  public final TouchEffectTextView metadataSavedEditTextView;

  public final ConstraintLayout metadataSavedLayout;

  public final TextView metadataSavedTextView;

  /**
   * bind only finds this list and sets no adapter or layout manager, so the caller must supply
   * both before the list shows items.
   */
  public final RecyclerView multipleChoiceRecyclerView;

  public final Group noteGroup;

  public final ReviewPointInfoView pointFloatingView;

  public final ConstraintLayout pointGuideLayout;

  public final ImageView productImageView;

  public final LinearLayout productLayout;

  public final LinearLayout productNameLayout;

  public final TextView productOptionTextView;

  public final TextView productTextView;

  public final TouchEffectImageView reviewNoteImageView;

  public final ConstraintLayout reviewNoteLayout;

  public final TextView reviewNoteTitleTextView;

  public final View satisfactionBridgeView;

  public final CheckBox satisfactionCheckBox;

  public final Group satisfactionGroup;

  public final TextView satisfactionHeaderTextView;

  public final ConstraintLayout satisfactionLayout;

  public final TextView scoreQuestionTextView;

  public final TextView scoreTextView;

  public final NestedScrollView scrollView;

  public final SellerReviewEventView sellerReviewEventView;

  public final TextView submitTextView;

  public final View wiringBridgeExtendView;

  public final View writingBridgeView;

  public final CheckBox writingCheckBox;

  public final TextView writingCountTextView;

  public final TextView writingHeaderTextView;

  public final FrameLayout writingLayout;

  public final Barrier writingLayoutBarrier;

  public final TextView writingMaxCountTextView;

  public final TouchEffectTextView writingTextView;

  /**
   * Stores each reference as given, with no null or type checks. Many parameters share a type,
   * such as the TextView and View ones, so a call with arguments out of order still compiles and
   * silently binds views to the wrong fields. The call in bind below keeps the same order as this
   * list.
   */
  public ActivityProductReviewBinding(ConstraintLayout rootLayout, AttachmentView attachmentView,
      TouchEffectImageView closeImageView, ConstraintLayout containerLayout,
      CheckedTextView ctvCheckAttachPhoto, CheckedTextView ctvCheckAttachPhotoPoint,
      CheckedTextView ctvCheckAttachVideo, CheckedTextView ctvCheckAttachVideoPoint,
      CheckedTextView ctvCheckTextCount, CheckedTextView ctvCheckTextCountPoint,
      EpgReviewWriteGuideView epgGuideView, Barrier footerBarrier, Group footerGroup,
      Barrier guideLayoutBarrier, AppCompatTextView guidelineTextView,
      View headerBackgroundView, View headerDividerView, TextView headerTextView,
      LottieRatingBar lottieRatingBar, View metadataBridgeExtendView, View metadataBridgeView,
      CheckBox metadataCheckBox, View metadataDividerView, TextView metadataFooterTextView,
      Group metadataGroup, TextView metadataHeaderSubTextView, TextView metadataHeaderTextView,
      LinearLayout metadataLayout, TouchEffectTextView metadataSavedEditTextView,
      ConstraintLayout metadataSavedLayout, TextView metadataSavedTextView,
      RecyclerView multipleChoiceRecyclerView, Group noteGroup, ReviewPointInfoView pointFloatingView,
      ConstraintLayout pointGuideLayout, ImageView productImageView, LinearLayout productLayout,
      LinearLayout productNameLayout, TextView productOptionTextView, TextView productTextView,
      TouchEffectImageView reviewNoteImageView, ConstraintLayout reviewNoteLayout,
      TextView reviewNoteTitleTextView, View satisfactionBridgeView, CheckBox satisfactionCheckBox,
      Group satisfactionGroup, TextView satisfactionHeaderTextView,
      ConstraintLayout satisfactionLayout, TextView scoreQuestionTextView, TextView scoreTextView,
      NestedScrollView scrollView, SellerReviewEventView sellerReviewEventView,
      TextView submitTextView, View wiringBridgeExtendView, View writingBridgeView,
      CheckBox writingCheckBox, TextView writingCountTextView, TextView writingHeaderTextView,
      FrameLayout writingLayout, Barrier writingLayoutBarrier, TextView writingMaxCountTextView,
      TouchEffectTextView writingTextView) {
    // Plain field stores in parameter order. The constructor has no other effect, so it keeps
    // nothing beyond the views themselves.
    this.rootLayout = rootLayout;
    this.attachmentView = attachmentView;
    this.closeImageView = closeImageView;
    this.containerLayout = containerLayout;
    this.ctvCheckAttachPhoto = ctvCheckAttachPhoto;
    this.ctvCheckAttachPhotoPoint = ctvCheckAttachPhotoPoint;
    this.ctvCheckAttachVideo = ctvCheckAttachVideo;
    this.ctvCheckAttachVideoPoint = ctvCheckAttachVideoPoint;
    this.ctvCheckTextCount = ctvCheckTextCount;
    this.ctvCheckTextCountPoint = ctvCheckTextCountPoint;
    this.epgGuideView = epgGuideView;
    this.footerBarrier = footerBarrier;
    this.footerGroup = footerGroup;
    this.guideLayoutBarrier = guideLayoutBarrier;
    this.guidelineTextView = guidelineTextView;
    this.headerBackgroundView = headerBackgroundView;
    this.headerDividerView = headerDividerView;
    this.headerTextView = headerTextView;
    this.lottieRatingBar = lottieRatingBar;
    this.metadataBridgeExtendView = metadataBridgeExtendView;
    this.metadataBridgeView = metadataBridgeView;
    this.metadataCheckBox = metadataCheckBox;
    this.metadataDividerView = metadataDividerView;
    this.metadataFooterTextView = metadataFooterTextView;
    this.metadataGroup = metadataGroup;
    this.metadataHeaderSubTextView = metadataHeaderSubTextView;
    this.metadataHeaderTextView = metadataHeaderTextView;
    this.metadataLayout = metadataLayout;
    this.metadataSavedEditTextView = metadataSavedEditTextView;
    this.metadataSavedLayout = metadataSavedLayout;
    this.metadataSavedTextView = metadataSavedTextView;
    this.multipleChoiceRecyclerView = multipleChoiceRecyclerView;
    this.noteGroup = noteGroup;
    this.pointFloatingView = pointFloatingView;
    this.pointGuideLayout = pointGuideLayout;
    this.productImageView = productImageView;
    this.productLayout = productLayout;
    this.productNameLayout = productNameLayout;
    this.productOptionTextView = productOptionTextView;
    this.productTextView = productTextView;
    this.reviewNoteImageView = reviewNoteImageView;
    this.reviewNoteLayout = reviewNoteLayout;
    this.reviewNoteTitleTextView = reviewNoteTitleTextView;
    this.satisfactionBridgeView = satisfactionBridgeView;
    this.satisfactionCheckBox = satisfactionCheckBox;
    this.satisfactionGroup = satisfactionGroup;
    this.satisfactionHeaderTextView = satisfactionHeaderTextView;
    this.satisfactionLayout = satisfactionLayout;
    this.scoreQuestionTextView = scoreQuestionTextView;
    this.scoreTextView = scoreTextView;
    this.scrollView = scrollView;
    this.sellerReviewEventView = sellerReviewEventView;
    this.submitTextView = submitTextView;
    this.wiringBridgeExtendView = wiringBridgeExtendView;
    this.writingBridgeView = writingBridgeView;
    this.writingCheckBox = writingCheckBox;
    this.writingCountTextView = writingCountTextView;
    this.writingHeaderTextView = writingHeaderTextView;
    this.writingLayout = writingLayout;
    this.writingLayoutBarrier = writingLayoutBarrier;
    this.writingMaxCountTextView = writingMaxCountTextView;
    this.writingTextView = writingTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent the inflater has nothing to
   * build layout params from, so the root's layout_ attributes are ignored until the caller adds
   * it somewhere.
   */
  public static ActivityProductReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it supplies the layout params for the inflated root even if
   * attachToParent is false. Attaching is then done by hand below rather than by the inflater.
   */
  public static ActivityProductReviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, because with true it would return the parent
    // instead of the layout's root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_product_review, parent, false);
    // Precondition: parent must not be null when attachToParent is true. Otherwise addView is
    // called on null and a NullPointerException is thrown before any binding happens.
    if (attachToParent) {
      // The view is added before bind() runs, so it stays in the parent even if bind() throws.
      parent.addView(root);
    }
    // Either a fully populated binding comes back or the exception from bind reaches the caller
    // unchanged.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all the ids below, for
   * example one inflated elsewhere or already set as content. Lookups run in a fixed order, and
   * the first id with no matching view ends the search, so views after it are never looked up.
   */
  public static ActivityProductReviewBinding bind(View rootView) {
    // Declared outside the labeled block so its last value survives the break and the error path
    // after the block can name the missing id.
    int id;
    // A break from this block skips the return at its end and falls through to the error path. The
    // block never completes normally, because its last statement returns.
    missingId: {
      // Each step writes the id before looking it up, so on a failed lookup id already holds the
      // failing value. Example: if attachmentView is found but closeImageView is not, id equals
      // R.id.closeImageView at the break and the message names closeImageView.
      id = R.id.attachmentView;
      // The result type is inferred from the target variable. Because of Java generic erasure, a
      // view that exists under this id but is of another class causes a ClassCastException here
      // rather than taking the null branch. The error path below therefore reports only ids that
      // are absent.
      AttachmentView attachmentView = ViewBindings.findChildViewById(rootView, id);
      // Null means no view below rootView carries this id; the same test follows every lookup.
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      TouchEffectImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ctvCheckAttachPhoto;
      CheckedTextView ctvCheckAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ctvCheckAttachPhoto == null) {
        break missingId;
      }

      id = R.id.ctvCheckAttachPhotoPoint;
      CheckedTextView ctvCheckAttachPhotoPoint = ViewBindings.findChildViewById(rootView, id);
      if (ctvCheckAttachPhotoPoint == null) {
        break missingId;
      }

      id = R.id.ctvCheckAttachVideo;
      CheckedTextView ctvCheckAttachVideo = ViewBindings.findChildViewById(rootView, id);
      if (ctvCheckAttachVideo == null) {
        break missingId;
      }

      id = R.id.ctvCheckAttachVideoPoint;
      CheckedTextView ctvCheckAttachVideoPoint = ViewBindings.findChildViewById(rootView, id);
      if (ctvCheckAttachVideoPoint == null) {
        break missingId;
      }

      id = R.id.ctvCheckTextCount;
      CheckedTextView ctvCheckTextCount = ViewBindings.findChildViewById(rootView, id);
      if (ctvCheckTextCount == null) {
        break missingId;
      }

      id = R.id.ctvCheckTextCountPoint;
      CheckedTextView ctvCheckTextCountPoint = ViewBindings.findChildViewById(rootView, id);
      if (ctvCheckTextCountPoint == null) {
        break missingId;
      }

      id = R.id.epgGuideView;
      EpgReviewWriteGuideView epgGuideView = ViewBindings.findChildViewById(rootView, id);
      if (epgGuideView == null) {
        break missingId;
      }

      id = R.id.footerBarrier;
      Barrier footerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (footerBarrier == null) {
        break missingId;
      }

      // Group, Barrier and plain View entries are required exactly like visible widgets, so a
      // layout variant lacking any of them fails here too.
      id = R.id.footerGroup;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.guideLayoutBarrier;
      Barrier guideLayoutBarrier = ViewBindings.findChildViewById(rootView, id);
      if (guideLayoutBarrier == null) {
        break missingId;
      }

      id = R.id.guidelineTextView;
      AppCompatTextView guidelineTextView = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTextView == null) {
        break missingId;
      }

      id = R.id.headerBackgroundView;
      View headerBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundView == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.lottieRatingBar;
      LottieRatingBar lottieRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (lottieRatingBar == null) {
        break missingId;
      }

      id = R.id.metadataBridgeExtendView;
      View metadataBridgeExtendView = ViewBindings.findChildViewById(rootView, id);
      if (metadataBridgeExtendView == null) {
        break missingId;
      }

      id = R.id.metadataBridgeView;
      View metadataBridgeView = ViewBindings.findChildViewById(rootView, id);
      if (metadataBridgeView == null) {
        break missingId;
      }

      id = R.id.metadataCheckBox;
      CheckBox metadataCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (metadataCheckBox == null) {
        break missingId;
      }

      id = R.id.metadataDividerView;
      View metadataDividerView = ViewBindings.findChildViewById(rootView, id);
      if (metadataDividerView == null) {
        break missingId;
      }

      id = R.id.metadataFooterTextView;
      TextView metadataFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataFooterTextView == null) {
        break missingId;
      }

      id = R.id.metadataGroup;
      Group metadataGroup = ViewBindings.findChildViewById(rootView, id);
      if (metadataGroup == null) {
        break missingId;
      }

      id = R.id.metadataHeaderSubTextView;
      TextView metadataHeaderSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataHeaderSubTextView == null) {
        break missingId;
      }

      id = R.id.metadataHeaderTextView;
      TextView metadataHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataHeaderTextView == null) {
        break missingId;
      }

      id = R.id.metadataLayout;
      LinearLayout metadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataLayout == null) {
        break missingId;
      }

      id = R.id.metadataSavedEditTextView;
      TouchEffectTextView metadataSavedEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataSavedEditTextView == null) {
        break missingId;
      }

      id = R.id.metadataSavedLayout;
      ConstraintLayout metadataSavedLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataSavedLayout == null) {
        break missingId;
      }

      id = R.id.metadataSavedTextView;
      TextView metadataSavedTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataSavedTextView == null) {
        break missingId;
      }

      id = R.id.multipleChoiceRecyclerView;
      RecyclerView multipleChoiceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceRecyclerView == null) {
        break missingId;
      }

      id = R.id.noteGroup;
      Group noteGroup = ViewBindings.findChildViewById(rootView, id);
      if (noteGroup == null) {
        break missingId;
      }

      // Custom view classes are looked up the same way as platform ones. bind only fetches the
      // existing instance and calls nothing on it, so any setup they need is left to the caller.
      id = R.id.pointFloatingView;
      ReviewPointInfoView pointFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (pointFloatingView == null) {
        break missingId;
      }

      id = R.id.pointGuideLayout;
      ConstraintLayout pointGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointGuideLayout == null) {
        break missingId;
      }

      id = R.id.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.productLayout;
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.productNameLayout;
      LinearLayout productNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (productNameLayout == null) {
        break missingId;
      }

      id = R.id.productOptionTextView;
      TextView productOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (productOptionTextView == null) {
        break missingId;
      }

      id = R.id.productTextView;
      TextView productTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTextView == null) {
        break missingId;
      }

      id = R.id.reviewNoteImageView;
      TouchEffectImageView reviewNoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewNoteImageView == null) {
        break missingId;
      }

      id = R.id.reviewNoteLayout;
      ConstraintLayout reviewNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewNoteLayout == null) {
        break missingId;
      }

      id = R.id.reviewNoteTitleTextView;
      TextView reviewNoteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewNoteTitleTextView == null) {
        break missingId;
      }

      id = R.id.satisfactionBridgeView;
      View satisfactionBridgeView = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionBridgeView == null) {
        break missingId;
      }

      id = R.id.satisfactionCheckBox;
      CheckBox satisfactionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionCheckBox == null) {
        break missingId;
      }

      id = R.id.satisfactionGroup;
      Group satisfactionGroup = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionGroup == null) {
        break missingId;
      }

      id = R.id.satisfactionHeaderTextView;
      TextView satisfactionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.satisfactionLayout;
      ConstraintLayout satisfactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionLayout == null) {
        break missingId;
      }

      id = R.id.scoreQuestionTextView;
      TextView scoreQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreQuestionTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sellerReviewEventView;
      SellerReviewEventView sellerReviewEventView = ViewBindings.findChildViewById(rootView, id);
      if (sellerReviewEventView == null) {
        break missingId;
      }

      id = R.id.submitTextView;
      TextView submitTextView = ViewBindings.findChildViewById(rootView, id);
      if (submitTextView == null) {
        break missingId;
      }

      id = R.id.wiringBridgeExtendView;
      View wiringBridgeExtendView = ViewBindings.findChildViewById(rootView, id);
      if (wiringBridgeExtendView == null) {
        break missingId;
      }

      id = R.id.writingBridgeView;
      View writingBridgeView = ViewBindings.findChildViewById(rootView, id);
      if (writingBridgeView == null) {
        break missingId;
      }

      id = R.id.writingCheckBox;
      CheckBox writingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (writingCheckBox == null) {
        break missingId;
      }

      id = R.id.writingCountTextView;
      TextView writingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (writingCountTextView == null) {
        break missingId;
      }

      id = R.id.writingHeaderTextView;
      TextView writingHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (writingHeaderTextView == null) {
        break missingId;
      }

      // Looked up as FrameLayout, so the view carrying this id must be a FrameLayout or a
      // subclass. Otherwise the assignment fails with a ClassCastException, as with every typed
      // lookup here.
      id = R.id.writingLayout;
      FrameLayout writingLayout = ViewBindings.findChildViewById(rootView, id);
      if (writingLayout == null) {
        break missingId;
      }

      id = R.id.writingLayoutBarrier;
      Barrier writingLayoutBarrier = ViewBindings.findChildViewById(rootView, id);
      if (writingLayoutBarrier == null) {
        break missingId;
      }

      id = R.id.writingMaxCountTextView;
      TextView writingMaxCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (writingMaxCountTextView == null) {
        break missingId;
      }

      // Last lookup: once this passes, every required child has been found and only the root cast
      // remains as a way to fail.
      id = R.id.writingTextView;
      TouchEffectTextView writingTextView = ViewBindings.findChildViewById(rootView, id);
      if (writingTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout. It runs only
      // after every child lookup has succeeded, so a wrong root type is reported this way and not
      // through the missing-id message. Arguments follow the constructor's parameter order one for
      // one.
      return new ActivityProductReviewBinding((ConstraintLayout) rootView, attachmentView,
          closeImageView, containerLayout, ctvCheckAttachPhoto, ctvCheckAttachPhotoPoint,
          ctvCheckAttachVideo, ctvCheckAttachVideoPoint, ctvCheckTextCount, ctvCheckTextCountPoint,
          epgGuideView, footerBarrier, footerGroup, guideLayoutBarrier, guidelineTextView,
          headerBackgroundView, headerDividerView, headerTextView, lottieRatingBar,
          metadataBridgeExtendView, metadataBridgeView, metadataCheckBox, metadataDividerView,
          metadataFooterTextView, metadataGroup, metadataHeaderSubTextView, metadataHeaderTextView,
          metadataLayout, metadataSavedEditTextView, metadataSavedLayout, metadataSavedTextView,
          multipleChoiceRecyclerView, noteGroup, pointFloatingView, pointGuideLayout,
          productImageView, productLayout, productNameLayout, productOptionTextView,
          productTextView, reviewNoteImageView, reviewNoteLayout, reviewNoteTitleTextView,
          satisfactionBridgeView, satisfactionCheckBox, satisfactionGroup,
          satisfactionHeaderTextView, satisfactionLayout, scoreQuestionTextView, scoreTextView,
          scrollView, sellerReviewEventView, submitTextView, wiringBridgeExtendView,
          writingBridgeView, writingCheckBox, writingCountTextView, writingHeaderTextView,
          writingLayout, writingLayoutBarrier, writingMaxCountTextView, writingTextView);
    }
    // Reached only through a break, with id holding the first absent view's id. getResourceName
    // turns it into the full package:type/entry form, so the text ends in something like
    // id/closeImageView. If the id is unknown to rootView's resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it. A caller that
    // wants to recover from a layout lacking a required view has to catch this exception type
    // explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
