/*
 * Shows contact items as rows with their name; tapping a row flips the item's selected flag, logs
 * a click and passes the item to the callback given at construction. The whole list is swapped at
 * once, either silently through setItems or with a full refresh through submitItems.
 * SpacingDecoration adds the same top and right gap to every row.
 */
package com.renvadex.contact;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.databinding.ContactSelectedLayoutBinding;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    private final Function1<? super ContactItem, Unit> onDeleteClick;
    /**
     * Starts empty so getItemCount returns 0 before any list is supplied; the list is held by
     * reference, not copied.
     */
    private List<ContactItem> items = CollectionsKt.emptyList();

    public ContactAdapter(Function1<? super ContactItem, Unit> onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh before the new list shows.
     */
    public final void setItems(List<ContactItem> items) {
        this.items = items;
    }

    public final void submitItems(List<ContactItem> items) {
        this.items = items;
        // Rebinds every visible row; there is no diffing, so all rows redraw even if one item
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.bind(items.get(i));
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ContactSelectedLayoutBinding binding = ContactSelectedLayoutBinding.inflate(inflater, parent, false);

        return new ContactViewHolder(binding);
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        private final ContactSelectedLayoutBinding binding;

        public ContactViewHolder(ContactSelectedLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(ContactItem item) {
            binding.itemTitle.setText(item.getName());
            // The listener captures the item bound now, and each rebind replaces it, so a recycled
            // row always acts on its current item.
            binding.getRoot().setOnClickListener(view -> deleteClicked(item, ContactAdapter.this, view));
        }

        /**
         * The adapter is passed in explicitly so this static method can reach the instance
         * callback.
         */
        private static void deleteClicked(ContactItem item, ContactAdapter adapter, View view) {
            // reverse selection state
            item.setSelected(!item.isSelected());

            // log
            TrackingLog log = new TrackingLog("/family_plus/sms_invite", "click.member_list.delete_btn");
            log.putStringField(Log20BodyField.BTN_NAME, "delete");
            ClickTracker.logClick(view, log);

            // Runs on every tap, whether the item has just been selected or deselected.
            adapter.onDeleteClick.invoke(item);
        }
    }

    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int topSpacing;
        private final int rightSpacing;

        /**
         * Values are applied to outRect unchanged, so they act as pixels despite the parameter
         * names.
         */
        public SpacingDecoration(int spacingTopDp, int spacingRightDp) {
            topSpacing = spacingTopDp;
            rightSpacing = spacingRightDp;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = this.topSpacing;
            outRect.left = 0;
            outRect.right = this.rightSpacing;
            outRect.bottom = 0;
        }
    }
}
