/*
 * Shows a list of exhibitions fetched through ApiClient, lets the user toggle each one by tapping,
 * and returns the chosen ones to the caller. onCreate wires up the views and starts the load, and
 * the success callback stores the list and attaches ExhibitionAdapter, which draws each row
 * through a ViewHolder. A tap flips that Exhibition's selected flag, redraws the list and updates
 * the send button. Pressing send collects the selected items into an ArrayList extra and finishes
 * with RESULT_SELECTED.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skplanet.ec2sdk.data.seller.Exhibition;
import com.skplanet.ec2sdk.view.ViewHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import com.skplanet.ec2sdk.util.DisplayUtils;

import rh.ApiClient;

public class ExhibitionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Result code passed to setResult when the send button returns the chosen exhibitions;
	 * EXTRA_SELECTED is the intent key that holds them.
	 */
	public static int RESULT_SELECTED = 200;
	public static String EXTRA_SELECTED = "data";

	/**
	 * Stays null until the load succeeds; the adapter, onClick and updateSendButton all read it,
	 * and each Exhibition in it carries its own selection state.
	 */
	List exhibitions;
	ExhibitionAdapter adapter;
	ListView listView;
	ViewHeader header;
	LinearLayout emptyView;
	Button sendButton;

	private void loadExhibitions() {
		ApiClient apiClient = new ApiClient();

		// Failure is ignored, so the list never gets an adapter and the empty view set in onCreate
		// stays on screen.
		apiClient.requestExhibitions().execute(new ApiClient.ApiCallback() {
			@Override
			public void onFailure(Object... objArr) {
			}

			@Override
			public void onSuccess(Object... objArr) {
				ExhibitionActivity.this.exhibitions = (List) objArr[0];
				ExhibitionActivity.this.adapter = new ExhibitionAdapter();
				ExhibitionActivity.this.listView.setAdapter(ExhibitionActivity.this.adapter);
			}
		});
	}

	// Enables the send button only while at least one exhibition is selected.
	public void updateSendButton() {
		boolean isEmpty = true;
		// The flag stays true only if the loop breaks on a selected item; reaching the end without
		// finding one sets it false, so the button is enabled exactly when some item is selected.
		Iterator it = this.exhibitions.iterator();
		while (true) {
			if (!it.hasNext()) {
				isEmpty = false;
				break;
			} else if (((Exhibition) it.next()).isSelected()) {
				break;
			}
		}
		this.sendButton.setEnabled(isEmpty);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.button_send) {
			ArrayList arrayList = new ArrayList();
			// Keeps list order, so the extra holds the selected exhibitions in the order they were
			// shown.
			for (Exhibition exhibition : (List<Exhibition>) this.exhibitions) {
				if (exhibition.isSelected()) {
					arrayList.add(exhibition);
				}
			}
			Intent intent = new Intent();
			intent.putExtra(EXTRA_SELECTED, arrayList);
			setResult(RESULT_SELECTED, intent);
			finish();
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_exhibition);
		DisplayUtils.setupWindow(getWindow());

		this.header = (ViewHeader) findViewById(R.id.viewheader);
		this.listView = (ListView) findViewById(R.id.listview);
		this.listView.setOnItemClickListener(this);
		this.sendButton = (Button) findViewById(R.id.button_send);
		this.sendButton.setOnClickListener(this);
		this.emptyView = (LinearLayout) findViewById(R.id.layout_empty);
		// This layout is shown instead of rows until an adapter is attached, and again whenever
		// the list is empty.
		this.listView.setEmptyView(this.emptyView);
		this.header.setOnHeaderLeftClickListener(new ViewHeader.OnHeaderLeftClickListener() {
			@Override
			public void onLeftClick(View view) {
				ExhibitionActivity.this.finish();
			}
		});

		loadExhibitions();
	}

	public void onItemClick(AdapterView adapterView, View view, int i, long j) {
		// Row positions count header views, so they are subtracted to get the list index; with no
		// headers, position 2 maps to the third exhibition.
		Exhibition exhibition = (Exhibition) this.exhibitions.get(i - this.listView.getHeaderViewsCount());
		exhibition.setSelected(!exhibition.isSelected());
		// The list is redrawn so the row's checkbox follows the new flag, since bind reads
		// isSelected.
		this.adapter.notifyDataSetChanged();
		updateSendButton();
	}

	private class ExhibitionAdapter extends BaseAdapter {
		private ExhibitionAdapter() {
		}

		public int getCount() {
			return ExhibitionActivity.this.exhibitions.size();
		}

		public Object getItem(int i) {
			return ExhibitionActivity.this.exhibitions.get(i);
		}

		public long getItemId(int i) {
			return (long) i;
		}

		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// A recycled row keeps its ViewHolder in its tag, so views are looked up only for
			// newly inflated rows; bind then overwrites every field, so no stale data from the old
			// row shows.
			if (view == null) {
				view = ExhibitionActivity.this.getLayoutInflater().inflate(R.layout.layout_exhibition_list_item,
						viewGroup, false);
				viewHolder = new ViewHolder();
				viewHolder.findViews(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.bind((Exhibition) ExhibitionActivity.this.exhibitions.get(i));
			return view;
		}
	}

	private class ViewHolder {
		CheckBox checkBox;
		TextView dateView;
		TextView titleView;

		void bind(Exhibition exhibition) {
			this.checkBox.setChecked(exhibition.isSelected());
			this.titleView.setText(exhibition.getName());
			// Shows the period as the begin and end values joined by a tilde.
			this.dateView.setText(String.format("%s ~ %s", new Object[]{exhibition.getBeginDate(), exhibition.getEndDate()}));
		}

		void findViews(View view) {
			this.checkBox = (CheckBox) view.findViewById(R.id.check);
			this.titleView = (TextView) view.findViewById(R.id.textview_title);
			this.dateView = (TextView) view.findViewById(R.id.textview_date);
		}
	}
}
