/*
 * Builds a holder of typed references to the views of one grid cell, either from a view the caller
 * already has (bind) or by inflating the layout first (inflate and inflateWithGroup, which both
 * end in bind). bind looks up the 26 required child ids one after another. Before each lookup it
 * writes the id into a local, so a failure can name that id. It then passes every found view to
 * the constructor in a fixed positional order. All fields are final and set once, so there is no
 * shared or changing state, and every child listed is required.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.video.ProductTimelineVideoPlayer;
import com.renvadex.view.GlideBorderImageView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;

/**
 * Holds direct references to the views of the best-live product grid cell, so callers skip
 * repeated lookups. Instances come only from bind, which returns a complete binding or
 * throws. That makes every field non-null once an object exists.
 */
public final class ProductGridBestLiveBinding implements ViewBinding {

    /**
     * The view passed to bind and returned by getRoot. The same object is stored again in root.
     */
    @NonNull
    public final PuiFrameLayout rootView;

    /**
     * Typed as a plain View, so bind applies no cast, and a view of any class with the id dim is
     * accepted.
     */
    @NonNull
    public final View dim;

    /**
     * Also a plain View with no cast, found under the id dim_bottom_area.
     */
    @NonNull
    public final View dimBottomArea;

    /**
     * One of three FrameLayout fields, with optionContainer and prdLayout. The constructor tells
     * them apart only by argument position.
     */
    @NonNull
    public final FrameLayout etcContainer;

    /**
     * Found by the fourth lookup, the last one made before bind casts the root.
     */
    @NonNull
    public final ImageView ivPlay;

    /**
     * Not a separate lookup: bind passes the root view here as well, so root and rootView are the
     * same object in every instance bind creates.
     */
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final TouchEffectRelativeLayout movie;

    @NonNull
    public final FrameLayout optionContainer;

    /**
     * Shares the ConstraintLayout type with profileContainer. Swapping the two arguments would
     * still compile but bind the wrong views.
     */
    @NonNull
    public final ConstraintLayout playerController;

    @NonNull
    public final GlideImageView prdImg;

    /**
     * Found under the id prd_img_big, separately from prdImg. A view there of any class other than
     * GlideSoldOutAdultImageView or a subclass makes the cast in bind throw ClassCastException.
     */
    @NonNull
    public final GlideSoldOutAdultImageView prdImgBig;

    @NonNull
    public final CardView prdImgCard;

    @NonNull
    public final FrameLayout prdLayout;

    @NonNull
    public final TextView prdOption;

    @NonNull
    public final TextView price;

    @NonNull
    public final LinearLayout priceContainer;

    @NonNull
    public final TextView priceWon;

    @NonNull
    public final TextView priceWonTilt;

    /**
     * Cast to TouchEffectConstraintLayout in bind. A view under this id of any other class throws
     * ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull
    public final TouchEffectConstraintLayout productContainer;

    @NonNull
    public final ConstraintLayout profileContainer;

    @NonNull
    public final TextView rankTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvPlayTime;

    @NonNull
    public final TextView userId;

    @NonNull
    public final GlideBorderImageView userImg;

    /**
     * bind only casts and stores this player. The binding itself never calls anything on it.
     */
    @NonNull
    public final ProductTimelineVideoPlayer videoView;

    @NonNull
    public final TextView viewCountText;

    @NonNull
    public final TextView vodTitle;

    public ProductGridBestLiveBinding(@NonNull PuiFrameLayout rootView, @NonNull View view,
                                       @NonNull View view2, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
                                       @NonNull PuiFrameLayout puiFrameLayout, @NonNull TouchEffectRelativeLayout touchEffectRelativeLayout,
                                       @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout,
                                       @NonNull GlideImageView glideImageView, @NonNull GlideSoldOutAdultImageView glideSoldOutAdultImageView,
                                       @NonNull CardView cardView, @NonNull FrameLayout frameLayout3, @NonNull TextView textView,
                                       @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull TextView textView3,
                                       @NonNull TextView textView4, @NonNull TouchEffectConstraintLayout touchEffectConstraintLayout, @NonNull ConstraintLayout constraintLayout2,
                                       @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
                                       @NonNull TextView textView8, @NonNull GlideBorderImageView glideBorderImageView, @NonNull ProductTimelineVideoPlayer productTimelineVideoPlayer,
                                       @NonNull TextView textView9, @NonNull TextView textView10) {
        this.rootView = rootView;
        this.dim = view;
        this.dimBottomArea = view2;
        this.etcContainer = frameLayout;
        this.ivPlay = imageView;
        this.root = puiFrameLayout;
        this.movie = touchEffectRelativeLayout;
        this.optionContainer = frameLayout2;
        this.playerController = constraintLayout;
        this.prdImg = glideImageView;
        this.prdImgBig = glideSoldOutAdultImageView;
        this.prdImgCard = cardView;
        this.prdLayout = frameLayout3;
        this.prdOption = textView;
        this.price = textView2;
        this.priceContainer = linearLayout;
        this.priceWon = textView3;
        this.priceWonTilt = textView4;
        this.productContainer = touchEffectConstraintLayout;
        this.profileContainer = constraintLayout2;
        this.rankTitle = textView5;
        this.title = textView6;
        this.tvPlayTime = textView7;
        this.userId = textView8;
        this.userImg = glideBorderImageView;
        this.videoView = productTimelineVideoPlayer;
        this.viewCountText = textView9;
        this.vodTitle = textView10;
    }

    /**
     * Narrows ViewBinding's View return type to PuiFrameLayout, so callers get the concrete root
     * type without casting.
     */
    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up every required child in a fixed order and stops at the first one that is missing.
     * A missing view makes it throw NullPointerException. A
     * child whose class differs from its cast type throws ClassCastException instead.
     */
    public static ProductGridBestLiveBinding bind(@NonNull View view) {
        // Each step sets i first and then looks up that id, so when a lookup returns null, i
        // already names the missing child as control falls through to the throw. For example, if
        // dim, dim_bottom_area and etcContainer are found but iv_play is not, every later if is
        // skipped, i equals ViewIds.iv_play, and the root cast is never reached.
        int i = ViewIds.dim;
        // ViewBindings.findChildViewById searches below view but skips view itself, and returns
        // null when no view has the id. dim needs no cast because the field is a plain View.
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = ViewIds.dim_bottom_area;
            View findChildViewById2 = ViewBindings.findChildViewById(view, i);
            if (findChildViewById2 != null) {
                i = ViewIds.etcContainer;
                // In Java, casting null yields null, so a missing child still reaches the null
                // check below. Only a found view of another class throws ClassCastException, and
                // it does so here, before the check.
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = ViewIds.iv_play;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        // The root is cast only after the first four children were found. A root
                        // that is not a PuiFrameLayout throws ClassCastException, but a missing
                        // earlier child breaks out to the throw before this cast is reached.
                        PuiFrameLayout puiFrameLayout = (PuiFrameLayout) view;
                        i = ViewIds.movie;
                        // From this lookup on, the root has already been cast, so a root of the
                        // wrong type is reported ahead of any child missing below this point.
                        TouchEffectRelativeLayout touchEffectRelativeLayout = (TouchEffectRelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (touchEffectRelativeLayout != null) {
                            i = ViewIds.optionContainer;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                            if (frameLayout2 != null) {
                                i = ViewIds.playerController;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout != null) {
                                    i = ViewIds.prdImg;
                                    GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
                                    if (glideImageView != null) {
                                        i = ViewIds.prd_img_big;
                                        GlideSoldOutAdultImageView glideSoldOutAdultImageView = (GlideSoldOutAdultImageView) ViewBindings.findChildViewById(view, i);
                                        if (glideSoldOutAdultImageView != null) {
                                            i = ViewIds.prdImgCard;
                                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
                                            if (cardView != null) {
                                                i = ViewIds.prd_layout;
                                                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                if (frameLayout3 != null) {
                                                    i = ViewIds.prdOption;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView != null) {
                                                        i = ViewIds.price;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView2 != null) {
                                                            i = ViewIds.priceContainer;
                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (linearLayout != null) {
                                                                i = ViewIds.priceWon;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (textView3 != null) {
                                                                    i = ViewIds.priceWonTilt;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView4 != null) {
                                                                        i = ViewIds.productContainer;
                                                                        TouchEffectConstraintLayout touchEffectConstraintLayout = (TouchEffectConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (touchEffectConstraintLayout != null) {
                                                                            i = ViewIds.profileContainer;
                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (constraintLayout2 != null) {
                                                                                i = ViewIds.rankTitle;
                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (textView5 != null) {
                                                                                    i = ViewIds.title;
                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (textView6 != null) {
                                                                                        i = ViewIds.tv_play_time;
                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (textView7 != null) {
                                                                                            i = ViewIds.userId;
                                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (textView8 != null) {
                                                                                                i = ViewIds.userImg;
                                                                                                GlideBorderImageView glideBorderImageView = (GlideBorderImageView) ViewBindings.findChildViewById(view, i);
                                                                                                if (glideBorderImageView != null) {
                                                                                                    i = ViewIds.videoView;
                                                                                                    // The video player lookup follows the same pattern.
                                                                                                    // The binding is built only if this and the two text
                                                                                                    // lookups after it are also non-null.
                                                                                                    ProductTimelineVideoPlayer productTimelineVideoPlayer = (ProductTimelineVideoPlayer) ViewBindings.findChildViewById(view, i);
                                                                                                    if (productTimelineVideoPlayer != null) {
                                                                                                        i = ViewIds.view_count_text;
                                                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (textView9 != null) {
                                                                                                            i = ViewIds.vod_title;
                                                                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (textView10 != null) {
                                                                                                                // puiFrameLayout is passed twice, first for rootView
                                                                                                                // and sixth for root. The other 26 arguments are the
                                                                                                                // found children, in the constructor's order.
                                                                                                                return new ProductGridBestLiveBinding(puiFrameLayout, findChildViewById, findChildViewById2, frameLayout, imageView, puiFrameLayout, touchEffectRelativeLayout, frameLayout2, constraintLayout, glideImageView, glideSoldOutAdultImageView, cardView, frameLayout3, textView, textView2, linearLayout, textView3, textView4, touchEffectConstraintLayout, constraintLayout2, textView5, textView6, textView7, textView8, glideBorderImageView, productTimelineVideoPlayer, textView9, textView10);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        // getResourceName returns the full name in the form package:type/entry, and that name is
        // appended to the message. The exception type is NullPointerException even though nothing
        // was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and never attaches. With no parent, the inflater has no type to
     * build layout params from, so the root's layout attributes are not turned into params here.
     */
    public static ProductGridBestLiveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithGroup(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup while attachToRoot is false lets the inflater create layout params of
     * viewGroup's type for the root without adding it. Whether it is added is decided by z alone.
     */
    public static ProductGridBestLiveBinding inflateWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_product_grid_best_live, viewGroup, false);
        if (z) {
            // Reached only when z is true, and a null viewGroup then throws NullPointerException.
            // inflate always passes false, so it never reaches this line.
            viewGroup.addView(inflate);
        }
        // bind throws when the layout lacks a required id, so this method can also throw, even
        // after the view was already added to viewGroup.
        return bind(inflate);
    }
}
