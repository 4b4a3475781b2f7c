/*
 * Shows JSONObject items as selectable chips and applies selection rules when one is clicked. The
 * click handler toggles the clicked item's isSelected flag, then clears other items' flags by the
 * allowMultiple and exclusive rules. It then reports the whole list to the view model and rebinds
 * every row. The view holder only reads the flags, so all selection state lives in the shared JSON
 * objects.
 */
package com.renvadex.review.ui.product.metadata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.review.ui.product.ProductReviewViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class MetadataSelectorAdapter extends RecyclerView.Adapter {

    @NotNull
    public final List items;

    public final boolean allowMultiple;

    @NotNull
    public final ProductReviewViewModel reviewViewModel;

    public MetadataSelectorAdapter(@NotNull List items,
                                   @NotNull ProductReviewViewModel reviewViewModel,
                                   boolean allowMultiple) {
        super();
        this.items = items;
        this.reviewViewModel = reviewViewModel;
        this.allowMultiple = allowMultiple;
    }

    public void bindItem(@NotNull MetadataSelectorViewHolder vh, int position) {
        vh.bind((JSONObject) items.get(position), (Function1) (new Function1() {
            public final void invoke(int event) {
                try {
                    // event is the adapter position the view holder read when clicked.
                    JSONObject item = (JSONObject) items.get(event);
                    // Clicking the only selected item leaves it on, yet the clearing steps below
                    // still run.
                    boolean wasSelected = item.optBoolean("isSelected");
                    boolean nowSelected = !wasSelected;

                    // The last selected item cannot be deselected.
                    if (selectedCount() > 1 || !wasSelected) {
                        item.put("isSelected", nowSelected);
                        // Logging runs only when the flag actually flips; the last argument names
                        // the new state.
                        reviewViewModel.logClick(
                                "click.meta_data.meta", item.optString("title"), item.optString("text"),
                                wasSelected ? "off" : "on");

                    }

                    // When allowMultiple is true or the clicked item is exclusive, every other
                    // item is cleared, leaving at most the clicked one selected.
                    if (allowMultiple || item.optBoolean("exclusive")) {

                        Iterator iterator = items.iterator();
                        int nextIndex = 0;

                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            int index = nextIndex++;

                            JSONObject other = (JSONObject) element;
                            if (index != event)
                                other.put("isSelected", false);
                        }

                    } else {

                        // Otherwise non-exclusive items may stay selected together, but picking
                        // one clears any exclusive item. For example, with A and B on, clicking
                        // exclusive C leaves only C; clicking A next turns A on and C off.
                        boolean exclusiveExists = false;
                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            JSONObject other = (JSONObject) iterator.next();

                            if (other.optBoolean("exclusive")) {
                                exclusiveExists = true;
                                break;
                            }
                        }

                        // The first loop only tests whether an exclusive item exists; this one
                        // clears all exclusive flags.
                        if (exclusiveExists && !item.optBoolean("exclusive")) {
                            iterator = items.iterator();

                            while (iterator.hasNext()) {
                                JSONObject other = (JSONObject) iterator.next();
                                if (other.optBoolean("exclusive")) {
                                    other.put("isSelected", false);
                                }
                            }
                        }
                    }

                    // The view model gets the list after all flags settle, then every row is
                    // rebound because any of them may have changed.
                    reviewViewModel.onMetadataCheckChanged(items, allowMultiple);
                    notifyItemRangeChanged(0, getItemCount());
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }

            public Object invoke(Object p1) {
                this.invoke(((Number) p1).intValue());
                return Unit.INSTANCE;
            }


            // Counts items whose isSelected flag is true, throwing through throwCountOverflow if
            // the count wraps negative.
            private final int selectedCount() {
                int count = 0;
                Iterator iterator = items.iterator();

                while (iterator.hasNext()) {
                    JSONObject element = (JSONObject) iterator.next();
                    if (element.optBoolean("isSelected") && ++count < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }

                return count;
            }
        }));
    }

    @Override
    @NotNull
    public MetadataSelectorViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        parent.getClass();
        // Rows are inflated without attaching, as RecyclerView adds them itself.
        View itemView = Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_metadata_selector, parent, false));
        return new MetadataSelectorViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        this.bindItem((MetadataSelectorViewHolder) holder, position);
    }

    // Rethrows a checked exception unchanged, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
