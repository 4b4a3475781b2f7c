/*
 * Wraps an item view for a RecyclerView row and adds nothing beyond the base holder's constructor.
 */
package co.vellezo.offerwall.ui.base.brandlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class BrandViewHolder extends RecyclerView.ViewHolder {
    public BrandViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
