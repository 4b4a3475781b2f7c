/*
 * Binds a product card: an image, a title, a price and unit, two option-price labels, a counsel
 * label, two layouts and a spacer under a touch-effect ConstraintLayout root. bind checks ten
 * children through nested null checks. Each failing branch stores the ID it was looking for in id,
 * and one throw at the end turns that ID into the error message. The root also serves as
 * itemLayout, so those two fields point at the same view.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductCardBinding3 implements ViewBinding {
    /**
     * This is the same object as itemLayout, because bind passes the root for both.
     */
    public final TouchEffectConstraintLayout root;
    public final TextView counsel;
    public final TouchEffectConstraintLayout itemLayout;
    public final TextView optPrcText0;
    public final TextView optPrcText1;
    public final GlideSoldOutAdultImageView prdImg;
    public final LinearLayout prdImgLayout;
    public final TextView prdTitle;
    public final TextView price;
    public final ConstraintLayout priceLayout;
    public final TextView priceUnit;
    public final Space space0;

    @Override
    public TouchEffectConstraintLayout getRoot() {
        return this.root;
    }

    public ProductCardBinding3(TouchEffectConstraintLayout root, TextView counsel, TouchEffectConstraintLayout itemLayout, TextView optPrcText0, TextView optPrcText1, GlideSoldOutAdultImageView prdImg, LinearLayout prdImgLayout, TextView prdTitle, TextView price, ConstraintLayout priceLayout, TextView priceUnit, Space space0) {
        this.root = root;
        this.counsel = counsel;
        this.itemLayout = itemLayout;
        this.optPrcText0 = optPrcText0;
        this.optPrcText1 = optPrcText1;
        this.prdImg = prdImg;
        this.prdImgLayout = prdImgLayout;
        this.prdTitle = prdTitle;
        this.price = price;
        this.priceLayout = priceLayout;
        this.priceUnit = priceUnit;
        this.space0 = space0;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one absent. On success
     * it returns a binding; otherwise it throws a NullPointerException naming the missing view's
     * resource.
     */
    public static ProductCardBinding3 bind(View view) {
        // id starts as the counsel ID, and no branch changes it when counsel is missing, so the
        // final throw then names counsel.
        int id = ViewIds.counsel;
        TextView counsel = ViewBindings.findChildViewById(view, id);
        if (counsel != null) {
            // This cast runs right after counsel is found and before the other lookups, so a root
            // of the wrong type throws ClassCastException even when later children are missing.
            TouchEffectConstraintLayout rootLayout = (TouchEffectConstraintLayout) view;
            int optPrcText0Id = ViewIds.optPrcText0;
            TextView optPrcText0 = ViewBindings.findChildViewById(view, optPrcText0Id);
            if (optPrcText0 != null) {
                int optPrcText1Id = ViewIds.optPrcText1;
                TextView optPrcText1 = ViewBindings.findChildViewById(view, optPrcText1Id);
                if (optPrcText1 != null) {
                    int prdImgId = ViewIds.prdImg;
                    GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(view, prdImgId);
                    if (prdImg != null) {
                        int prdImgLayoutId = ViewIds.prdImgLayout;
                        LinearLayout prdImgLayout = ViewBindings.findChildViewById(view, prdImgLayoutId);
                        if (prdImgLayout != null) {
                            int prdTitleId = ViewIds.prdTitle;
                            TextView prdTitle = ViewBindings.findChildViewById(view, prdTitleId);
                            if (prdTitle != null) {
                                int priceId = ViewIds.price;
                                TextView price = ViewBindings.findChildViewById(view, priceId);
                                if (price != null) {
                                    int priceLayoutId = ViewIds.priceLayout;
                                    ConstraintLayout priceLayout = ViewBindings.findChildViewById(view, priceLayoutId);
                                    if (priceLayout != null) {
                                        int priceUnitId = ViewIds.priceUnit;
                                        TextView priceUnit = ViewBindings.findChildViewById(view, priceUnitId);
                                        if (priceUnit != null) {
                                            int space0Id = ViewIds.space0;
                                            Space space0 = ViewBindings.findChildViewById(view, space0Id);
                                            if (space0 != null) {
                                                // rootLayout is passed twice, once as root and once
                                                // as itemLayout.
                                                return new ProductCardBinding3(rootLayout, counsel, rootLayout, optPrcText0, optPrcText1, prdImg, prdImgLayout, prdTitle, price, priceLayout, priceUnit, space0);
                                            }
                                            // This is reached only when every lookup except space0
                                            // has succeeded. Each else branch below works the same
                                            // way for its own view: for example, a missing price
                                            // leaves priceLayout, priceUnit and space0 unchecked
                                            // and sets id to priceId.
                                            id = space0Id;
                                        } else {
                                            id = priceUnitId;
                                        }
                                    } else {
                                        id = priceLayoutId;
                                    }
                                } else {
                                    id = priceId;
                                }
                            } else {
                                id = prdTitleId;
                            }
                        } else {
                            id = prdImgLayoutId;
                        }
                    } else {
                        id = prdImgId;
                    }
                } else {
                    id = optPrcText1Id;
                }
            } else {
                id = optPrcText0Id;
            }
        }
        // This is the only exit other than the return above. id holds the first lookup that
        // failed, and its resource name is read from the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
