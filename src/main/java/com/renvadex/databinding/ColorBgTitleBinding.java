package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * Typed handle to the color background title cell. The fields firstTitle and secondTitle do not
 * share their names with their IDs.
 */
public final class ColorBgTitleBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final TextView secondTitle;

    public ColorBgTitleBinding(@NonNull PuiFrameLayout rootView,
                                @NonNull ConstraintLayout mainLayout,
                                @NonNull TextView firstTitle,
                                @NonNull TextView secondTitle) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@link ColorBgTitleBinding} tree. The provided template
     * layout resource view is used as the root of the inflated hierarchy. This root
     * view must include the following, or binding will fail:
     * <ul>
     * <li>ConstraintLayout &#064;id/mainLayout
     * <li>first title TextView &#064;id/title1
     * <li>second title TextView &#064;id/title2
     * </ul>
     */
    @NonNull
	public static ColorBgTitleBinding inflate(@NonNull LayoutInflater inflater) {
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
	public static ColorBgTitleBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root and not parent.
        // Attaching happens separately below.
        View root = inflater.inflate(LayoutIds.cell_pui_contents_color_bg_title, parent, false);
        // A true attachToParent needs a non-null parent.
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
	public static ColorBgTitleBinding bind(@NonNull View rootView) {
		int id;
        // id always holds the ID of the lookup in progress, so a break reports the first absent
        // view. The checks run in the order mainLayout, title1, title2.
        missingId:
        {
			id = ViewIds.mainLayout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
               break missingId;
            }

			// firstTitle is bound from title1 and secondTitle from title2. Swapping these IDs
			// would still compile and would bind the wrong view.
			id = ViewIds.title1;
            TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstTitle == null) {
                break missingId;
            }

			id = ViewIds.title2;
            TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondTitle == null) {
               break missingId;
            }

            // Fails with ClassCastException unless the layout root is a PuiFrameLayout.
            return new ColorBgTitleBinding((PuiFrameLayout) rootView, mainLayout, firstTitle, secondTitle);
        }
        // Only reached through a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
