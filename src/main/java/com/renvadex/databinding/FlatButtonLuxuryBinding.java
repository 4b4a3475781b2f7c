package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * Typed handle to the flat luxury button cell, built from the IDs arrow, container and title.
 */
public final class FlatButtonLuxuryBinding implements ViewBinding {
	@NonNull
	public final PuiFrameLayout rootView;

	@NonNull
	public final AppCompatImageView arrow;

	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final TextView title;

	public FlatButtonLuxuryBinding(@NonNull PuiFrameLayout rootView,
									@NonNull AppCompatImageView arrow,
									@NonNull ConstraintLayout container,
									@NonNull TextView title
									) {
		this.rootView = rootView;
		this.arrow = arrow;
		this.container = container;
		this.title = title;
	}

	@Override
	@NonNull
	public PuiFrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates the {@link FlatButtonLuxuryBinding} tree. The provided template
	 * layout resource view is used as the root of the inflated hierarchy. This root
	 * view must include the following, or binding will fail:
	 * <ul>
	 * <li>AppCompatImageView &#064;id/arrow
	 * <li>ConstraintLayout &#064;id/container
	 * <li>TextView &#064;id/title
	 * </ul>
	 */
	@NonNull
	public static FlatButtonLuxuryBinding inflate(@NonNull LayoutInflater inflater) {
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
	public static FlatButtonLuxuryBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated without attaching so that bind receives the layout root itself and not the
		// parent.
		View root = inflater.inflate(LayoutIds.cell_pui_flat_button_luxury, parent, false);
		// Requires a non-null parent when attachToParent is true.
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
	public static FlatButtonLuxuryBinding bind(@NonNull View rootView) {
		int id;
		// id tracks the current lookup, so a break reports the first absent view in the order
		// arrow, container, title.
		missingId:
		{
			// The ID constants arrow and title are also used by other bindings here. Each lookup
			// starts from the rootView passed in.
			id = ViewIds.arrow;
			AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
			if (arrow == null) {
				break missingId;
			}

			id = ViewIds.container;
			ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = ViewIds.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The layout root must be a PuiFrameLayout, or this cast throws ClassCastException.
			return new FlatButtonLuxuryBinding((PuiFrameLayout) rootView, arrow, container, title);
		}
		// Only reached through a break. A NullPointerException is thrown instead of a binding.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
