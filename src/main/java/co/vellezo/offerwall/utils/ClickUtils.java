/*
 * Attaches a click listener to a holder's row view that passes the holder's current adapter
 * position to a callback.
 */
package co.vellezo.offerwall.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ClickUtils {

    public static final void setClickListener(@NonNull RecyclerView.ViewHolder holder, @NonNull Function1<Integer, Unit> onClick) {
        View view = holder.itemView;
        view.setOnClickListener(view2 -> {
            int position = holder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned while the holder is unbound or its item is
            // being removed; such clicks are dropped.
            if (position != -1) {
                onClick.invoke(position);
            }
        });
    }
}
