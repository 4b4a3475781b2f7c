/*
 * Backs a list with a JSONArray of cell objects. Each row's view type comes from the object's
 * "type" string through CellType, and CellCreator builds and refreshes each row. setData replaces
 * the array and addData appends to it, and getCount reads its length, so the list shows nothing
 * until data is set.
 */
package com.renvadex.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellType;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainBestAdapter extends ArrayAdapter<JSONObject> {
	JSONArray data;
	CellCreator.OnCellClickListener cellClickListener;
	
	public MainBestAdapter(Context context, int resource) {
		super(context, resource);
	}
	
	public void setData(JSONArray data){
		this.data = data;
	}
	
	/**
	 * When data is already set, incoming elements are put one by one onto that same JSONArray
	 * object, so the array passed to setData grows too.
	 */
	public void addData(JSONArray data){
		if(this.data == null){
			this.data = data;
		}
		else {
			for(int i=0; i<data.length(); i++) {
				this.data.put(data.opt(i));
			}
		}
	}
	
	@Override
	public int getCount() {
		return data == null?0:data.length();
	}
	@Override
	public int getItemViewType(int position) {
		return CellType.fromString(data.optJSONObject(position).optString("type"));
	}
	@Override
	public int getViewTypeCount() {
		return CellType.getTypeCount();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell is created only when there is no recycled view. Because getItemViewType groups
		// rows by CellType, a recycled view is reused as is, and updateListCell then fills it for
		// this position.
		if(convertView == null){
			convertView = CellCreator.createListCell(parent, getContext(), data.optJSONObject(position), cellClickListener);
		}
		CellCreator.updateListCell(getContext(), data.optJSONObject(position), convertView, position);
		return convertView;
	}
}
