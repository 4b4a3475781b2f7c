/*
 * Holds direct references to the seventeen required child views of the
 * cell_pui_billboard_fashionbeauty layout, so callers reach each one without repeated lookups.
 * inflate creates the tree and always passes its root through bind. bind looks up each id in a
 * fixed order and builds the instance only once every lookup has succeeded. The first id that
 * finds nothing stops the search and is reported by resource name in a NullPointerException, so a
 * binding returned by bind never holds a null view. All fields are final and set once in the
 * constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiBillboardFashionbeautyBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final ImageView balloonAngleOne;

  public final ImageView balloonAngleTwo;

  public final TextView currentIndex;

  public final TextView pipeText;

  public final ImageView plusImage;

  public final CardView tabOneButton;

  public final TextView tabOneText;

  public final CardView tabTwoButton;

  public final TextView tabTwoText;

  public final CardView toggleCard;

  public final CardView tooltipBalloon;

  public final ImageButton tooltipCloseButton;

  public final TextView tooltipText;

  public final TextView totalCount;

  public final ConstraintLayout viewAllBackground;

  public final View viewAllButton;

  public final ViewPager2 viewPager;

  /**
   * Stores each argument as given without checks; only bind guarantees that every view is non-null
   * and was found under rootView.
   */
  public CellPuiBillboardFashionbeautyBinding(PuiFrameLayout rootView,
      ImageView balloonAngleOne, ImageView balloonAngleTwo, TextView currentIndex,
      TextView pipeText, ImageView plusImage, CardView tabOneButton, TextView tabOneText,
      CardView tabTwoButton, TextView tabTwoText, CardView toggleCard, CardView tooltipBalloon,
      ImageButton tooltipCloseButton, TextView tooltipText, TextView totalCount,
      ConstraintLayout viewAllBackground, View viewAllButton, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.balloonAngleOne = balloonAngleOne;
    this.balloonAngleTwo = balloonAngleTwo;
    this.currentIndex = currentIndex;
    this.pipeText = pipeText;
    this.plusImage = plusImage;
    this.tabOneButton = tabOneButton;
    this.tabOneText = tabOneText;
    this.tabTwoButton = tabTwoButton;
    this.tabTwoText = tabTwoText;
    this.toggleCard = toggleCard;
    this.tooltipBalloon = tooltipBalloon;
    this.tooltipCloseButton = tooltipCloseButton;
    this.tooltipText = tooltipText;
    this.totalCount = totalCount;
    this.viewAllBackground = viewAllBackground;
    this.viewAllButton = viewAllButton;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root typed as PuiFrameLayout, narrower than the View that the ViewBinding
   * interface declares, so callers need no cast.
   */
  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout_ attributes are not turned into layout params, and the
   * view is left detached.
   */
  public static CellPuiBillboardFashionbeautyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiBillboardFashionbeautyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit
    // parent, while the add itself is left to the next line.
    View root = inflater.inflate(LayoutIds.cell_pui_billboard_fashionbeauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is cast to PuiFrameLayout only after all seventeen children are found, so a
   * root of another class throws ClassCastException at the very end rather than at the start.
   */
  public static CellPuiBillboardFashionbeautyBinding bind(View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    // Every lookup sits inside this labeled block, so a single break jumps to the error path
    // below, while the success path returns from inside and never reaches it.
    missingId: {
      id = ViewIds.balloonAngleOne;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // of another class under this id throws ClassCastException here rather than breaking out.
      ImageView balloonAngleOne = ViewBindings.findChildViewById(rootView, id);
      if (balloonAngleOne == null) {
        break missingId;
      }

      // Order matters only for the error: if balloonAngleTwo and pipeText were both absent, 'id'
      // would hold balloonAngleTwo's id at the break, and pipeText would never be looked up.
      id = ViewIds.balloonAngleTwo;
      ImageView balloonAngleTwo = ViewBindings.findChildViewById(rootView, id);
      if (balloonAngleTwo == null) {
        break missingId;
      }

      id = ViewIds.currentIndex;
      TextView currentIndex = ViewBindings.findChildViewById(rootView, id);
      if (currentIndex == null) {
        break missingId;
      }

      id = ViewIds.pipeText;
      TextView pipeText = ViewBindings.findChildViewById(rootView, id);
      if (pipeText == null) {
        break missingId;
      }

      id = ViewIds.plusImage;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      id = ViewIds.tabOneButton;
      CardView tabOneButton = ViewBindings.findChildViewById(rootView, id);
      if (tabOneButton == null) {
        break missingId;
      }

      id = ViewIds.tabOneText;
      TextView tabOneText = ViewBindings.findChildViewById(rootView, id);
      if (tabOneText == null) {
        break missingId;
      }

      id = ViewIds.tabTwoButton;
      CardView tabTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (tabTwoButton == null) {
        break missingId;
      }

      id = ViewIds.tabTwoText;
      TextView tabTwoText = ViewBindings.findChildViewById(rootView, id);
      if (tabTwoText == null) {
        break missingId;
      }

      id = ViewIds.toggleCard;
      CardView toggleCard = ViewBindings.findChildViewById(rootView, id);
      if (toggleCard == null) {
        break missingId;
      }

      id = ViewIds.tooltipBalloon;
      CardView tooltipBalloon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBalloon == null) {
        break missingId;
      }

      id = ViewIds.tooltipCloseButton;
      ImageButton tooltipCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCloseButton == null) {
        break missingId;
      }

      id = ViewIds.tooltipText;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      id = ViewIds.totalCount;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      id = ViewIds.viewAllBackground;
      ConstraintLayout viewAllBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewAllBackground == null) {
        break missingId;
      }

      id = ViewIds.viewAllButton;
      // This is typed as plain View, so any view class under this id passes; only its presence is
      // checked.
      View viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all lookups are non-null. The argument order must match the constructor,
      // since neighbours such as tabOneText and tabTwoText share a type and a swap would still
      // compile.
      return new CellPuiBillboardFashionbeautyBinding((PuiFrameLayout) rootView, balloonAngleOne, balloonAngleTwo, currentIndex, pipeText, plusImage, tabOneButton, tabOneText, tabTwoButton, tabTwoText, toggleCard, tooltipBalloon, tooltipCloseButton, tooltipText, totalCount, viewAllBackground, viewAllButton, viewPager);
    }
    // getResourceName turns the id left by the break into its package:type/entry name, which the
    // message appends after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
