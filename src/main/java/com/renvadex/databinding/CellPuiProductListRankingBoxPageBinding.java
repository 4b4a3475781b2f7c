/*
 * Binds a ranking page that holds four product cards separated by three divider views. inflate
 * builds the page from its layout and passes the root to bind. bind looks up the dividers first
 * and then each card root in turn. It hands every card root to ProductCardBinding4.bind, so the
 * four item fields are nested bindings rather than raw views. A page binding is returned only if
 * all seven children were found, every nested bind returned normally, and the root cast to
 * PuiFrameLayout succeeded.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiProductListRankingBoxPageBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final View divide3;

  /**
   * Each card is held as a ProductCardBinding4, so a card's inner views are reached through item1
   * to item4 instead of through more ID lookups on this page.
   */
  @NonNull
  public final ProductCardBinding4 item1;

  @NonNull
  public final ProductCardBinding4 item2;

  @NonNull
  public final ProductCardBinding4 item3;

  @NonNull
  public final ProductCardBinding4 item4;

  public CellPuiProductListRankingBoxPageBinding(@NonNull PuiFrameLayout root,
      @NonNull View divide1, @NonNull View divide2, @NonNull View divide3,
      @NonNull ProductCardBinding4 item1, @NonNull ProductCardBinding4 item2,
      @NonNull ProductCardBinding4 item3, @NonNull ProductCardBinding4 item4) {
    this.root = root;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.divide3 = divide3;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiProductListRankingBoxPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the page root are not turned into LayoutParams
    // until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductListRankingBoxPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done by the addView call below, so
    // a true flag needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_ranking_box_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductListRankingBoxPageBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      // Dividers are checked before cards. If divide2 and item3 are both absent, the exception
      // names divide2 and no card has been bound yet.
      id = ViewIds.divide1;
      View divide1 = ViewBindings.findChildViewById(rootView, id);
      if (divide1 == null) {
        break missingId;
      }

      id = ViewIds.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = ViewIds.divide3;
      View divide3 = ViewBindings.findChildViewById(rootView, id);
      if (divide3 == null) {
        break missingId;
      }

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Each card root is bound as its own ProductCardBinding4 right after it is found. A later
      // missing item therefore throws after earlier cards were already bound.
      ProductCardBinding4 binding_item1 = ProductCardBinding4.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      // Any exception thrown inside ProductCardBinding4.bind passes straight out of this method.
      // The missingId block reports only IDs looked up directly on this page.
      ProductCardBinding4 binding_item2 = ProductCardBinding4.bind(item2);

      id = ViewIds.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ProductCardBinding4 binding_item3 = ProductCardBinding4.bind(item3);

      id = ViewIds.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ProductCardBinding4 binding_item4 = ProductCardBinding4.bind(item4);

      // The cast requires the page root to be a PuiFrameLayout; any other type throws
      // ClassCastException.
      return new CellPuiProductListRankingBoxPageBinding((PuiFrameLayout) rootView, divide1,
          divide2, divide3, binding_item1, binding_item2, binding_item3, binding_item4);
    }
    // id holds the last value assigned before the break. Each break follows its own assignment, so
    // id is always the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
