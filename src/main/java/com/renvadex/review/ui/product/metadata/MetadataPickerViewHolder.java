/*
 * Binds one JSONObject to a picker row: displayText goes to the text view, isSelected to the radio
 * button, and a debounced click on the whole row hands the item to the adapter's callback.
 */
package com.renvadex.review.ui.product.metadata;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.photoreviewlibrary.databinding.MetadataPickerItemBinding;
import com.renvadex.review.extention.ClickExtensionsKt;
import com.renvadex.review.toucheffect.TouchEffectConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class MetadataPickerViewHolder extends RecyclerView.ViewHolder {
   
    @NotNull
    public final MetadataPickerItemBinding binding;
    public MetadataPickerViewHolder(@NotNull View itemView) {
        super(itemView);
        itemView.getClass();
        MetadataPickerItemBinding itemBinding = MetadataPickerItemBinding.bind(itemView);
        itemBinding.getClass();
        this.binding = itemBinding;
    }

    public final void bind(@NotNull final JSONObject item, @NotNull final Function1 onItemClick) {
        item.getClass();
        onItemClick.getClass();
        // optString and optBoolean give an empty string and false for missing keys, so an item
        // without them shows blank and unchecked.
        this.binding.metadataPickerItemTextView.setText(item.optString("displayText"));
        this.binding.metadataPickerItemRadioButton.setChecked(item.optBoolean("isSelected"));
        TouchEffectConstraintLayout root = this.binding.getRoot();
        root.getClass();
        // The listener is replaced on every bind and captures this item, so a recycled row reports
        // its current item.
        ClickExtensionsKt.setDebouncedClickListener$default(root, 0L, (Function1)(new Function1() {
            public final void invoke(@NotNull View it) {
                it.getClass();
                onItemClick.invoke(item);
            }

            public Object invoke(Object p1) {
                this.invoke((View)p1);
                return Unit.INSTANCE;
            }
        }), 1, null);
    }
}
