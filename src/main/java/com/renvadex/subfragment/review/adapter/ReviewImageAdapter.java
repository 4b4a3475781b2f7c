/*
 * Shows a list of review Image items in a RecyclerView, building each row as a
 * ReviewDetailHorizontalViewHolder that receives the ReviewListView callback. The list starts
 * empty, and setImages swaps in the caller's list by reference. setImages makes no notify call, so
 * the caller must refresh the RecyclerView itself.
 */
package com.renvadex.subfragment.review.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.review.holder.ReviewDetailHorizontalViewHolder;
import com.renvadex.subfragment.review.holder.ReviewHolder;
import com.renvadex.subfragment.review.model.Image;
import com.renvadex.subfragment.review.ui.fragment.ReviewListView;

import java.util.ArrayList;
import java.util.List;

public final class ReviewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ReviewListView callback;

    @NonNull
    public List<Image> images;

    public ReviewImageAdapter(@NonNull ReviewListView callback){
        this.callback = callback;
        this.images = new ArrayList<>();
    }

    @Nullable
    public final Image getImage(int position){
        // List.get throws IndexOutOfBoundsException outside 0..size-1; null comes back only when
        // the list itself holds a null entry.
        return this.images.get(position);
    }

    public final void setImages(@NonNull List<Image> images){
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder must extend ReviewHolder, or this cast throws ClassCastException.
        ReviewHolder viewHolder = (ReviewHolder)holder;
        Image image = getImage(position);

        if(image != null){
            viewHolder.bind(image, position);
            // The tag lets code that only has the item View read back the Image bound to it; a
            // null image leaves both the content and the tag from the previous bind.
            viewHolder.itemView.setTag(image);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReviewDetailHorizontalViewHolder viewHolder = new ReviewDetailHorizontalViewHolder(callback, parent);
        // The recycle hook runs once on a fresh holder, so a new row starts in the same state as a
        // recycled one.
        viewHolder.onRecycled();
        return viewHolder;
    }
}
