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
 * Typed handle to the views of the cap list sorting cell. Every field is non-null when built
 * through bind, because bind constructs it only after each lookup succeeds.
 */
public final class CapListSortingBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final TouchEffectLinearLayout touchLayout;

    @NonNull
    public final TextView sortingSelectedText;

    @NonNull
    public final TextView reviewCountText;

    /**
     * Stores the given views as they are, so direct callers must keep the same non-null rule that
     * bind enforces.
     */
    public CapListSortingBinding(@NonNull PuiFrameLayout rootView,
                                  @NonNull ImageView arrowIcon,
                                  @NonNull TouchEffectLinearLayout touchLayout,
                                  @NonNull TextView sortingSelectedText,
                                  @NonNull TextView reviewCountText) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.touchLayout = touchLayout;
        this.sortingSelectedText = sortingSelectedText;
        this.reviewCountText = reviewCountText;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@link CapListSortingBinding} tree. The provided template
     * layout resource view is used as the root of the inflated hierarchy. This root
     * view must include the following, or binding will fail:
     * <ul>
     * <li>ImageView &#064;id/selectArrow
     * <li>TouchEffectLinearLayout &#064;id/selectTouch
     * <li>TextView &#064;id/text_cap_list_sorting_selected
     * <li>TextView &#064;id/text_review_count
     * </ul>
     */
    @NonNull
	public static CapListSortingBinding inflate(@NonNull LayoutInflater inflater) {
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
	public static CapListSortingBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout root itself rather
        // than parent, while parent still supplies the LayoutParams. The root is then added by
        // hand, so bind always receives the layout root.
        View root = inflater.inflate(LayoutIds.cell_pui_cap_list_sorting, parent, false);
        // When attachToParent is true, parent must be non-null.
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
	public static CapListSortingBinding bind(@NonNull View rootView) {
		int id;
        // id is overwritten just before each lookup, so after a break it holds the first ID that
        // was not found. Reordering these steps changes which name the message reports.
        missingId:
        {
			id = ViewIds.selectArrow;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
               break missingId;
            }

			id = ViewIds.selectTouch;
            TouchEffectLinearLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
            if (touchLayout == null) {
                break missingId;
            }

			id = ViewIds.text_cap_list_sorting_selected;
            TextView sortingSelectedText = ViewBindings.findChildViewById(rootView, id);
            if (sortingSelectedText == null) {
                break missingId;
            }
            
            id = ViewIds.text_review_count;
            TextView reviewCountText = ViewBindings.findChildViewById(rootView, id);            
            if (reviewCountText == null) {
                break missingId;
            }

            // The layout root must be a PuiFrameLayout, or this cast throws ClassCastException.
            return new CapListSortingBinding((PuiFrameLayout) rootView, arrowIcon, touchLayout,
                                            sortingSelectedText, reviewCountText);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
