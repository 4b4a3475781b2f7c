/*
 * Makes a ListAdapter appear endless: with two or more items it reports Integer.MAX_VALUE
 * positions and maps each back onto the real list by remainder, so scrolling wraps around; with
 * fewer items it behaves as a plain adapter.
 */
package co.vellezo.offerwall.ui.base.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InfiniteListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    private static final int VIRTUAL_COUNT_MULTIPLIER = 200;

    public InfiniteListAdapter(@NonNull DiffUtil.ItemCallback<T> callback) {
        super(callback);
    }

    /**
     * For example, with 3 items position 7 maps to 7 % 3 = 1; with fewer than two items every
     * position maps to 0.
     */
    public final int toRealPosition(int position) {
        return (getCurrentList().size() > 1) ? (position % getCurrentList().size()) : 0;
    }

    public final int getRealCount() {
        return (getCurrentList().size() > 1) ? getCurrentList().size() * VIRTUAL_COUNT_MULTIPLIER : 0;
    }

    @Override
    public int getItemCount() {
        if (getCurrentList().size() > 1) {
            return Integer.MAX_VALUE;
        }
        return super.getItemCount();
    }

    @Override
    public T getItem(int position) {
        return super.getItem(toRealPosition(position));
    }


}
