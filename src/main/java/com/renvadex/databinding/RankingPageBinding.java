/*
 * Binds layout_hybrid_searchboard_pager_ranking_page, a LinearLayout page that holds ten rows,
 * each wrapped in a nested RankItemBinding. inflate builds the page and passes its root to bind.
 * bind treats the root itself as pageLayout, then finds row01 to row10 in that order and binds
 * each row as it goes. The constructor receives the ten nested bindings in row order, so each
 * field matches its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

public final class RankingPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind fills it by casting the root rather than by looking
   * up a child.
   */
  @NonNull
  public final LinearLayout pageLayout;

  @NonNull
  public final RankItemBinding row01;

  @NonNull
  public final RankItemBinding row02;

  @NonNull
  public final RankItemBinding row03;

  @NonNull
  public final RankItemBinding row04;

  @NonNull
  public final RankItemBinding row05;

  @NonNull
  public final RankItemBinding row06;

  @NonNull
  public final RankItemBinding row07;

  @NonNull
  public final RankItemBinding row08;

  @NonNull
  public final RankItemBinding row09;

  @NonNull
  public final RankItemBinding row10;

  /**
   * Takes the ten row bindings in row order. All of them share one type, so swapping two arguments
   * would compile and silently swap which row a field points to.
   */
  public RankingPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pageLayout,
      @NonNull RankItemBinding row01, @NonNull RankItemBinding row02, @NonNull RankItemBinding row03,
      @NonNull RankItemBinding row04, @NonNull RankItemBinding row05, @NonNull RankItemBinding row06,
      @NonNull RankItemBinding row07, @NonNull RankItemBinding row08, @NonNull RankItemBinding row09,
      @NonNull RankItemBinding row10) {
    this.rootView = rootView;
    this.pageLayout = pageLayout;
    this.row01 = row01;
    this.row02 = row02;
    this.row03 = row03;
    this.row04 = row04;
    this.row05 = row05;
    this.row06 = row06;
    this.row07 = row07;
    this.row08 = row08;
    this.row09 = row09;
    this.row10 = row10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RankingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_hybrid_searchboard_pager_ranking_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast first, so a root of another type throws ClassCastException before any row
   * lookup. Rows are then found in order; the first missing row id is reported in the
   * NullPointerException thrown.
   */
  public static RankingPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      LinearLayout pageLayout = (LinearLayout) rootView;

      id = R.id.row01;
      // Rows are fetched as plain View because RankItemBinding.bind does its own typed lookups
      // inside each row. Any exception from that nested bind propagates out of this method before
      // later rows are looked up.
      View row01 = ViewBindings.findChildViewById(rootView, id);
      if (row01 == null) {
        break missingId;
      }
      // Each row is bound as soon as it is found. Rows before a missing one are bound and then
      // discarded when bind throws.
      RankItemBinding bindRow01 = RankItemBinding.bind(row01);

      // With row02 absent, row01 has already been found and bound, id is R.id.row02 at the break,
      // and the message names row02.
      id = R.id.row02;
      View row02 = ViewBindings.findChildViewById(rootView, id);
      if (row02 == null) {
        break missingId;
      }
      RankItemBinding bindRow02 = RankItemBinding.bind(row02);

      id = R.id.row03;
      View row03 = ViewBindings.findChildViewById(rootView, id);
      if (row03 == null) {
        break missingId;
      }
      RankItemBinding bindRow03 = RankItemBinding.bind(row03);

      id = R.id.row04;
      View row04 = ViewBindings.findChildViewById(rootView, id);
      if (row04 == null) {
        break missingId;
      }
      RankItemBinding bindRow04 = RankItemBinding.bind(row04);

      id = R.id.row05;
      View row05 = ViewBindings.findChildViewById(rootView, id);
      if (row05 == null) {
        break missingId;
      }
      RankItemBinding bindRow05 = RankItemBinding.bind(row05);

      id = R.id.row06;
      View row06 = ViewBindings.findChildViewById(rootView, id);
      if (row06 == null) {
        break missingId;
      }
      RankItemBinding bindRow06 = RankItemBinding.bind(row06);

      id = R.id.row07;
      View row07 = ViewBindings.findChildViewById(rootView, id);
      if (row07 == null) {
        break missingId;
      }
      RankItemBinding bindRow07 = RankItemBinding.bind(row07);

      id = R.id.row08;
      View row08 = ViewBindings.findChildViewById(rootView, id);
      if (row08 == null) {
        break missingId;
      }
      RankItemBinding bindRow08 = RankItemBinding.bind(row08);

      id = R.id.row09;
      View row09 = ViewBindings.findChildViewById(rootView, id);
      if (row09 == null) {
        break missingId;
      }
      RankItemBinding bindRow09 = RankItemBinding.bind(row09);

      id = R.id.row10;
      View row10 = ViewBindings.findChildViewById(rootView, id);
      if (row10 == null) {
        break missingId;
      }
      // After row10, all eleven views are in hand. The second cast of rootView below yields the
      // same object already held as pageLayout.
      RankItemBinding bindRow10 = RankItemBinding.bind(row10);

      return new RankingPageBinding((LinearLayout) rootView, pageLayout, bindRow01, bindRow02,
          bindRow03, bindRow04, bindRow05, bindRow06, bindRow07, bindRow08, bindRow09, bindRow10);
    }
    // Only the first gap is reported. With rows 04 and 07 both missing, the message names row04
    // and row07 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
