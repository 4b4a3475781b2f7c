/*
 * Builds a list cell with a title bar, a row of age tabs and a set of gender check items, where
 * tapping a tab or check fetches new data from the server and passes it back to the list.
 * createListCell inflates the layout and assigns the static clickListener. updateListCell then
 * reads the fashionAgeGroup object, binds the title and binds the groups, attaching that listener
 * to each tab and check text. On click the listener shows the intro page's loading frame and calls
 * the item's linkUrl. On success it hands the parsed response, tagged with groupName, to the cell
 * listener.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.PageFragment;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FashionAgeGroupCell {

	public static final int[] tabIds = {
			ViewIds.tab01, ViewIds.tab02, ViewIds.tab03,
			ViewIds.tab04, ViewIds.tab05, ViewIds.tab06 };
	public static final int[] checkIds = {
			ViewIds.check01, ViewIds.check02, ViewIds.check03 };

	/**
	 * Static and replaced by every createListCell call; bindAgeGroups attaches whatever it holds
	 * at that moment, so it has to be set before the groups are bound.
	 */
	public static View.OnClickListener clickListener;

	public static void bindTopTitle(View cell, final JSONObject data) {
		final String linkUrl = data.optString("linkUrl");
		// title 텍스트 처리
		((TextView)cell.findViewById(ViewIds.topTitleView)).setText(data.optString("title"));
		// 전체보기 링크 텍스트 처리
		TextView linkText = (TextView)cell.findViewById(ViewIds.topLinkText);
		// optString returns an empty string for a missing key, so a missing linkText hides the
		// link just as an empty one does.
		if(!"".equals(data.optString("linkText"))) {
			linkText.setVisibility(View.VISIBLE);
			linkText.setText(data.optString("linkText"));
			linkText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						ClickTracker.trackClick(v);
						HbComponentManager.getInstance().openUrl(linkUrl);
					} catch (Exception e) {
						AppLog.logError("CellFashionAgeGroup", e);
					}
				}
			});
		}
		else {
			linkText.setVisibility(View.GONE);
		}
	}


	public static void bindAgeGroups(View cell, JSONObject fashionAgeGroup, int position) {
		JSONArray ageGroupArray = fashionAgeGroup.optJSONArray("ageGroup");
		View tabView = cell.findViewById(ViewIds.tabView);
		if(ageGroupArray!=null && ageGroupArray.length()>0) {
			// Groups beyond six tabs or three checks are dropped. Slots past the count are
			// hidden here.
			int cnt = Math.min(ageGroupArray.length(), tabIds.length);
			// Each tab carries a CellTag with its group JSON and the list position, from which the
			// click listener takes linkUrl and position.
			for(int i=0; i<cnt; i++) {
				JSONObject ageGroup = ageGroupArray.optJSONObject(i);
				TextView tab = (TextView)cell.findViewById(tabIds[i]);
				tab.setVisibility(View.VISIBLE);
				tab.setText(ageGroup.optString("title"));
				tab.setTag(new CellCreator.CellTag(tab, ageGroup, position, 0, 0, 0, 0));
				tab.setOnClickListener(clickListener);
				// Selection is set both ways because the view may already hold state from an
				// earlier bind; any value other than Y clears it.
				if("Y".equals(ageGroup.optString("selected"))) {
					tab.setSelected(true);
				}
				else {
					tab.setSelected(false);
				}
			}
			for(int i=cnt; i<tabIds.length; i++) {
				cell.findViewById(tabIds[i]).setVisibility(View.GONE);
			}

			tabView.setVisibility(View.VISIBLE);
		}
		else {
			// The whole tab row is hidden when ageGroup is missing or empty.
			tabView.setVisibility(View.GONE);
		}

		JSONArray genderGroupArray = fashionAgeGroup.optJSONArray("genderGroup");
		View checkView = cell.findViewById(ViewIds.checkView);
		// Gender groups follow the tab pattern, but the listener and tag sit on the inner text
		// view and a selected item also shows its check mark.
		if(genderGroupArray!=null && genderGroupArray.length()>0) {
			int cnt = Math.min(genderGroupArray.length(), checkIds.length);
			for(int i=0; i<cnt; i++) {
				JSONObject genderGroup = genderGroupArray.optJSONObject(i);
				View checkItem = checkView.findViewById(checkIds[i]);
				checkItem.setVisibility(View.VISIBLE);
				TextView text = (TextView)checkItem.findViewById(ViewIds.text);
				text.setText(genderGroup.optString("title"));
				text.setTag(new CellCreator.CellTag(text, genderGroup, position, 0, 0, 0, 0));
				text.setOnClickListener(clickListener);

				if("Y".equals(genderGroup.optString("selected"))) {
					text.setSelected(true);
					checkItem.findViewById(ViewIds.check).setVisibility(View.VISIBLE);
				}
				else {
					text.setSelected(false);
					checkItem.findViewById(ViewIds.check).setVisibility(View.GONE);
				}
			}
			for(int i=cnt; i<checkIds.length; i++) {
				checkView.findViewById(checkIds[i]).setVisibility(View.GONE);
			}

			checkView.setVisibility(View.VISIBLE);
		}
		else {
			checkView.setVisibility(View.GONE);
		}
	}

	/**
	 * The loading frame changes only when Intro.instance exists and its current fragment is a
	 * MainNativeFragment; otherwise nothing happens, and any exception is logged.
	 */
	public static void setIntroLoading(boolean loading) {
		try {
			Intro intro = Intro.instance;
			if (intro != null) {
				PageFragment fragment = intro.getCurrentFragment();
				if (fragment instanceof MainNativeFragment) {
					if (loading) {
						((MainNativeFragment) fragment).showLoading();
					}
					else {
						((MainNativeFragment) fragment).hideLoadingFrame();
					}
				}
			}
		}
		catch (Exception e) {
			AppLog.logError("CellFashionAgeGroup", e);
		}
	}

	public static View createListCell(final Context context, final JSONObject data,
							   final CellCreator.CellClickListener listener) {


		final View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_fashion_age_group, null, false);

		// 아이템 클릭 처리
		clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					CellCreator.CellTag ct = (CellCreator.CellTag)v.getTag();
					ClickTracker.trackClickWithLog(v, new TrackingLog(ct));
					String apiUrl = ct.data.optString("linkUrl");
					// Position is copied before the asynchronous call so the callback can build a
					// new tag for the same list row.
					final int position = ct.position;

					// 로딩
					setIntroLoading(true);

					// api를 호출 한다
					ApiCalls.startCall(apiUrl, 0, false, new Callback() {

						// On failure the loading frame is hidden and a short error toast is shown
						// with Intro.instance as its context.
						@Override
						public void onFailure(Call call, Throwable t) {
							// 로딩 종료
							setIntroLoading(false);
							Toast.makeText(Intro.instance,
									StringResources2.message_service_error, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(Call call, Response response) {
							try {
								// 로딩 종료
								setIntroLoading(false);
								// The response body is parsed as a JSON string, and groupName is
								// added before it goes to the cell listener with action 0 and the
								// original position.
								JSONObject body = new JSONObject((String) response.body());
								body.put("groupName", "fashionAgeGroup");
								CellCreator.CellTag ct =
										new CellCreator.CellTag(cell, body, position, 0, 0, 0, 0);
								listener.onCellClick(ct, 0, ct.position);
							} catch (Exception e) {
								// Loading is hidden here too, so a parse or listener error does
								// not leave the frame showing.
								setIntroLoading(false);
								AppLog.logError("CellFashionAgeGroup", e);
							}
						}
					});
				} catch (Exception e) {
					AppLog.logError("CellFashionAgeGroup", e);
				}
			}
		};


		return cell;
	}

	/**
	 * The cell's CellTag is left alone; each bind receives the list position as a parameter
	 * instead.
	 */
	public static void updateListCell(Context context, JSONObject data, View cell, int position) {
		JSONObject fashionAgeGroup = data.optJSONObject("fashionAgeGroup");
		// 전체 title view
		bindTopTitle(cell, fashionAgeGroup);
		// age group bind
		bindAgeGroups(cell, fashionAgeGroup, position);
	}

}
