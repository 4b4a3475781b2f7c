/*
 * Declares the views of a review satisfaction summary as public final fields of a ViewDataBinding,
 * so callers reach each view directly, plus a nullable JSONObject variable whose setter is left
 * abstract. The constructor does no lookups of its own. It hands the binding component, root and
 * local field count to the base class and stores each view it is given, so whatever constructs it
 * must already hold every view from the inflated layout. Nothing in this class reads jsonObject;
 * whether it ever reaches the views depends on the concrete setJsonObject.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectView;
import com.skydoves.progressview.ProgressView;
import org.json.JSONObject;

/**
 * Abstract data binding of layout pd_review_om_summary: the satisfaction summary with its score
 * bars. The generated ReviewSatisfyBinding maps the views.
 */
public abstract class ReviewOmSummaryBinding extends ViewDataBinding {
  /**
   * The baloon, pointText and progress sets each run from index 0 to 4, so a loop over them by
   * index covers five rows.
   */
  @NonNull
  public final TextView baloon0;

  @NonNull
  public final TextView baloon1;

  @NonNull
  public final TextView baloon2;

  @NonNull
  public final TextView baloon3;

  @NonNull
  public final TextView baloon4;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final View bottomLine;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing
   * barSection's visibility shows or hides that whole set of views at once.
   */
  @NonNull
  public final Group barSection;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final LinearLayout barList;

  @NonNull
  public final TextView satisfyScoreText;

  /**
   * Unlike the zero-based row sets, the five star images are numbered 1 to 5.
   */
  @NonNull
  public final ImageView contentStar1;

  @NonNull
  public final ImageView contentStar2;

  @NonNull
  public final ImageView contentStar3;

  @NonNull
  public final ImageView contentStar4;

  @NonNull
  public final ImageView contentStar5;

  @NonNull
  public final View divideLine;

  /**
   * A Guideline draws nothing; other views constrain to it, so moving it shifts every view
   * attached to it.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final View openDivideLine;

  @NonNull
  public final TextView pointText0;

  @NonNull
  public final TextView pointText1;

  @NonNull
  public final TextView pointText2;

  @NonNull
  public final TextView pointText3;

  @NonNull
  public final TextView pointText4;

  @NonNull
  public final ProgressView progress0;

  @NonNull
  public final ProgressView progress1;

  @NonNull
  public final ProgressView progress2;

  @NonNull
  public final ProgressView progress3;

  @NonNull
  public final ProgressView progress4;

  @NonNull
  public final ConstraintLayout reviewSatisfyRoot;

  @NonNull
  public final TouchEffectView viewMoreButton;

  @NonNull
  public final LinearLayout starContainer;

  @NonNull
  public final TextView topLeftTitle;

  /**
   * Public and nullable; apart from this declaration the class neither reads nor writes it, so any
   * value comes through setJsonObject or a direct assignment.
   */
  @Nullable
  public JSONObject jsonObject;

  /**
   * Concrete subclasses decide whether setting the object marks bindings dirty and requests a
   * rebind.
   */
  public abstract void setJsonObject(@Nullable JSONObject jsonObject);

  /**
   * TextView, ImageView and View parameters sit side by side, so arguments passed in the wrong
   * position still compile and bind the wrong views.
   */
  public ReviewOmSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView baloon0, TextView
      baloon1, TextView baloon2, TextView baloon3, TextView baloon4, View bottomDividerView, View
      bottomLine, Group barSection, ImageView expandIcon, TextView expandText, LinearLayout
      barList, TextView satisfyScoreText, ImageView contentStar1, ImageView contentStar2,
      ImageView contentStar3, ImageView contentStar4, ImageView contentStar5, View divideLine,
      Guideline guideLine, View openDivideLine, TextView pointText0, TextView pointText1, TextView
      pointText2, TextView pointText3, TextView pointText4, ProgressView progress0, ProgressView
      progress1, ProgressView progress2, ProgressView progress3, ProgressView progress4,
      ConstraintLayout reviewSatisfyRoot, TouchEffectView viewMoreButton, LinearLayout
      starContainer, TextView topLeftTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baloon0 = baloon0;
    this.baloon1 = baloon1;
    this.baloon2 = baloon2;
    this.baloon3 = baloon3;
    this.baloon4 = baloon4;
    this.bottomDividerView = bottomDividerView;
    this.bottomLine = bottomLine;
    this.barSection = barSection;
    this.expandIcon = expandIcon;
    this.expandText = expandText;
    this.barList = barList;
    this.satisfyScoreText = satisfyScoreText;
    this.contentStar1 = contentStar1;
    this.contentStar2 = contentStar2;
    this.contentStar3 = contentStar3;
    this.contentStar4 = contentStar4;
    this.contentStar5 = contentStar5;
    this.divideLine = divideLine;
    this.guideLine = guideLine;
    this.openDivideLine = openDivideLine;
    this.pointText0 = pointText0;
    this.pointText1 = pointText1;
    this.pointText2 = pointText2;
    this.pointText3 = pointText3;
    this.pointText4 = pointText4;
    this.progress0 = progress0;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.reviewSatisfyRoot = reviewSatisfyRoot;
    this.viewMoreButton = viewMoreButton;
    this.starContainer = starContainer;
    this.topLeftTitle = topLeftTitle;
  }
}
