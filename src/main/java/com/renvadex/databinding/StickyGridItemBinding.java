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
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

/**
 * Typed handle to the sticky grid image text cell. Unlike the other bindings here, its root is a
 * TouchEffectFrameLayout.
 */
public final class StickyGridItemBinding implements ViewBinding {
	@NonNull
	public final TouchEffectFrameLayout rootView;

	@NonNull
	public final ImageView iconNew;

	/**
	 * Bound from the ID img, not from a matching name.
	 */
	@NonNull
	public final GlideImageView image;

	@NonNull
	public final TextView title;

	public StickyGridItemBinding(@NonNull TouchEffectFrameLayout rootView,
							@NonNull ImageView iconNew,
							@NonNull GlideImageView image,
							@NonNull TextView title) {
		this.rootView = rootView;
		this.iconNew = iconNew;
		this.image = image;
		this.title = title;
	}

	@Override
	@NonNull
	public TouchEffectFrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates the {@link StickyGridItemBinding} tree. The provided template
	 * layout resource view is used as the root of the inflated hierarchy. This root
	 * view must include the following, or binding will fail:
	 * <ul>
	 * <li>ImageView &#064;id/icon_new
	 * <li>GlideImageView &#064;id/img
	 * <li>TextView &#064;id/title
	 * </ul>
	 */
	@NonNull
	public static StickyGridItemBinding inflate(@NonNull LayoutInflater inflater) {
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
	public static StickyGridItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached so the returned view is the layout root, which bind casts below.
		View root = inflater.inflate(LayoutIds.cell_pui_gridlist_imgtext_col3_sticky, parent, false);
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
	public static StickyGridItemBinding bind(@NonNull View rootView) {
		int id;
		// id is updated before each lookup, so a break names the first absent view in the order
		// icon_new, img, title.
		missingId:
		{
			id = ViewIds.icon_new;
			ImageView iconNew = ViewBindings.findChildViewById(rootView, id);
			if (iconNew == null) {
				break missingId;
			}

			id = ViewIds.img;
			GlideImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = ViewIds.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The layout root must be a TouchEffectFrameLayout, not a PuiFrameLayout; any other
			// root type makes this cast throw ClassCastException.
			return new StickyGridItemBinding((TouchEffectFrameLayout) rootView, iconNew, image, title);
		}
		// Reached only on a break.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
