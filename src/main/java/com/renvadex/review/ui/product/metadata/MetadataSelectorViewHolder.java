/*
 * Binds one JSONObject to a text chip: the text comes from the item's text key and the styling
 * from its isSelected flag. A click passes the holder's current adapter position to the adapter's
 * callback, which uses it as the index into the item list.
 */
package com.renvadex.review.ui.product.metadata;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.photoreviewlibrary.ColorIds;
import com.renvadex.photoreviewlibrary.DrawableIds;
import com.renvadex.photoreviewlibrary.databinding.SingleTextViewBinding;
import com.renvadex.review.extention.ClickExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class MetadataSelectorViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final SingleTextViewBinding binding;
    public MetadataSelectorViewHolder(@NotNull View itemView) {
        super(itemView);
        itemView.getClass();
        SingleTextViewBinding itemBinding = SingleTextViewBinding.bind(itemView);
        itemBinding.getClass();
        this.binding = itemBinding;
    }

    public final void bind(@NotNull JSONObject item, @NotNull final Function1 onItemClick) {

        item.getClass();
        onItemClick.getClass();
        TextView textView = this.binding.secondTextView;
        textView.getClass();
        ClickExtensionsKt.setDebouncedClickListener$default(textView, 0L, (Function1)(new Function1() {
            public final void invoke(@NotNull View it) {
                it.getClass();
                // Position is read at click time, so it matches the list even after rows move
                // since binding.
                onItemClick.invoke(Integer.valueOf(getAdapterPosition()));
            }

            public Object invoke(Object p1) {
                this.invoke((View)p1);
                return Unit.INSTANCE;
            }
        }), 1, null);
        textView.setText(item.optString("text"));
        // Both branches set typeface, color and background, so a recycled view never keeps the
        // other state's look.
        if (item.optBoolean("isSelected")) {
            // Selected chips are bold with red text and a red bordered background; unselected ones
            // use the regular typeface, the g03 color and a transparent background.
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), ColorIds.eleven_st_red));
            textView.setBackground(textView.getContext().getDrawable(DrawableIds.bg_renvadex_red_border_radius_100));
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), ColorIds.g03));
            textView.setBackground(textView.getContext().getDrawable(DrawableIds.bg_transparent_m08_radius_100));
        }

    }
}
