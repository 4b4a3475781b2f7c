/*
 * Inflates or binds the cell_search_sorting_v4 layout and holds its LinearLayout root plus
 * twenty-seven required child views as final fields. Fourteen of those fields are typed as
 * TouchEffect view classes. inflate builds the view and defers to bind, which looks up every child
 * in a fixed order inside one labeled block. The first lookup that returns null leaves the block
 * and an exception naming that ID is thrown, so a returned binding never has null fields.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class SearchSortingV4Binding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind fills it by casting the incoming view
   * to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout ageLayout;

  /**
   * female and male are both TouchEffectLinearLayout, and bind's assignment casts the found view
   * to that class. A view of another class under either ID therefore throws ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final TouchEffectLinearLayout female;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TouchEffectTextView filterReset;

  @NonNull
  public final TouchEffectImageView filterResetInfo;

  /**
   * filterSort1 through filterSort3 are three separate required views of one class, each with its
   * own ID; bind looks them up in numeric order.
   */
  @NonNull
  public final TouchEffectTextView filterSort1;

  @NonNull
  public final TouchEffectTextView filterSort2;

  @NonNull
  public final TouchEffectTextView filterSort3;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final TouchEffectLinearLayout llSexAge;

  @NonNull
  public final TouchEffectLinearLayout male;

  /**
   * optionQuickFilter and quickFilter are distinct FrameLayout fields backed by different IDs,
   * ViewIds.optionQuickFilter and ViewIds.quickFilter.
   */
  @NonNull
  public final FrameLayout optionQuickFilter;

  @NonNull
  public final FrameLayout quickFilter;

  /**
   * The select1 group is an ImageView, a TextView and a TouchEffectLinearLayout, each bound by its
   * own ID; select2 is a single TouchEffectImageView.
   */
  @NonNull
  public final ImageView select1Arrow;

  @NonNull
  public final TextView select1Text;

  @NonNull
  public final TouchEffectLinearLayout select1Touch;

  @NonNull
  public final TouchEffectImageView select2;

  @NonNull
  public final LinearLayout selectFilterBtn;

  @NonNull
  public final FrameLayout selectFilterContainer;

  @NonNull
  public final ImageView selectFilterImg;

  @NonNull
  public final TextView selectFilterText;

  @NonNull
  public final ImageView sexAgeArrow;

  @NonNull
  public final TextView sexAgeTitle;

  /**
   * tvAge01 to tvAge04 are four required views of one class; a layout with fewer of them fails
   * bind at the first absent one.
   */
  @NonNull
  public final TouchEffectTextView tvAge01;

  @NonNull
  public final TouchEffectTextView tvAge02;

  @NonNull
  public final TouchEffectTextView tvAge03;

  @NonNull
  public final TouchEffectTextView tvAge04;

  public SearchSortingV4Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ageLayout, @NonNull TouchEffectLinearLayout female,
      @NonNull LinearLayout filterLayout, @NonNull TouchEffectTextView filterReset,
      @NonNull TouchEffectImageView filterResetInfo, @NonNull TouchEffectTextView filterSort1,
      @NonNull TouchEffectTextView filterSort2, @NonNull TouchEffectTextView filterSort3,
      @NonNull LinearLayout llAge, @NonNull TouchEffectLinearLayout llSexAge,
      @NonNull TouchEffectLinearLayout male, @NonNull FrameLayout optionQuickFilter,
      @NonNull FrameLayout quickFilter, @NonNull ImageView select1Arrow,
      @NonNull TextView select1Text, @NonNull TouchEffectLinearLayout select1Touch,
      @NonNull TouchEffectImageView select2, @NonNull LinearLayout selectFilterBtn,
      @NonNull FrameLayout selectFilterContainer, @NonNull ImageView selectFilterImg,
      @NonNull TextView selectFilterText, @NonNull ImageView sexAgeArrow,
      @NonNull TextView sexAgeTitle, @NonNull TouchEffectTextView tvAge01,
      @NonNull TouchEffectTextView tvAge02, @NonNull TouchEffectTextView tvAge03,
      @NonNull TouchEffectTextView tvAge04) {
    this.rootView = rootView;
    this.ageLayout = ageLayout;
    this.female = female;
    this.filterLayout = filterLayout;
    this.filterReset = filterReset;
    this.filterResetInfo = filterResetInfo;
    this.filterSort1 = filterSort1;
    this.filterSort2 = filterSort2;
    this.filterSort3 = filterSort3;
    this.llAge = llAge;
    this.llSexAge = llSexAge;
    this.male = male;
    this.optionQuickFilter = optionQuickFilter;
    this.quickFilter = quickFilter;
    this.select1Arrow = select1Arrow;
    this.select1Text = select1Text;
    this.select1Touch = select1Touch;
    this.select2 = select2;
    this.selectFilterBtn = selectFilterBtn;
    this.selectFilterContainer = selectFilterContainer;
    this.selectFilterImg = selectFilterImg;
    this.selectFilterText = selectFilterText;
    this.sexAgeArrow = sexAgeArrow;
    this.sexAgeTitle = sexAgeTitle;
    this.tvAge01 = tvAge01;
    this.tvAge02 = tvAge02;
    this.tvAge03 = tvAge03;
    this.tvAge04 = tvAge04;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSortingV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only yields layout params; with attach false, inflate returns the layout's own
    // root, which bind can cast to LinearLayout, instead of the parent.
    View root = inflater.inflate(LayoutIds.cell_search_sorting_v4, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the root is added before bind, so it
      // remains in the parent even when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSortingV4Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow field order. With both age_layout and tv_age_04 absent, the exception names
      // the resource of ViewIds.age_layout, because the break happens before any later ID is
      // tried.
      id = ViewIds.age_layout;
      LinearLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = ViewIds.female;
      // findChildViewById returns whatever type the receiving local declares, so a wrong view
      // class fails at this assignment, not at the null check below it.
      TouchEffectLinearLayout female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = ViewIds.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds.filter_reset;
      TouchEffectTextView filterReset = ViewBindings.findChildViewById(rootView, id);
      if (filterReset == null) {
        break missingId;
      }

      // filter_reset and filter_reset_info are separate required IDs with different classes, a
      // text view and an image view.
      id = ViewIds.filter_reset_info;
      TouchEffectImageView filterResetInfo = ViewBindings.findChildViewById(rootView, id);
      if (filterResetInfo == null) {
        break missingId;
      }

      id = ViewIds.filter_sort1;
      TouchEffectTextView filterSort1 = ViewBindings.findChildViewById(rootView, id);
      if (filterSort1 == null) {
        break missingId;
      }

      id = ViewIds.filter_sort2;
      TouchEffectTextView filterSort2 = ViewBindings.findChildViewById(rootView, id);
      if (filterSort2 == null) {
        break missingId;
      }

      id = ViewIds.filter_sort3;
      TouchEffectTextView filterSort3 = ViewBindings.findChildViewById(rootView, id);
      if (filterSort3 == null) {
        break missingId;
      }

      id = ViewIds.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      // ll_sex_age is looked up after ll_age, so when both are absent only ll_age is reported.
      id = ViewIds.ll_sex_age;
      TouchEffectLinearLayout llSexAge = ViewBindings.findChildViewById(rootView, id);
      if (llSexAge == null) {
        break missingId;
      }

      id = ViewIds.male;
      TouchEffectLinearLayout male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = ViewIds.optionQuickFilter;
      FrameLayout optionQuickFilter = ViewBindings.findChildViewById(rootView, id);
      if (optionQuickFilter == null) {
        break missingId;
      }

      id = ViewIds.quickFilter;
      FrameLayout quickFilter = ViewBindings.findChildViewById(rootView, id);
      if (quickFilter == null) {
        break missingId;
      }

      id = ViewIds.select1Arrow;
      ImageView select1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (select1Arrow == null) {
        break missingId;
      }

      id = ViewIds.select1Text;
      TextView select1Text = ViewBindings.findChildViewById(rootView, id);
      if (select1Text == null) {
        break missingId;
      }

      id = ViewIds.select1Touch;
      TouchEffectLinearLayout select1Touch = ViewBindings.findChildViewById(rootView, id);
      if (select1Touch == null) {
        break missingId;
      }

      id = ViewIds.select2;
      TouchEffectImageView select2 = ViewBindings.findChildViewById(rootView, id);
      if (select2 == null) {
        break missingId;
      }

      id = ViewIds.select_filter_btn;
      LinearLayout selectFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterBtn == null) {
        break missingId;
      }

      id = ViewIds.select_filter_container;
      FrameLayout selectFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterContainer == null) {
        break missingId;
      }

      id = ViewIds.select_filter_img;
      ImageView selectFilterImg = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterImg == null) {
        break missingId;
      }

      id = ViewIds.select_filter_text;
      TextView selectFilterText = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterText == null) {
        break missingId;
      }

      // sexAgeArrow and sexAgeTitle are typed as plain ImageView and TextView, so any subclass of
      // those widgets under these IDs passes the cast.
      id = ViewIds.sexAgeArrow;
      ImageView sexAgeArrow = ViewBindings.findChildViewById(rootView, id);
      if (sexAgeArrow == null) {
        break missingId;
      }

      id = ViewIds.sexAgeTitle;
      TextView sexAgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sexAgeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_age_01;
      TouchEffectTextView tvAge01 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge01 == null) {
        break missingId;
      }

      id = ViewIds.tv_age_02;
      TouchEffectTextView tvAge02 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge02 == null) {
        break missingId;
      }

      id = ViewIds.tv_age_03;
      TouchEffectTextView tvAge03 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge03 == null) {
        break missingId;
      }

      // tv_age_04 is the final lookup; once it passes, all twenty-seven child locals are non-null.
      id = ViewIds.tv_age_04;
      TouchEffectTextView tvAge04 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge04 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after every child was found, so a
      // wrong root class throws ClassCastException rather than the missing-view exception.
      return new SearchSortingV4Binding((LinearLayout) rootView, ageLayout, female, filterLayout,
          filterReset, filterResetInfo, filterSort1, filterSort2, filterSort3, llAge, llSexAge, male,
          optionQuickFilter, quickFilter, select1Arrow, select1Text, select1Touch, select2,
          selectFilterBtn, selectFilterContainer, selectFilterImg, selectFilterText, sexAgeArrow,
          sexAgeTitle, tvAge01, tvAge02, tvAge03, tvAge04);
    }
    // getResourceName turns the failing ID into its resource name for the message, and throws
    // Resources.NotFoundException if the resources do not know that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
