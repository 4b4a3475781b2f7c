package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

/**
 * Typed handle to the exhibition banner cell. item0, item1 and item2 are nested
 * SoldOutProductItemBinding objects rather than plain views.
 */
public final class ExhibitionBannerBinding implements ViewBinding {
	@NonNull
	public final PuiFrameLayout rootView;

	@NonNull
	public final TouchEffectConstraintLayout bannerTitleArea;

	@NonNull
	public final TextView benefitText;

	/**
	 * item0 to item2 each wrap the container view found under the matching ID. That container is
	 * passed as the root view of the nested binding.
	 */
	@NonNull
	public final SoldOutProductItemBinding item0;

	@NonNull
	public final SoldOutProductItemBinding item1;

	@NonNull
	public final SoldOutProductItemBinding item2;

	@NonNull
	public final TouchEffectLinearLayout itemContainer;

	@NonNull
	public final TextView title;

	public ExhibitionBannerBinding(@NonNull PuiFrameLayout rootView,
 									@NonNull TouchEffectConstraintLayout bannerTitleArea,
									@NonNull TextView benefitText,
									@NonNull SoldOutProductItemBinding item0,
									@NonNull SoldOutProductItemBinding item1,
									@NonNull SoldOutProductItemBinding item2,
									@NonNull TouchEffectLinearLayout itemContainer,
									@NonNull TextView title) {
		this.rootView = rootView;
		this.bannerTitleArea = bannerTitleArea;
		this.benefitText = benefitText;
		this.item0 = item0;
		this.item1 = item1;
		this.item2 = item2;
		this.itemContainer = itemContainer;
		this.title = title;
	}

	@Override
	@NonNull
	public PuiFrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates the {@link ExhibitionBannerBinding} tree. The provided template
	 * layout resource view is used as the root of the inflated hierarchy. This root
	 * view must include the following, or binding will fail:
	 * <ul>
	 * <li>TouchEffectConstraintLayout &#064;id/banner_title_area
	 * <li>TextView &#064;id/benefit_text
	 * <li>SoldOutProductItemBinding &#064;id/item0, &#064;id/item1, &#064;id/item2
	 * <li>TouchEffectLinearLayout &#064;id/item_container
	 * <li>TextView &#064;id/title
	 * </ul>
	 */
	@NonNull
	public static ExhibitionBannerBinding inflate(@NonNull LayoutInflater inflater) {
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
	public static ExhibitionBannerBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached so the returned view is the layout root; parent only contributes
		// LayoutParams.
		View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_g, parent, false);
		// parent must be non-null when attachToParent is true.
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
	public static ExhibitionBannerBinding bind(@NonNull View rootView) {
		int id;
		// Seven lookups run in the fixed order banner_title_area, benefit_text, item0, item1,
		// item2, item_container, title. The block is left at the first null, so if item1 and title
		// are both absent, only item1 is named.
		missingId:
		{
			id = ViewIds.banner_title_area;
			TouchEffectConstraintLayout bannerTitleArea = ViewBindings.findChildViewById(rootView, id);
			if (bannerTitleArea == null) {
				break missingId;
			}

			id = ViewIds.benefit_text;
			TextView benefitText = ViewBindings.findChildViewById(rootView, id);
			if (benefitText == null) {
				break missingId;
			}

			id = ViewIds.item0;
			// The nested binding is created only after its container view has been found.
			SoldOutProductItemBinding item0;
			View itemsView0 = ViewBindings.findChildViewById(rootView, id);
			if (itemsView0 == null) {
				break missingId;
			}
			// id still holds item0 here, because the nested bind call does not change this local.
			item0 = SoldOutProductItemBinding.bind(itemsView0);

			id = ViewIds.item1;
			SoldOutProductItemBinding item1;
			View itemsView1 = ViewBindings.findChildViewById(rootView, id);
			if (itemsView1 == null) {
				break missingId;
			}
			item1 = SoldOutProductItemBinding.bind(itemsView1);

			id = ViewIds.item2;
			SoldOutProductItemBinding item2;
			View itemsView2 = ViewBindings.findChildViewById(rootView, id);
			if (itemsView2 == null) {
				break missingId;
			}
			item2 = SoldOutProductItemBinding.bind(itemsView2);

			id = ViewIds.item_container;
			TouchEffectLinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
			if (itemContainer == null) {
				break missingId;
			}

			id = ViewIds.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The layout root must be a PuiFrameLayout, or this cast throws ClassCastException.
			return new ExhibitionBannerBinding((PuiFrameLayout) rootView, bannerTitleArea, benefitText, item0, item1, item2, itemContainer, title);
		}
		// Reached only on a break, with id naming the first view that was not found.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
