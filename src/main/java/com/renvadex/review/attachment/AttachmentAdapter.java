/*
 * RecyclerView list adapter for photo-review attachments; AttachmentDiffCallback compares
 * submitted lists, and each row is an item_attachment view whose holder binds one PhotoReviewData.
 */
package com.renvadex.review.attachment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.review.data.PhotoReviewData;

import java.util.Objects;

public final class AttachmentAdapter extends ListAdapter<PhotoReviewData, AttachmentViewHolder> {
    public AttachmentAdapter() {
        super(new AttachmentDiffCallback());
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        bindAttachment(holder, position);
    }

    /**
     * Looks up the item at the adapter position in the current list and hands it to the holder.
     */
    public void bindAttachment(AttachmentViewHolder holder, int position) {
        Object item = getItem(position);
        holder.bind((PhotoReviewData) item);
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row view itself.
        return new AttachmentViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_attachment, parent, false)));
    }
}
