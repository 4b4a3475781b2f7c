package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

/**
 * Typed handle to the point information cell. titleText1 and titleText2 are separate TextViews
 * bound from IDs of the same names.
 */
public final class PointInformationBinding implements ViewBinding {
	@NonNull
	public final PuiFrameLayout rootView;

	@NonNull
	public final ImageView arrow;

	@NonNull
	public final TouchEffectLinearLayout contentView;

	@NonNull
	public final TextView titleText1;

	@NonNull
	public final TextView titleText2;

	public PointInformationBinding(@NonNull PuiFrameLayout rootView,
									@NonNull ImageView arrow,
									@NonNull TouchEffectLinearLayout contentView,
									@NonNull TextView titleText1,
									@NonNull TextView titleText2) {
		this.rootView = rootView;
		this.arrow = arrow;
		this.contentView = contentView;
		this.titleText1 = titleText1;
		this.titleText2 = titleText2;
	}

	@Override
	@NonNull
	public PuiFrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates the {@link PointInformationBinding} tree. The provided template
	 * layout resource view is used as the root of the inflated hierarchy. This root
	 * view must include the following, or binding will fail:
	 * <ul>
	 * <li>ImageView &#064;id/arrow
	 * <li>TouchEffectLinearLayout &#064;id/contentView
	 * <li>TextView &#064;id/titleText1
	 * <li>TextView &#064;id/titleText2
	 * </ul>
	 */
	@NonNull
	public static PointInformationBinding inflate(@NonNull LayoutInflater inflater) {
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
	public static PointInformationBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToParent false, inflate returns the inflated root; parent is used only for
		// LayoutParams.
		View root = inflater.inflate(LayoutIds.cell_pui_information_11paypoint, parent, false);
		// A true attachToParent requires a non-null parent.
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
	public static PointInformationBinding bind(@NonNull View rootView) {
		int id;
		// id always holds the ID being looked up. A break therefore reports the first absent view,
		// in the order arrow, contentView, titleText1, titleText2.
		missingId:
		{
			id = ViewIds.arrow;
			ImageView arrow = ViewBindings.findChildViewById(rootView, id);
			if (arrow == null) {
				break missingId;
			}

			id = ViewIds.contentView;
			TouchEffectLinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
			if (contentView == null) {
				break missingId;
			}

			// titleText1 and titleText2 share a type, so swapping their IDs would still compile
			// and would bind the wrong views.
			id = ViewIds.titleText1;
			TextView titleText1 = ViewBindings.findChildViewById(rootView, id);
			if (titleText1 == null) {
				break missingId;
			}

			id = ViewIds.titleText2;
			TextView titleText2 = ViewBindings.findChildViewById(rootView, id);
			if (titleText2 == null) {
				break missingId;
			}

			// The layout root must be a PuiFrameLayout, or this cast throws ClassCastException.
			return new PointInformationBinding((PuiFrameLayout) rootView, arrow, contentView, titleText1, titleText2);
		}
		// Only reached through a break. A NullPointerException is thrown instead of a binding.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
