/*
 * Gives typed access to the twelve child views of a monthly-plan cell: apply and modify buttons, a
 * discount group with its type text, icon and value, a plan group with its text and layout, a
 * title with an image, and a divider. Both inflate overloads end in bind. bind looks up the
 * children one after another under the root, building the binding only when every one is found. A
 * missing child stops the chain at once and turns into a NullPointerException that names its
 * resource id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectView;
import com.renvadex.view.text.CharacterTextView;

public final class PhoneMonthlyPlanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnModify;

  @NonNull
  public final TouchEffectView discountGroup;

  @NonNull
  public final TextView discountType;

  @NonNull
  public final ImageView discountTypeIcon;

  @NonNull
  public final TextView discountTypeValue;

  @NonNull
  public final ImageView imgTitle1;

  @NonNull
  public final TouchEffectView planGroup;

  @NonNull
  public final CharacterTextView planText;

  @NonNull
  public final LinearLayout planTextLayout;

  @NonNull
  public final TextView title1;

  /**
   * Held as a plain View, so the layout may use any view type for v_divider.
   */
  @NonNull
  public final View vDivider;

  /**
   * The constructor assigns its arguments without checking them; only bind guarantees they are
   * non-null, so direct callers must keep that rule themselves.
   */
  public PhoneMonthlyPlanBinding(@NonNull FrameLayout rootView, @NonNull TextView btnApply,
      @NonNull TextView btnModify, @NonNull TouchEffectView discountGroup,
      @NonNull TextView discountType, @NonNull ImageView discountTypeIcon,
      @NonNull TextView discountTypeValue, @NonNull ImageView imgTitle1,
      @NonNull TouchEffectView planGroup, @NonNull CharacterTextView planText,
      @NonNull LinearLayout planTextLayout, @NonNull TextView title1, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnModify = btnModify;
    this.discountGroup = discountGroup;
    this.discountType = discountType;
    this.discountTypeIcon = discountTypeIcon;
    this.discountTypeValue = discountTypeValue;
    this.imgTitle1 = imgTitle1;
    this.planGroup = planGroup;
    this.planText = planText;
    this.planTextLayout = planTextLayout;
    this.title1 = title1;
    this.vDivider = vDivider;
  }

  /**
   * Returns the FrameLayout root rather than a plain View, narrowing the interface's return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PhoneMonthlyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  public static PhoneMonthlyPlanBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the addView below attaches when asked, so parent
    // must not be null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_search_phone_monthly_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order here, btnApply first and v_divider last, decides which id is reported when
   * several are missing: the first missing one in that order wins.
   */
  public static PhoneMonthlyPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that after any break it holds exactly the id that was
      // not found.
      id = ViewIds.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = ViewIds.btnModify;
      TextView btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = ViewIds.discountGroup;
      TouchEffectView discountGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountGroup == null) {
        break missingId;
      }

      id = ViewIds.discountType;
      TextView discountType = ViewBindings.findChildViewById(rootView, id);
      if (discountType == null) {
        break missingId;
      }

      id = ViewIds.discountTypeIcon;
      ImageView discountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeIcon == null) {
        break missingId;
      }

      id = ViewIds.discountTypeValue;
      TextView discountTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeValue == null) {
        break missingId;
      }

      id = ViewIds.imgTitle1;
      ImageView imgTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle1 == null) {
        break missingId;
      }

      id = ViewIds.planGroup;
      TouchEffectView planGroup = ViewBindings.findChildViewById(rootView, id);
      if (planGroup == null) {
        break missingId;
      }

      id = ViewIds.planText;
      // The lookup is typed as CharacterTextView, so the planText view in the layout must be that
      // class or a subclass; another type fails with a ClassCastException.
      CharacterTextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      id = ViewIds.planTextLayout;
      LinearLayout planTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (planTextLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast to FrameLayout is made last,
      // so a root of another type throws ClassCastException, not the missing-view error.
      return new PhoneMonthlyPlanBinding((FrameLayout) rootView, btnApply, btnModify, discountGroup,
          discountType, discountTypeIcon, discountTypeValue, imgTitle1, planGroup, planText,
          planTextLayout, title1, vDivider);
    }
    // For example, if every view up to planTextLayout is found but title1 is not, id is
    // ViewIds.title1 and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
