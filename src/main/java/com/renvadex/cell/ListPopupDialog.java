/*
 * Shows a titled selection list over Intro.instance, built from a JSON array of items with "title"
 * and "isSelected". The dialog passes its items, the anchor view and two position values to
 * ItemAdapter, which binds one row for each array entry. Tapping a row sends a click log, reloads
 * the anchor's block with the item if that item is not already selected, then dismisses the
 * dialog. The reload requires the anchor's tag to be a CellCreator.CellTag.
 */
package com.renvadex.cell;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.StyleResources;
import com.renvadex.databinding.StandardPopupDialogBinding;
import com.renvadex.databinding.StandardPopupDialogItemBinding;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListPopupDialog extends Dialog {

    public final JSONArray items;
    public final String title;
    public final View anchor;
    /**
     * position1 and position2 are passed on unchanged as the first two levels of the click-log
     * position.
     */
    public final int position1;
    public final int position2;

    public ListPopupDialog(@NonNull View anchor, @NonNull String title, @NonNull JSONArray items, final int position1, final int position2) {
        // Always uses Intro.instance as the context with the StandardPopup style, whatever the
        // anchor's context is.
        super(Intro.instance, StyleResources.StandardPopup);

        this.anchor = anchor;
        this.title = title;
        this.items = items;
        this.position1 = position1;
        this.position2 = position2;

        StandardPopupDialogBinding binding = StandardPopupDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        binding.title.setText(title);
        // The adapter holds this dialog so that a row tap can close it.
        binding.itemContainer.setAdapter(new ItemAdapter(items, anchor, this, position1, position2));

        // The close button only dismisses; it sends no log and triggers no reload.
        binding.closeButton.setOnClickListener(view -> dismissDialog(this, view));

        setCancelable(true);
    }

    public static void dismissDialog(final ListPopupDialog dialog, final View view) {
        dialog.dismiss();
    }

    public static final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        public final JSONArray items;
        public final View anchor;
        public final Dialog dialog;
        public final int position1;
        public final int position2;


        public ItemAdapter(@NonNull JSONArray items, @NonNull View anchor, @NonNull Dialog dialog, final int position1, final int position2) {
            this.items = items;
            this.anchor = anchor;
            this.dialog = dialog;
            this.position1 = position1;
            this.position2 = position2;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(Objects.requireNonNull(StandardPopupDialogItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            )));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

            final JSONObject item = items.optJSONObject(position);

            // Entries that are not JSON objects are skipped without binding.
            if (item == null) {
                return;
            }

            StandardPopupDialogItemBinding binding = holder.getBinding();
            binding.titleText.setText(item.optString("title"));
            // The selection state comes from "isSelected", which is false when the key is missing.
            binding.radioButton.setSelected(item.optBoolean("isSelected"));

            // With three items, position 2 satisfies 2 >= 2 and is the last row, so its divider is
            // hidden.
            boolean isLastItem = position >= items.length() - 1;
            binding.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

            // The item is stored as the view's tag so the click handler reads the item currently
            // bound to the row.
            binding.getRoot().setTag(item);

            binding.getRoot().setOnClickListener(view -> {
                Object clickTag = view.getTag();
                JSONObject clickItem = clickTag instanceof JSONObject ? (JSONObject) clickTag : null;

                if (clickItem == null) {
                    return;
                }

                TrackingLog trackingLog = new TrackingLog(clickItem);
                trackingLog.putIntField(Log20BodyField.POSITION_L1, position1);
                trackingLog.putIntField(Log20BodyField.POSITION_L2, position2);
                // The adapter position is 0-based and is logged 1-based, so the first row logs 1.
                // The value is the one captured at bind time.
                trackingLog.putIntField(Log20BodyField.POSITION_L3, (position + 1));
                ClickTracker.sendClickLog(view, trackingLog);

                // Tapping the row that is already selected only logs the click and closes the
                // dialog.
                if (!clickItem.optBoolean("isSelected")) {
                    final Object anchorTag = this.anchor.getTag();
                    // Precondition: the anchor's tag is a CellCreator.CellTag; its gridOption, the
                    // anchor and the chosen item are passed to PuiUtil.loadAjaxBlockSimple.
                    PuiUtil.loadAjaxBlockSimple(((CellCreator.CellTag) anchorTag).gridOption, this.anchor, clickItem, false, true);
                }

                this.dialog.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // The count includes any entries that are not objects.
            return items.length();
        }

        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            public final StandardPopupDialogItemBinding binding;

            public ItemViewHolder(StandardPopupDialogItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public final StandardPopupDialogItemBinding getBinding() {
                return binding;
            }
        }
    }
}
