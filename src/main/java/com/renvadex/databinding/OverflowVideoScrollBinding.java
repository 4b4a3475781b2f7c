package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.OverflowVideoContentsView;

/**
 * Only contents_view and itemContainer are looked up. When built through bind, contentsRoot is not
 * a separate child; it is the same PuiFrameLayout instance as rootView.
 */
public final class OverflowVideoScrollBinding implements ViewBinding {
	@NonNull
	public final PuiFrameLayout rootView;

	@NonNull
	public final OverflowVideoContentsView contentsView;

	@NonNull
	public final ConstraintLayout itemContainer;

	/**
	 * When created by bind, this refers to the same view as rootView, so changes made through
	 * either field affect one view.
	 */
	@NonNull
	public final PuiFrameLayout contentsRoot;

	public OverflowVideoScrollBinding(@NonNull PuiFrameLayout rootView,
									   @NonNull OverflowVideoContentsView contentsView,
									   @NonNull ConstraintLayout itemContainer,
									   @NonNull PuiFrameLayout contentsRoot) {
		this.rootView = rootView;
		this.contentsView = contentsView;
		this.itemContainer = itemContainer;
		this.contentsRoot = contentsRoot;
	}

	@Override
	@NonNull
	public PuiFrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates the {@link OverflowVideoScrollBinding} tree. The provided template
	 * layout resource view is used as the root of the inflated hierarchy. This root
	 * view must include the following, or binding will fail:
	 * <ul>
	 * <li>OverflowVideoContentsView &#064;id/contents_view
	 * <li>ConstraintLayout &#064;id/itemContainer
	 * </ul>
	 */
	@NonNull
	public static OverflowVideoScrollBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	/**
	 * Inflates a new view hierarchy from the specified parent. @see {@link #inflate(LayoutInflater)}
	 * @param inflater The LayoutInflater object that can be used to inflate the layout.
	 * @param parent Optional view to be the parent of the generated hierarchy.
	 * @param attachToParent Whether to attach the inflated hierarchy to the parent.
	 * 		If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
	 * @return A new instance of the binding wrapper class.
	 */
	@NonNull
	public static OverflowVideoScrollBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToParent false, inflate returns the inflated root, which bind needs. The
		// parent only provides LayoutParams here.
		View root = inflater.inflate(LayoutIds.cell_pui_contents_overflow_video_scroll, parent, false);
		// parent must be non-null whenever attachToParent is true.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Returns a new instance of binding class, bound to the specified root view.
	 * @param rootView View hierarchy corresponding to the binding wrapper layout.
	 * @return A new instance of the binding wrapper class.
	 */
	@NonNull
	public static OverflowVideoScrollBinding bind(@NonNull View rootView) {
		int id;
		// id is set before each lookup, so on a break it names the first absent view:
		// contents_view is checked first, then itemContainer.
		missingId:
		{
			id = ViewIds.contents_view;
			OverflowVideoContentsView contentsView = ViewBindings.findChildViewById(rootView, id);
			if (contentsView == null) {
				break missingId;
			}

			id = ViewIds.itemContainer;
			ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);

			if (itemContainer == null) {
				break missingId;
			}

			// The root view doubles as the contents root.
			return new OverflowVideoScrollBinding((PuiFrameLayout) rootView, contentsView, itemContainer, (PuiFrameLayout) rootView);
		}
		// Reached only on a break. The method then throws a NullPointerException instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
