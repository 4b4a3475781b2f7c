/*
 * Ties a LinearLayout-rooted cell to typed references for its banner and background images,
 * gradation image, pager, bottom button row and three groups of nested tab and button bindings. A
 * caller either uses inflate, which inflates the cell_tour_quick_search layout and hands the
 * result to bind, or calls bind directly on a view it already holds. bind looks up each required
 * child by id in a fixed order and wraps the four bottom buttons, three main tabs and four sub
 * tabs in their own bindings. It then builds one holder; if any lookup finds nothing, it throws a
 * NullPointerException naming that id instead of returning a partial holder.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.pager.CustomSlideViewPager;

/**
 * Every field is final and set once by the constructor, so a holder stays tied to the one view
 * tree it was bound from; a different tree needs a new bind call.
 */
public final class CellTourQuickSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView bannerImg;

  @NonNull
  public final GlideImageView bgView;

  /**
   * Holds a nested binding rather than the raw view: bind found the child with this id and passed
   * it to TourBottomButtonBinding.bind. The same applies to bottomBtn2 to 4, mainTab1 to 3 and
   * subTab1 to 4.
   */
  @NonNull
  public final TourBottomButtonBinding bottomBtn1;

  @NonNull
  public final TourBottomButtonBinding bottomBtn2;

  @NonNull
  public final TourBottomButtonBinding bottomBtn3;

  @NonNull
  public final TourBottomButtonBinding bottomBtn4;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final ImageView gradation;

  @NonNull
  public final NewDotTextBinding mainTab1;

  @NonNull
  public final NewDotTextBinding mainTab2;

  @NonNull
  public final NewDotTextBinding mainTab3;

  @NonNull
  public final CustomSlideViewPager pager;

  @NonNull
  public final TextUnderlineBinding subTab1;

  @NonNull
  public final TextUnderlineBinding subTab2;

  @NonNull
  public final TextUnderlineBinding subTab3;

  @NonNull
  public final TextUnderlineBinding subTab4;

  /**
   * Stores the arguments as given and checks nothing; bind is the path that proves each view
   * exists before calling this.
   */
  public CellTourQuickSearchBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView bannerImg, @NonNull GlideImageView bgView,
      @NonNull TourBottomButtonBinding bottomBtn1, @NonNull TourBottomButtonBinding bottomBtn2,
      @NonNull TourBottomButtonBinding bottomBtn3, @NonNull TourBottomButtonBinding bottomBtn4,
      @NonNull LinearLayout bottomButtonLayout, @NonNull ImageView gradation,
      @NonNull NewDotTextBinding mainTab1, @NonNull NewDotTextBinding mainTab2,
      @NonNull NewDotTextBinding mainTab3, @NonNull CustomSlideViewPager pager,
      @NonNull TextUnderlineBinding subTab1, @NonNull TextUnderlineBinding subTab2,
      @NonNull TextUnderlineBinding subTab3, @NonNull TextUnderlineBinding subTab4) {
    this.rootView = rootView;
    this.bannerImg = bannerImg;
    this.bgView = bgView;
    this.bottomBtn1 = bottomBtn1;
    this.bottomBtn2 = bottomBtn2;
    this.bottomBtn3 = bottomBtn3;
    this.bottomBtn4 = bottomBtn4;
    this.bottomButtonLayout = bottomButtonLayout;
    this.gradation = gradation;
    this.mainTab1 = mainTab1;
    this.mainTab2 = mainTab2;
    this.mainTab3 = mainTab3;
    this.pager = pager;
    this.subTab1 = subTab1;
    this.subTab2 = subTab2;
    this.subTab3 = subTab3;
    this.subTab4 = subTab4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTourQuickSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater give the root layout params from
    // a non-null parent without attaching it yet.
    View root = inflater.inflate(LayoutIds.cell_tour_quick_search, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is missing, bind throws here, but when attachToParent was true the view has
    // already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static CellTourQuickSearchBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // Each success path returns inside this labeled block, so control reaches the code after it
    // only through a break, with id still holding the failed lookup.
    missingId: {
      // Lookups stop at the first miss; if both banner_img and pager are absent, the exception
      // names banner_img only.
      id = ViewIds.banner_img;
      GlideImageView bannerImg = ViewBindings.findChildViewById(rootView, id);
      if (bannerImg == null) {
        break missingId;
      }

      id = ViewIds.bgView;
      GlideImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.bottomBtn1;
      View bottomBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn1 == null) {
        break missingId;
      }
      // The nested bind runs as soon as its child is found, so any exception it throws propagates
      // unchanged before later ids such as pager are checked.
      TourBottomButtonBinding bindingBottomBtn1 = TourBottomButtonBinding.bind(bottomBtn1);

      id = ViewIds.bottomBtn2;
      View bottomBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn2 == null) {
        break missingId;
      }
      TourBottomButtonBinding bindingBottomBtn2 = TourBottomButtonBinding.bind(bottomBtn2);

      id = ViewIds.bottomBtn3;
      View bottomBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn3 == null) {
        break missingId;
      }
      TourBottomButtonBinding bindingBottomBtn3 = TourBottomButtonBinding.bind(bottomBtn3);

      id = ViewIds.bottomBtn4;
      View bottomBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn4 == null) {
        break missingId;
      }
      TourBottomButtonBinding bindingBottomBtn4 = TourBottomButtonBinding.bind(bottomBtn4);

      id = ViewIds.bottom_button_layout;
      LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.gradation;
      ImageView gradation = ViewBindings.findChildViewById(rootView, id);
      if (gradation == null) {
        break missingId;
      }

      id = ViewIds.mainTab1;
      View mainTab1 = ViewBindings.findChildViewById(rootView, id);
      if (mainTab1 == null) {
        break missingId;
      }
      NewDotTextBinding bindingMainTab1 = NewDotTextBinding.bind(mainTab1);

      id = ViewIds.mainTab2;
      View mainTab2 = ViewBindings.findChildViewById(rootView, id);
      if (mainTab2 == null) {
        break missingId;
      }
      NewDotTextBinding bindingMainTab2 = NewDotTextBinding.bind(mainTab2);

      id = ViewIds.mainTab3;
      View mainTab3 = ViewBindings.findChildViewById(rootView, id);
      if (mainTab3 == null) {
        break missingId;
      }
      NewDotTextBinding bindingMainTab3 = NewDotTextBinding.bind(mainTab3);

      id = ViewIds.pager;
      CustomSlideViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.subTab1;
      View subTab1 = ViewBindings.findChildViewById(rootView, id);
      if (subTab1 == null) {
        break missingId;
      }
      TextUnderlineBinding bindingSubTab1 = TextUnderlineBinding.bind(subTab1);

      id = ViewIds.subTab2;
      View subTab2 = ViewBindings.findChildViewById(rootView, id);
      if (subTab2 == null) {
        break missingId;
      }
      TextUnderlineBinding bindingSubTab2 = TextUnderlineBinding.bind(subTab2);

      id = ViewIds.subTab3;
      View subTab3 = ViewBindings.findChildViewById(rootView, id);
      if (subTab3 == null) {
        break missingId;
      }
      TextUnderlineBinding bindingSubTab3 = TextUnderlineBinding.bind(subTab3);

      id = ViewIds.subTab4;
      View subTab4 = ViewBindings.findChildViewById(rootView, id);
      if (subTab4 == null) {
        break missingId;
      }
      TextUnderlineBinding bindingSubTab4 = TextUnderlineBinding.bind(subTab4);

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new CellTourQuickSearchBinding((LinearLayout) rootView, bannerImg, bgView,
          bindingBottomBtn1, bindingBottomBtn2, bindingBottomBtn3, bindingBottomBtn4,
          bottomButtonLayout, gradation, bindingMainTab1, bindingMainTab2, bindingMainTab3, pager,
          bindingSubTab1, bindingSubTab2, bindingSubTab3, bindingSubTab4);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; an
    // id with no resource entry makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
