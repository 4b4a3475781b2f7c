/*
 * Feeds a RecyclerView from a JSONArray, reading each position as a JSONObject and binding it into
 * a ProductPagerViewHolder inflated from the product ad item layout. The view type, optional
 * header and divider flag are fixed in the constructor and handed to every holder this adapter
 * creates, so all rows share those settings.
 */
package com.renvadex.subfragment.product.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.databinding.ProductAdItemBinding;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonItemAdapter extends RecyclerView.Adapter<ProductPagerViewHolder> {

	public final JSONArray items;
	public final JSONObject header;
	public final int viewType;
	public final boolean showDivider;

	public JsonItemAdapter(@NonNull JSONArray items, int viewType,@Nullable JSONObject header, boolean showDivider){
		this.items = items;
		this.viewType = viewType;
		this.header = header;
		this.showDivider = showDivider;
	}

	@NonNull
	@Override
	public ProductPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The viewType argument here equals the row position (see getItemViewType) and is ignored;
		// the adapter-wide viewType field is passed to the holder instead.
		return new ProductPagerViewHolder(Objects.requireNonNull(ProductAdItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)), this.viewType, header, showDivider);
	}

	@Override
	public void onBindViewHolder(@NonNull ProductPagerViewHolder holder, int position) {
		// optJSONObject yields null for an element that is not an object, and such a row is left
		// unbound, keeping whatever the holder showed before.
		JSONObject item = items.optJSONObject(position);
		if(item != null){
			holder.bind(item, position);
		}
	}

	@Override
	public int getItemCount() {
		return this.items.length();
	}

	@Override
	public int getItemViewType(int position) {
		// Using the position as the view type gives every row its own type, so RecyclerView never
		// reuses a holder from one position at another.
		return position;
	}
}
