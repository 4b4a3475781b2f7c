/*
 * Shows JSONObject items as a single-choice list, keeping the chosen row in selectedIndex and its
 * isSelected flag in the JSON itself. A click clears the flag on the previous row, sets it on the
 * clicked one and rebinds both through notifyItemChanged. The view holder then draws the radio
 * button from the flag.
 */
package com.renvadex.review.ui.product.metadata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.photoreviewlibrary.LayoutIds;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class MetadataPickerAdapter extends RecyclerView.Adapter {
    @NotNull
    public final List items;

    /**
     * Negative means nothing chosen yet; getSelectedItem needs it to be a valid index.
     */
    public int selectedIndex;
    public MetadataPickerAdapter(@NotNull List items, int selectedIndex) {

        super();
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @NotNull
    public final JSONObject getSelectedItem() {
        return (JSONObject)this.items.get(this.selectedIndex);
    }

    public void bindItem(@NotNull MetadataPickerViewHolder vh, int position) {


        ((MetadataPickerViewHolder) vh).bind((JSONObject) this.items.get(position), (Function1) (new Function1() {
            public final void invoke(@NotNull JSONObject event) {
                event.getClass();
                try {
                    // With no prior choice, the clicked row is treated as the previous one, so the
                    // clearing step never reads a negative index and is simply overridden next.
                    if (MetadataPickerAdapter.this.selectedIndex < 0) {
                        MetadataPickerAdapter.this.selectedIndex = vh.getAdapterPosition();
                    }
                    ((JSONObject) MetadataPickerAdapter.this.items.get(selectedIndex)).put("isSelected", false);
                    MetadataPickerAdapter.this.notifyItemChanged(MetadataPickerAdapter.this.selectedIndex);
                    // The position is read at click time, not captured at bind time, so it stays
                    // right after rows move.
                    MetadataPickerAdapter.this.selectedIndex = vh.getAdapterPosition();

                    ((JSONObject) MetadataPickerAdapter.this.items.get(selectedIndex)).put("isSelected", true);
                    MetadataPickerAdapter.this.notifyItemChanged(MetadataPickerAdapter.this.selectedIndex);
                } catch (JSONException e) {
                    // JSONException from put is rethrown unchecked, since the callback cannot
                    // declare it.
                    throw sneakyThrow(e);
                }
            }

            public Object invoke(Object p1) {
                this.invoke((JSONObject) p1);
                return Unit.INSTANCE;
            }
        }));
    }


    @Override
    @NotNull
    public MetadataPickerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        parent.getClass();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_metadata_picker, parent, false));
        return new MetadataPickerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        this.bindItem((MetadataPickerViewHolder) holder, position);
    }

    // Rethrows a checked exception unchanged, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
