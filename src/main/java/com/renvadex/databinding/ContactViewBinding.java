/*
 * Binds a layout with a ConstraintLayout root and thirty-four child views, among them an
 * IndexRecyclerView, two further RecyclerViews, a SearchEditText, a GifImageView and two Groups.
 * The inflate overloads build the tree from R.layout.contact_view and always finish in bind. bind
 * resolves each child by id and passes all of them to the constructor in one fixed order. getRoot
 * returns the root given to bind, and a binding holds only these references with no other state.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.contact.IndexRecyclerView;
import com.renvadex.contact.SearchEditText;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectView;
import com.renvadex.view.GifImageView;

/**
 * Every field is final and NonNull, and bind either returns a binding with all thirty-five
 * references set or throws, so no partly filled binding is produced.
 */
public final class ContactViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from id btn_cancel. Several fields have names that differ from their ids, so look up the
   * id in bind, not the field name, when editing the layout.
   */
  @NonNull
  public final TouchEffectImageView cancelButton;

  @NonNull
  public final TouchEffectView okButton;

  /**
   * A ConstraintLayout Group: setting its visibility changes the views it references.
   */
  @NonNull
  public final Group okGroup;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TouchEffectImageView searchClear;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Typed only as View, so any view class carrying id contact_search_layout is accepted.
   */
  @NonNull
  public final View searchLayout;

  @NonNull
  public final SearchEditText searchText;

  /**
   * Bound from id contact_view and typed as the custom IndexRecyclerView, so the layout must
   * declare that class for this id.
   */
  @NonNull
  public final IndexRecyclerView contactView;

  @NonNull
  public final View countDivider;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView countTitle;

  @NonNull
  public final View indexDivider;

  @NonNull
  public final View indexLayout;

  @NonNull
  public final TextView indexTitle;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final TextView infoText;

  /**
   * The view with id loading_indicator must be a GifImageView or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final GifImageView loadingIndicator;

  @NonNull
  public final ImageView noItemIcon;

  @NonNull
  public final ConstraintLayout noItemLayout;

  @NonNull
  public final TextView noItemText;

  @NonNull
  public final TextView noItemTitle;

  @NonNull
  public final View recommendArrow;

  @NonNull
  public final Group recommendGroup;

  @NonNull
  public final TextView recommendHint;

  @NonNull
  public final ImageView recommendIcon;

  @NonNull
  public final ConstraintLayout recommendLayout;

  @NonNull
  public final TextView recommendText;

  /**
   * A plain RecyclerView, separate from contactView and selectView; each of the three is looked up
   * by its own id.
   */
  @NonNull
  public final RecyclerView searchContactView;

  @NonNull
  public final View searchDivider;

  @NonNull
  public final RecyclerView selectView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  /**
   * Bound from id view_recommend, which is the last id bind looks up; it is also the last
   * constructor argument.
   */
  @NonNull
  public final TouchEffectView recommendView;

  /**
   * The parameter order matches the order in which bind passes the views. Many neighbours share a
   * type (TextView, View), so reordering here without changing bind still compiles but wires views
   * to the wrong fields.
   */
  public ContactViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectImageView cancelButton, @NonNull TouchEffectView okButton,
      @NonNull Group okGroup, @NonNull TextView okText, @NonNull TouchEffectImageView searchClear,
      @NonNull ImageView searchIcon, @NonNull View searchLayout, @NonNull SearchEditText searchText,
      @NonNull IndexRecyclerView contactView, @NonNull View countDivider,
      @NonNull TextView countText, @NonNull TextView countTitle, @NonNull View indexDivider,
      @NonNull View indexLayout, @NonNull TextView indexTitle, @NonNull View infoDivider,
      @NonNull TextView infoText, @NonNull GifImageView loadingIndicator,
      @NonNull ImageView noItemIcon, @NonNull ConstraintLayout noItemLayout,
      @NonNull TextView noItemText, @NonNull TextView noItemTitle, @NonNull View recommendArrow,
      @NonNull Group recommendGroup, @NonNull TextView recommendHint,
      @NonNull ImageView recommendIcon, @NonNull ConstraintLayout recommendLayout,
      @NonNull TextView recommendText, @NonNull RecyclerView searchContactView,
      @NonNull View searchDivider, @NonNull RecyclerView selectView, @NonNull TextView title,
      @NonNull View topDivider, @NonNull TouchEffectView recommendView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.okGroup = okGroup;
    this.okText = okText;
    this.searchClear = searchClear;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.contactView = contactView;
    this.countDivider = countDivider;
    this.countText = countText;
    this.countTitle = countTitle;
    this.indexDivider = indexDivider;
    this.indexLayout = indexLayout;
    this.indexTitle = indexTitle;
    this.infoDivider = infoDivider;
    this.infoText = infoText;
    this.loadingIndicator = loadingIndicator;
    this.noItemIcon = noItemIcon;
    this.noItemLayout = noItemLayout;
    this.noItemText = noItemText;
    this.noItemTitle = noItemTitle;
    this.recommendArrow = recommendArrow;
    this.recommendGroup = recommendGroup;
    this.recommendHint = recommendHint;
    this.recommendIcon = recommendIcon;
    this.recommendLayout = recommendLayout;
    this.recommendText = recommendText;
    this.searchContactView = searchContactView;
    this.searchDivider = searchDivider;
    this.selectView = selectView;
    this.title = title;
    this.topDivider = topDivider;
    this.recommendView = recommendView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so the root's layout_ attributes from XML are not turned into
    // layout parameters until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the new root rather than the parent; a
    // given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.contact_view, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and builds the binding only if all are found. On
   * the first missing id, a NullPointerException naming its resource is thrown.
   */
  @NonNull
  public static ContactViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the missing view in the exception
    // message.
    int id;
    missingId: {
      // The first lookup, so when several ids are missing only btn_cancel is reported; fixing it
      // can bring up the next missing id on the following run.
      id = R.id.btn_cancel;
      TouchEffectImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TouchEffectView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btn_ok_group;
      // Groups are Views, so they are found by id like any other child.
      Group okGroup = ViewBindings.findChildViewById(rootView, id);
      if (okGroup == null) {
        break missingId;
      }

      id = R.id.btn_ok_text;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.contact_search_clear;
      TouchEffectImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.contact_search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.contact_search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.contact_search_text;
      SearchEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The generic result is cast to IndexRecyclerView on assignment, so a view of another class
      // with this id throws ClassCastException, not the missing-id exception.
      id = R.id.contact_view;
      IndexRecyclerView contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      id = R.id.count_divider;
      View countDivider = ViewBindings.findChildViewById(rootView, id);
      if (countDivider == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.count_title;
      TextView countTitle = ViewBindings.findChildViewById(rootView, id);
      if (countTitle == null) {
        break missingId;
      }

      id = R.id.index_divider;
      View indexDivider = ViewBindings.findChildViewById(rootView, id);
      if (indexDivider == null) {
        break missingId;
      }

      id = R.id.index_layout;
      View indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.index_title;
      TextView indexTitle = ViewBindings.findChildViewById(rootView, id);
      if (indexTitle == null) {
        break missingId;
      }

      id = R.id.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      GifImageView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.no_item_icon;
      ImageView noItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (noItemIcon == null) {
        break missingId;
      }

      // Views inside nested layouts are still found, because each direct child's whole subtree is
      // searched.
      id = R.id.no_item_layout;
      ConstraintLayout noItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (noItemLayout == null) {
        break missingId;
      }

      id = R.id.no_item_text;
      TextView noItemText = ViewBindings.findChildViewById(rootView, id);
      if (noItemText == null) {
        break missingId;
      }

      id = R.id.no_item_title;
      TextView noItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (noItemTitle == null) {
        break missingId;
      }

      id = R.id.recommend_arrow;
      View recommendArrow = ViewBindings.findChildViewById(rootView, id);
      if (recommendArrow == null) {
        break missingId;
      }

      id = R.id.recommend_group;
      Group recommendGroup = ViewBindings.findChildViewById(rootView, id);
      if (recommendGroup == null) {
        break missingId;
      }

      id = R.id.recommend_hint;
      TextView recommendHint = ViewBindings.findChildViewById(rootView, id);
      if (recommendHint == null) {
        break missingId;
      }

      id = R.id.recommend_icon;
      ImageView recommendIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendIcon == null) {
        break missingId;
      }

      id = R.id.recommend_layout;
      ConstraintLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.recommend_text;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      // Found independently of contact_view and select_view; a missing one stops the lookups here
      // even if the others exist.
      id = R.id.search_contact_view;
      RecyclerView searchContactView = ViewBindings.findChildViewById(rootView, id);
      if (searchContactView == null) {
        break missingId;
      }

      id = R.id.search_divider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.select_view;
      RecyclerView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      // The lookup is limited to views below this root, so a view with id title elsewhere in the
      // window is not picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The last required lookup; only after it succeeds is the binding constructed.
      id = R.id.view_recommend;
      TouchEffectView recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only when every child was found.
      return new ContactViewBinding((ConstraintLayout) rootView, cancelButton, okButton, okGroup,
          okText, searchClear, searchIcon, searchLayout, searchText, contactView, countDivider,
          countText, countTitle, indexDivider, indexLayout, indexTitle, infoDivider, infoText,
          loadingIndicator, noItemIcon, noItemLayout, noItemText, noItemTitle, recommendArrow,
          recommendGroup, recommendHint, recommendIcon, recommendLayout, recommendText,
          searchContactView, searchDivider, selectView, title, topDivider, recommendView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
