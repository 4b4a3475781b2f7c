/*
 * Declares the data-binding shape for one host entry in a show-host dialog: a title, a
 * touch-effect item layout, a bordered image, a Lottie animation and a name label, plus a
 * ShowHostItemModel variable. A concrete subclass implements setShowHostItem to apply the model to
 * these views. bind attaches to a view already inflated from the show-host item layout and does
 * not inflate anything itself.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.subfragment.live11.models.ShowHostItemModel;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideBorderImageView;

public abstract class Live11ShowHostDialogItemBinding extends ViewDataBinding {
    /**
     * Meant to hold the item given through setShowHostItem; nothing in this class assigns it, so
     * it stays null until a subclass does.
     */
    public ShowHostItemModel showHostItem;
    public final LottieAnimationView itemAnimation;
    public final GlideBorderImageView itemImage;

    public final TextView itemNameTextView;

    public final TouchEffectLinearLayout itemLayout;
    public final LinearLayout rootLayout;
    public final TextView titleTextView;

    public abstract void setShowHostItem(ShowHostItemModel showHostItem);

    public Live11ShowHostDialogItemBinding(Object component, View root, int field, LinearLayout rootLayout, TextView titleTextView, TouchEffectLinearLayout itemLayout, GlideBorderImageView itemImage, LottieAnimationView itemAnimation, TextView itemNameTextView) {
        super(component, root, field);
        this.rootLayout = rootLayout;
        this.titleTextView = titleTextView;
        this.itemLayout = itemLayout;
        this.itemImage = itemImage;
        this.itemAnimation = itemAnimation;
        this.itemNameTextView = itemNameTextView;
    }

    public static Live11ShowHostDialogItemBinding bind(View root) {
        // Uses the default DataBindingComponent set for the process, which is null unless the app
        // has registered one.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    public static Live11ShowHostDialogItemBinding bind(View root, Object component) {
        // The layout ID tells the data binding library which binding class to create for this
        // view, and the cast relies on that layout mapping to this type.
        return (Live11ShowHostDialogItemBinding) bind(component, root, LayoutIds.layout_live11_show_host_dialog_item);
    }
}
