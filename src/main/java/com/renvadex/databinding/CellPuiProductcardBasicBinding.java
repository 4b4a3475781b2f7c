/*
 * Gives typed access to the children of the cell_pui_productcard_basic layout, whose root must be
 * a PuiFrameLayout. Both inflate overloads inflate that layout, optionally add it to a parent, and
 * hand the result to bind. bind searches the tree for 48 children in a fixed order, wraps the
 * layoutDiscount child in its own ImageInfoBinding, and passes everything to the constructor,
 * which only stores it. Every field is public and final, so a binding keeps the views it was built
 * with for its whole life. When bind returns, no field is null; a missing child ends bind with an
 * exception naming that child's id instead.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.video.MainAutoStartVideoPlayer;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.OptionsView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.WatcherView;
import com.renvadex.view.text.StrokableTextView;

/**
 * Implements ViewBinding, so getRoot is the one member that code working with any binding can rely
 * on. The class is final, so no subclass can add fields that the constructor and bind would leave
 * unfilled.
 */
public final class CellPuiProductcardBasicBinding implements ViewBinding {
    /**
     * Outermost view of the layout: the very object bind received, cast to PuiFrameLayout. Unlike
     * the other fields it is not found by id, and getRoot returns it.
     */
    public final PuiFrameLayout root;

    /**
     * First in lookup order. If rootView lacks all the expected children, as when bind is given a
     * view from some other layout, the error names this id.
     */
    public final TextView advertiseStatement;
    /**
     * A ConstraintLayout Barrier is a helper rather than visible content, yet bind treats it like
     * any other required child: if the layout has no view with this id, bind fails at this id.
     */
    public final Barrier barrier;
    public final LinearLayout benefitContainer;
    public final ConstraintLayout bottomArea;
    public final ImageButton btnAd;
    public final LinearLayout btnQuestionHelp;
    public final ConstraintLayout counselAndDeliveryInfoLayout;
    public final TextView counselWithoutPaymentTxt;
    public final BenefitsView deliveryInfosContainer;
    public final FrameLayout discountLayout;
    public final TextView discountText;
    public final LinearLayout discountTextLayout;
    public final TextView freeCounselingRequestTxt;
    /**
     * Found by id among the children, so it is a different view from root. Compare
     * ProductTitlePriceBinding, where layout is the root itself.
     */
    public final TouchEffectLinearLayout layout;
    /**
     * The one field holding a binding rather than a view. bind finds the view with id
     * layoutDiscount and passes it to ImageInfoBinding.bind, so that view's own children are
     * reached through this object, not through fields of this class.
     */
    public final ImageInfoBinding layoutDiscount;
    public final LinearLayout layoutInfoA01;
    public final GlideImageView markEmergenSupply;
    public final ConstraintLayout maxDiscountLayout;
    public final TextView maxDiscountPrice;
    public final TextView maxDiscountText;
    public final TextView maxDiscountUnitOpt;
    public final TouchEffectRelativeLayout movie;
    public final ImageView movieImg;
    public final StrokableTextView oprice;
    public final GlideSoldOutAdultImageView prdImg;
    public final FrameLayout prdLayout;
    /**
     * ProductTitlePriceBinding looks up the same ViewIds.price. Each bind searches only below its
     * own rootView, so the two layouts can reuse the id without one binding picking up the other's
     * view.
     */
    public final TextView price;
    public final LinearLayout priceLayout;
    public final TextView priceWon;
    public final TextView priceWonTilt;
    public final TextView questionHelp;
    public final LinearLayout relatesArea;
    public final LinearLayout relatesContainer;
    public final LinearLayout reviewArea;
    public final ImageView reviewEventImage;
    public final ImageView reviewEventSeparator;
    public final ImageView reviewEventText;
    public final TextView selText;
    public final OptionsView shortcutView;
    public final TextView soldOutText;
    public final TextView specialText;
    public final LinearLayout specialTextLayout;
    public final TagViewGroup tagViewGroup;
    public final TextView textPhone;
    public final TextView title;
    /**
     * bind calls no method on this player; it only stores the reference, so starting or
     * configuring it is left to whoever holds the binding.
     */
    public final MainAutoStartVideoPlayer videoView;
    public final RatingView viewRating;
    /**
     * Last in lookup order: bind reaches its null check only after all 47 earlier lookups have
     * succeeded.
     */
    public final WatcherView watcherView;

    /**
     * Stores every argument as given, with no null or type checks; only bind ensures the values
     * are non-null and correctly typed. Parameters are positional and follow the field order: root
     * first, then alphabetical by field name. Many of them share the type TextView, so swapping
     * two of them in a call still compiles but wires the wrong views to the fields.
     */
    public CellPuiProductcardBasicBinding(PuiFrameLayout root, TextView advertiseStatement, Barrier barrier, LinearLayout benefitContainer, ConstraintLayout bottomArea, ImageButton btnAd, LinearLayout btnQuestionHelp, ConstraintLayout counselAndDeliveryInfoLayout, TextView counselWithoutPaymentTxt, BenefitsView deliveryInfosContainer, FrameLayout discountLayout, TextView discountText, LinearLayout discountTextLayout, TextView freeCounselingRequestTxt, TouchEffectLinearLayout layout, ImageInfoBinding layoutDiscount, LinearLayout layoutInfoA01, GlideImageView markEmergenSupply, ConstraintLayout maxDiscountLayout, TextView maxDiscountPrice, TextView maxDiscountText, TextView maxDiscountUnitOpt, TouchEffectRelativeLayout movie, ImageView movieImg, StrokableTextView oprice, GlideSoldOutAdultImageView prdImg, FrameLayout prdLayout, TextView price, LinearLayout priceLayout, TextView priceWon, TextView priceWonTilt, TextView questionHelp, LinearLayout relatesArea, LinearLayout relatesContainer, LinearLayout reviewArea, ImageView reviewEventImage, ImageView reviewEventSeparator, ImageView reviewEventText, TextView selText, OptionsView shortcutView, TextView soldOutText, TextView specialText, LinearLayout specialTextLayout, TagViewGroup tagViewGroup, TextView textPhone, TextView title, MainAutoStartVideoPlayer videoView, RatingView viewRating, WatcherView watcherView) {
        this.root = root;
        this.advertiseStatement = advertiseStatement;
        // Each assignment copies a reference, not a view. The binding and the layout tree share
        // the same view objects, so a change made through a field shows up in the tree.
        this.barrier = barrier;
        this.benefitContainer = benefitContainer;
        this.bottomArea = bottomArea;
        this.btnAd = btnAd;
        this.btnQuestionHelp = btnQuestionHelp;
        this.counselAndDeliveryInfoLayout = counselAndDeliveryInfoLayout;
        this.counselWithoutPaymentTxt = counselWithoutPaymentTxt;
        this.deliveryInfosContainer = deliveryInfosContainer;
        this.discountLayout = discountLayout;
        this.discountText = discountText;
        this.discountTextLayout = discountTextLayout;
        this.freeCounselingRequestTxt = freeCounselingRequestTxt;
        this.layout = layout;
        // Stores the nested ImageInfoBinding, not the raw view that was found for layoutDiscount.
        this.layoutDiscount = layoutDiscount;
        this.layoutInfoA01 = layoutInfoA01;
        this.markEmergenSupply = markEmergenSupply;
        this.maxDiscountLayout = maxDiscountLayout;
        this.maxDiscountPrice = maxDiscountPrice;
        this.maxDiscountText = maxDiscountText;
        this.maxDiscountUnitOpt = maxDiscountUnitOpt;
        this.movie = movie;
        this.movieImg = movieImg;
        this.oprice = oprice;
        this.prdImg = prdImg;
        this.prdLayout = prdLayout;
        this.price = price;
        this.priceLayout = priceLayout;
        this.priceWon = priceWon;
        this.priceWonTilt = priceWonTilt;
        this.questionHelp = questionHelp;
        this.relatesArea = relatesArea;
        this.relatesContainer = relatesContainer;
        this.reviewArea = reviewArea;
        this.reviewEventImage = reviewEventImage;
        this.reviewEventSeparator = reviewEventSeparator;
        this.reviewEventText = reviewEventText;
        this.selText = selText;
        this.shortcutView = shortcutView;
        this.soldOutText = soldOutText;
        this.specialText = specialText;
        this.specialTextLayout = specialTextLayout;
        this.tagViewGroup = tagViewGroup;
        this.textPhone = textPhone;
        this.title = title;
        this.videoView = videoView;
        this.viewRating = viewRating;
        this.watcherView = watcherView;
    }

    /**
     * Narrows the ViewBinding return type from View to PuiFrameLayout through a covariant
     * override, so callers can use the root's own methods without casting.
     */
    @Override
    public PuiFrameLayout getRoot() {
        // Returns the same stored object on every call.
        return root;
    }

    /**
     * Inflates with no parent. The root's layout_ attributes then have no parent to build layout
     * params from and are not applied. Callers that add the view to a container later must set
     * params themselves or use the three-argument overload.
     */
    public static CellPuiProductcardBasicBinding inflate(LayoutInflater inflater) {
        // Passes null with false. Passing true here would make the other overload call addView on
        // a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException. When attachToParent is false, parent may be null; it then only affects
     * how the root's layout params are made.
     */
    public static CellPuiProductcardBasicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes parent but sets attachToRoot to false. The parent then only supplies layout
        // params for the root, and inflate returns the inflated root itself. With true, inflate
        // would return parent, and bind would search the wrong tree.
        final View view = inflater.inflate(LayoutIds.cell_pui_productcard_basic, parent, false);
        if (attachToParent) {
            // Attaches explicitly, so view stays the layout root that bind needs while
            // attachToParent is still honoured.
            parent.addView(view);
        }
        // bind runs after the view has been added. If a required child is missing, the exception
        // is thrown while the view remains in parent.
        return bind(view);
    }

    /**
     * Looks up each required child of rootView in a fixed order and builds the binding only when
     * all are present. At the first missing one it stops, builds a message from that id's resource
     * name, and throws a NullPointerException with it. A view that is present but
     * of another class than expected fails with ClassCastException at its assignment instead of
     * counting as missing.
     */
    public static CellPuiProductcardBasicBinding bind(View rootView) {
        // Declared outside the labeled block so that its last value can still be read on the error
        // path after the block ends.
        int id;
        // Each step first stores the id it is about to search for, then nests the next step inside
        // the non-null branch. A full match returns from the innermost branch. Any null falls
        // straight out of all enclosing ifs with id still set to that step. Example: if
        // advertiseStatement and barrier are found but benefitContainer is null, id equals
        // ViewIds.benefitContainer when the block ends, and the thrown message names that id.
        missingId: {
            id = ViewIds.advertiseStatement;
            // findChildViewById searches only rootView's children and their descendants, never
            // rootView itself. If two descendants carry the same id, the first one found in child
            // order is returned. If rootView is not a ViewGroup, every lookup returns null, so
            // bind fails at once on this first id.
            TextView advertiseStatement = ViewBindings.findChildViewById(rootView, id);
            // Lookups run alphabetically by field name. When several children are missing, only
            // the first in that order is reported; restoring it can then expose the next missing
            // one.
            if (advertiseStatement != null) {
                id = ViewIds.barrier;
                Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    id = ViewIds.benefitContainer;
                    LinearLayout benefitContainer = ViewBindings.findChildViewById(rootView, id);
                    if (benefitContainer != null) {
                        id = ViewIds.bottomArea;
                        ConstraintLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
                        if (bottomArea != null) {
                            id = ViewIds.btn_ad;
                            ImageButton btnAd = ViewBindings.findChildViewById(rootView, id);
                            if (btnAd != null) {
                                id = ViewIds.btn_question_help;
                                LinearLayout btnQuestionHelp = ViewBindings.findChildViewById(rootView, id);
                                if (btnQuestionHelp != null) {
                                    id = ViewIds.counselAndDeliveryInfoLayout;
                                    ConstraintLayout counselAndDeliveryInfoLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (counselAndDeliveryInfoLayout != null) {
                                        id = ViewIds.counsel_without_payment_txt;
                                        TextView counselWithoutPaymentTxt = ViewBindings.findChildViewById(rootView, id);
                                        if (counselWithoutPaymentTxt != null) {
                                            id = ViewIds.deliveryInfosContainer;
                                            BenefitsView deliveryInfosContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (deliveryInfosContainer != null) {
                                                id = ViewIds.discount_layout;
                                                FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (discountLayout != null) {
                                                    id = ViewIds.discount_text;
                                                    TextView discountText = ViewBindings.findChildViewById(rootView, id);
                                                    if (discountText != null) {
                                                        id = ViewIds.discount_text_layout;
                                                        LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (discountTextLayout != null) {
                                                            id = ViewIds.free_counseling_request_txt;
                                                            TextView freeCounselingRequestTxt = ViewBindings.findChildViewById(rootView, id);
                                                            if (freeCounselingRequestTxt != null) {
                                                                id = ViewIds.layout;
                                                                TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
                                                                if (layout != null) {
                                                                    id = ViewIds.layoutDiscount;
                                                                    // Held as a plain View because it is only passed to
                                                                    // ImageInfoBinding.bind; no cast to a particular
                                                                    // class happens here.
                                                                    View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
                                                                    if (layoutDiscount != null) {
                                                                        // Builds the nested binding at once, before the
                                                                        // remaining lookups. Anything ImageInfoBinding.bind
                                                                        // throws propagates from here, and the later lookups
                                                                        // never run. If a later lookup fails instead, this
                                                                        // nested binding is discarded along with everything
                                                                        // else found so far.
                                                                        ImageInfoBinding binding_layoutDiscount = ImageInfoBinding.bind(layoutDiscount);
                                                                        id = ViewIds.layout_info_a_01;
                                                                        LinearLayout layoutInfoA01 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (layoutInfoA01 != null) {
                                                                            id = ViewIds.mark_emergen_supply;
                                                                            GlideImageView markEmergenSupply = ViewBindings.findChildViewById(rootView, id);
                                                                            if (markEmergenSupply != null) {
                                                                                id = ViewIds.maxDiscountLayout;
                                                                                ConstraintLayout maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (maxDiscountLayout != null) {
                                                                                    id = ViewIds.maxDiscountPrice;
                                                                                    TextView maxDiscountPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (maxDiscountPrice != null) {
                                                                                        id = ViewIds.maxDiscountText;
                                                                                        TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (maxDiscountText != null) {
                                                                                            id = ViewIds.maxDiscountUnitOpt;
                                                                                            TextView maxDiscountUnitOpt = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (maxDiscountUnitOpt != null) {
                                                                                                id = ViewIds.movie;
                                                                                                TouchEffectRelativeLayout movie = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (movie != null) {
                                                                                                    id = ViewIds.movie_img;
                                                                                                    ImageView movieImg = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (movieImg != null) {
                                                                                                        id = ViewIds.oprice;
                                                                                                        StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (oprice != null) {
                                                                                                            id = ViewIds.prd_img;
                                                                                                            GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (prdImg != null) {
                                                                                                                id = ViewIds.prd_layout;
                                                                                                                FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (prdLayout != null) {
                                                                                                                    id = ViewIds.price;
                                                                                                                    TextView price = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (price != null) {
                                                                                                                        id = ViewIds.priceLayout;
                                                                                                                        LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (priceLayout != null) {
                                                                                                                            id = ViewIds.priceWon;
                                                                                                                            TextView priceWon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (priceWon != null) {
                                                                                                                                id = ViewIds.priceWonTilt;
                                                                                                                                TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (priceWonTilt != null) {
                                                                                                                                    id = ViewIds.question_help;
                                                                                                                                    TextView questionHelp = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (questionHelp != null) {
                                                                                                                                        id = ViewIds.relatesArea;
                                                                                                                                        LinearLayout relatesArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (relatesArea != null) {
                                                                                                                                            id = ViewIds.relatesContainer;
                                                                                                                                            LinearLayout relatesContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (relatesContainer != null) {
                                                                                                                                                id = ViewIds.reviewArea;
                                                                                                                                                LinearLayout reviewArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (reviewArea != null) {
                                                                                                                                                    id = ViewIds.reviewEventImage;
                                                                                                                                                    ImageView reviewEventImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (reviewEventImage != null) {
                                                                                                                                                        id = ViewIds.reviewEventSeparator;
                                                                                                                                                        ImageView reviewEventSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (reviewEventSeparator != null) {
                                                                                                                                                            id = ViewIds.reviewEventText;
                                                                                                                                                            ImageView reviewEventText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (reviewEventText != null) {
                                                                                                                                                                id = ViewIds.sel_text;
                                                                                                                                                                TextView selText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (selText != null) {
                                                                                                                                                                    id = ViewIds.shortcutView;
                                                                                                                                                                    OptionsView shortcutView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (shortcutView != null) {
                                                                                                                                                                        id = ViewIds.sold_out_text;
                                                                                                                                                                        TextView soldOutText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (soldOutText != null) {
                                                                                                                                                                            id = ViewIds.special_text;
                                                                                                                                                                            TextView specialText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (specialText != null) {
                                                                                                                                                                                id = ViewIds.special_text_layout;
                                                                                                                                                                                LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (specialTextLayout != null) {
                                                                                                                                                                                    id = ViewIds.tagViewGroup;
                                                                                                                                                                                    TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (tagViewGroup != null) {
                                                                                                                                                                                        id = ViewIds.text_phone;
                                                                                                                                                                                        TextView textPhone = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (textPhone != null) {
                                                                                                                                                                                            id = ViewIds.title;
                                                                                                                                                                                            TextView title = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (title != null) {
                                                                                                                                                                                                id = ViewIds.videoView;
                                                                                                                                                                                                MainAutoStartVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (videoView != null) {
                                                                                                                                                                                                    id = ViewIds.view_rating;
                                                                                                                                                                                                    RatingView viewRating = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (viewRating != null) {
                                                                                                                                                                                                        id = ViewIds.watcherView;
                                                                                                                                                                                                        WatcherView watcherView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        // This check is the only way bind can return
                                                                                                                                                                                                        // normally; every null before it, and this one, ends
                                                                                                                                                                                                        // at the break below.
                                                                                                                                                                                                        if (watcherView != null) {
                                                                                                                                                                                                            // Reached only after every lookup above found a
                                                                                                                                                                                                            // view, so every field of the new binding is
                                                                                                                                                                                                            // non-null. The cast requires the layout's root to
                                                                                                                                                                                                            // be a PuiFrameLayout; any other type throws
                                                                                                                                                                                                            // ClassCastException here.
                                                                                                                                                                                                            return new CellPuiProductcardBasicBinding((PuiFrameLayout) rootView, advertiseStatement, barrier, benefitContainer, bottomArea, btnAd, btnQuestionHelp, counselAndDeliveryInfoLayout, counselWithoutPaymentTxt, deliveryInfosContainer, discountLayout, discountText, discountTextLayout, freeCounselingRequestTxt, layout, binding_layoutDiscount, layoutInfoA01, markEmergenSupply, maxDiscountLayout, maxDiscountPrice, maxDiscountText, maxDiscountUnitOpt, movie, movieImg, oprice, prdImg, prdLayout, price, priceLayout, priceWon, priceWonTilt, questionHelp, relatesArea, relatesContainer, reviewArea, reviewEventImage, reviewEventSeparator, reviewEventText, selText, shortcutView, soldOutText, specialText, specialTextLayout, tagViewGroup, textPhone, title, videoView, viewRating, watcherView);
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
            // Reached only when some lookup returned null, because a full match returns from
            // inside the nest. Leaving the block hands the id of that failed lookup to the error
            // path.
            break missingId;
        }
        // getResourceName turns id into a name of the form package:type/entry, and throws
        // Resources.NotFoundException if id is not a known resource. The local variable can share
        // the label's name because Java keeps labels and variables in separate namespaces.
        final String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null. Callers get either a fully populated binding or this
        // NullPointerException, whose message is the fixed prefix followed by the resource name of
        // the failed id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
