/*
 * Gives typed access to a two-row title cell under a PuiFrameLayout root, with a subtitle group
 * and a title group. Each group consists of a FrameLayout container, a dynamic and a measured
 * AppCompatTextView, and a postfix and a prefix EllipsizeNoneTextView. inflate builds the tree
 * from one layout resource and passes its root to bind, which must find all ten ids before
 * constructing. The first missing id aborts binding with a NullPointerException that names it. The
 * constructor only stores references, so code calling it directly gets none of those checks.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CellPuiCapTitleRow2Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final FrameLayout subtitleContainer;

  @NonNull
  public final AppCompatTextView subtitleDynamic;

  @NonNull
  public final AppCompatTextView subtitleMeasured;

  @NonNull
  public final EllipsizeNoneTextView subtitlePostfix;

  @NonNull
  public final EllipsizeNoneTextView subtitlePrefix;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleDynamic;

  @NonNull
  public final AppCompatTextView titleMeasured;

  @NonNull
  public final EllipsizeNoneTextView titlePostfix;

  @NonNull
  public final EllipsizeNoneTextView titlePrefix;

  /**
   * Assigns the eleven arguments unchecked. The NonNull annotations document the contract but do
   * not enforce it, and bind meets it by rejecting each null lookup first.
   */
  public CellPuiCapTitleRow2Binding(@NonNull PuiFrameLayout rootView,
      @NonNull FrameLayout subtitleContainer, @NonNull AppCompatTextView subtitleDynamic,
      @NonNull AppCompatTextView subtitleMeasured, @NonNull EllipsizeNoneTextView subtitlePostfix,
      @NonNull EllipsizeNoneTextView subtitlePrefix, @NonNull FrameLayout titleContainer,
      @NonNull AppCompatTextView titleDynamic, @NonNull AppCompatTextView titleMeasured,
      @NonNull EllipsizeNoneTextView titlePostfix, @NonNull EllipsizeNoneTextView titlePrefix) {
    this.rootView = rootView;
    this.subtitleContainer = subtitleContainer;
    this.subtitleDynamic = subtitleDynamic;
    this.subtitleMeasured = subtitleMeasured;
    this.subtitlePostfix = subtitlePostfix;
    this.subtitlePrefix = subtitlePrefix;
    this.titleContainer = titleContainer;
    this.titleDynamic = titleDynamic;
    this.titleMeasured = titleMeasured;
    this.titlePostfix = titlePostfix;
    this.titlePrefix = titlePrefix;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiCapTitleRow2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach; the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiCapTitleRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind casts to
    // PuiFrameLayout. Passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_title_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiCapTitleRow2Binding bind(@NonNull View rootView) {
    int id;
    // Subtitle views are checked before title views, each group in the order container, dynamic,
    // measured, postfix, prefix. When several are absent the earliest wins: a tree lacking
    // title_prefix and subtitle_measured reports subtitle_measured, since its check comes third
    // and title_prefix's comes last.
    missingId: {
      id = ViewIds.subtitle_container;
      FrameLayout subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = ViewIds.subtitle_dynamic;
      AppCompatTextView subtitleDynamic = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDynamic == null) {
        break missingId;
      }

      id = ViewIds.subtitle_measured;
      AppCompatTextView subtitleMeasured = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMeasured == null) {
        break missingId;
      }

      id = ViewIds.subtitle_postfix;
      EllipsizeNoneTextView subtitlePostfix = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePostfix == null) {
        break missingId;
      }

      id = ViewIds.subtitle_prefix;
      EllipsizeNoneTextView subtitlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePrefix == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.title_dynamic;
      AppCompatTextView titleDynamic = ViewBindings.findChildViewById(rootView, id);
      if (titleDynamic == null) {
        break missingId;
      }

      id = ViewIds.title_measured;
      AppCompatTextView titleMeasured = ViewBindings.findChildViewById(rootView, id);
      if (titleMeasured == null) {
        break missingId;
      }

      id = ViewIds.title_postfix;
      EllipsizeNoneTextView titlePostfix = ViewBindings.findChildViewById(rootView, id);
      if (titlePostfix == null) {
        break missingId;
      }

      id = ViewIds.title_prefix;
      EllipsizeNoneTextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (titlePrefix == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list. Every parameter after the
      // root has a type that appears more than once, so a swap between same-typed views would
      // still compile.
      return new CellPuiCapTitleRow2Binding((PuiFrameLayout) rootView, subtitleContainer,
          subtitleDynamic, subtitleMeasured, subtitlePostfix, subtitlePrefix, titleContainer,
          titleDynamic, titleMeasured, titlePostfix, titlePrefix);
    }
    // Only reached through a break. It throws a NullPointerException naming the id still in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
