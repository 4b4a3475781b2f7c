/*
 * Builds and binds an event tab cell with up to five menu tabs and two buttons: an attendance
 * check and a coupon link. The cell data holds an "eventZoneGroupBanner" array. Index 0 holds the
 * menu banners in "eventZoneThreeBanner", and index 2 holds the two button entries in
 * "eventZoneTwoBannerV2", with element 0 for the check button and element 1 for the coupon.
 * createListCell wires a single click listener, but it depends on updateListCell first storing a
 * CellTag on each button. All cells share the static attendChecked flag, which attendance
 * responses and status queries write and binding and clicks read.
 */
package com.renvadex.cell.each;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 이벤트 탭 그룹배너 셀
 */
public abstract class EventGroupBannerCell {
	/**
	 * View ids of the menu tabs, filled in this order by updateListCell. The array length caps how
	 * many banners are shown, so with seven banners only the first five appear.
	 */
	public static final int[] tabIds = {
			ViewIds.tab01,
			ViewIds.tab02,
			ViewIds.tab03,
			ViewIds.tab04,
			ViewIds.tab05,
	};

	/**
	 * 출석체크 여부
	 */
	public static boolean attendChecked = false;

	/**
	 * 출석체크 여부 반환.
	 */
	public static boolean isAttendChecked() {
		return attendChecked;
	}

	/**
	 * 출석체크 여부 설정.
	 */
	public static void setAttendChecked(boolean checked) {
		// The flag is one static value for the whole process, not per cell, so every bound event
		// cell reads the same state.
		attendChecked = checked;
	}

	/**
	 * 출석 체크 호출
	 */
	public static void attendEvent(final Context context, final CellCreator.CellTag cellTag) {
		// Reads the cell data from cellTag.data and returns silently when the group banner array
		// is absent.
		JSONArray eventZoneGroupBanner = cellTag.data.optJSONArray("eventZoneGroupBanner");
		if(null==eventZoneGroupBanner){
			return;
		}

		// The group banner array must hold an object at index 2 carrying "eventZoneTwoBannerV2".
		// Element 0 of that array supplies every URL and image used below.
		final JSONArray eventZoneTwoBannerV2 = eventZoneGroupBanner.optJSONObject(2).optJSONArray("eventZoneTwoBannerV2");

		// When login state is not loaded, the user is sent to the login activity with the login
		// URL under the "URL" extra and request code 79. The method returns without calling the
		// attendance API, so the user must tap again after logging in.
		if (!LockScreenInstance.getInstance().ensureLoaded()) {
			String redirectUrl = DataManager.getInstance().getUrl("login");
			Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing login activity at the top of
            // the task instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("URL", redirectUrl);
			Intro.instance.startActivityForResult(intent, 79);
			return;
		}

		// If attendance is already marked locally, no network call is made; confirming the dialog
		// opens element 0's redirectUrl.
		if (isAttendChecked()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(Intro.instance);
			builder.setIcon(DrawableIds.logo);
			builder.setTitle(StringResources2.message_info);
			builder.setMessage(context.getString(StringResources2.event_already_attend_checked));
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String redirectUrl = eventZoneTwoBannerV2.optJSONObject(0).optString("redirectUrl");
					if (redirectUrl != null) {
						HbComponentManager.getInstance().openUrl(redirectUrl);
					}
					dialog.dismiss();
				}
			});
			builder.show();
		} else {
			// Element 0's linkUrl is the attendance request endpoint, and the response decides
			// which message is shown.
			final String url = eventZoneTwoBannerV2.optJSONObject(0).optString("linkUrl");
			ApiCalls.startCall(url, 0, false, new Callback() {

				@Override
				public void onFailure(Call call, Throwable t) {
					// On failure the code only logs: no dialog is shown and the flag stays
					// unchanged.
					AppLog.logWarning("CellEventGroupBanner", t.getMessage());
				}

				@Override
				public void onResponse(Call call, Response response) {
					try {
						String message;

						// The body is cast to String and parsed as JSON; any cast or parse error
						// lands in the catch and is only logged.
						JSONObject jsonObject = new JSONObject((String) response.body());
						final int resultCode = jsonObject.optInt("resultCode");
						// Result code 501 shows the already-checked text. Any other code shows the
						// server's alertMessage, which falls back to the same text when it is
						// missing, because optString then returns "".
						if (resultCode == 501) {
							message = Intro.instance.getString(StringResources2.event_already_attend_checked);
						} else {
							message = jsonObject.optString("alertMessage");
							if (message.isEmpty()) {
								message = Intro.instance.getString(StringResources2.event_already_attend_checked);
							}
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(Intro.instance);
						builder.setIcon(DrawableIds.logo);
						builder.setTitle(StringResources2.message_info);
						builder.setMessage(message);
						// The flag and the button's image and label change only when the user
						// confirms the dialog, not when the response arrives. Every result code
						// marks attendance as checked, but only 501 also opens redirectUrl.
						builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
							GlideImageView glideImageView = cellTag.view.findViewById(ViewIds.niv_event_tab_sub_navi_check);
							TextView textView = cellTag.view.findViewById(ViewIds.tv_event_tab_sub_navi_check);
							// lnkBnnrImgUrl2 is the checked-state image, matching its use in
							// updateListCell; lnkBnnrImgUrl is the unchecked one.
							glideImageView.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl2"));
							textView.setText(context.getString(StringResources2.event_tab_navi_checked));

							setAttendChecked(true);
							if (resultCode == 501) {
								String redirectUrl = eventZoneTwoBannerV2.optJSONObject(0).optString("redirectUrl");
								HbComponentManager.getInstance().openUrl(redirectUrl);
							}
							dialog.dismiss();
						});
						builder.show();
					} catch (Exception ex) {
						AppLog.logThrowable(ex);
					}
				}
			});
		}
	}

	/**
	 * 셀 생성
	 */
	public static View createListCell(final Context context, final JSONObject object, CellCreator.CellClickListener listener) {
		View view = null;

		// Inflating with a null parent means the root's XML layout params take effect only once
		// the list adds the view.
		view = LayoutInflater.from(context).inflate(LayoutIds.cell_event_group_banner, null, false);
		
		// One listener serves both buttons and routes by the id of tag.view, which updateListCell
		// sets to the button itself. Until that bind runs, the tag is null and a click only logs
		// an exception.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
					int id = tag.view.getId();
					JSONArray eventZoneGroupBanner = tag.data.optJSONArray("eventZoneGroupBanner");
					// Reads tag.data, which holds the object of the latest bind.
					final JSONArray eventZoneTwoBannerV2 = eventZoneGroupBanner.optJSONObject(2).optJSONArray("eventZoneTwoBannerV2");
					// Click logs carry content number 0 for the check button and 1 for the coupon
					// button.
					if(id == ViewIds.ll_event_tab_navi_check) {
                        //포화 리포팅
                        TrackingLog trackinglog = new TrackingLog("click.event_tab.tab", Log20BodyField.CONTENT_NO, 0);
                        ClickTracker.sendClickLog(v, trackinglog);
						// attend
						JSONObject jobj = eventZoneTwoBannerV2.optJSONObject(0);
						// A "type" of "attend" in any letter case starts the attendance flow.
						// Other types open redirectUrl as an app link, and only when it is
						// non-empty.
						if (jobj.has("type") && "attend".equalsIgnoreCase(jobj.optString("type"))) {
							attendEvent(Intro.instance, tag);
						} else {
							String redirectUrl = jobj.optString("redirectUrl");
							if (StringUtil.isNotEmpty(redirectUrl)) {
								HbComponentManager.getInstance().openAppLink(jobj.optString("redirectUrl"));
							}
						}
					} else if(id == ViewIds.ll_event_tab_navi_first_coupon) {
                        //포화 리포팅
                        TrackingLog trackinglog = new TrackingLog("click.event_tab.tab", Log20BodyField.CONTENT_NO, 1);
                        ClickTracker.sendClickLog(v, trackinglog);
						openCouponLink(Intro.instance,tag.data);
					}
				} catch (Exception e) {
					AppLog.logException("CellEventGroupBanner", e);
				}
			}
		};

		((TouchEffectLinearLayout) view.findViewById(ViewIds.ll_event_tab_navi_check)).setOnClickListener(clickListener);
		((TouchEffectLinearLayout) view.findViewById(ViewIds.ll_event_tab_navi_first_coupon)).setOnClickListener(clickListener);
		
		
		return view;
	}

	/**
	 * 쿠폰 클릭
	 */
	public static void openCouponLink(Context context, JSONObject data) {
		// The coupon URL is linkUrl of element 1 and is opened with openUrl, while the non-attend
		// check button uses openAppLink. A missing group banner array does nothing.
		JSONArray eventZoneGroupBanner = data.optJSONArray("eventZoneGroupBanner");
		if(null!=eventZoneGroupBanner) {
			JSONArray eventZoneTwoBannerV2 = eventZoneGroupBanner.optJSONObject(2).optJSONArray("eventZoneTwoBannerV2");
			String redirectUrl = eventZoneTwoBannerV2.optJSONObject(1).optString("linkUrl");
			if (redirectUrl != null) {
				HbComponentManager.getInstance().openUrl(redirectUrl);
			}
		}
	}

	/**
	 * 셀 업데이트.
	 */
	public static void updateListCell(final Context context, final JSONObject object, View view, final int position) {
		// Resets and refills the menu tabs, tags and fills both buttons, and may start one
		// attendance status query per data object. Any exception is logged, which can leave the
		// binding partly done.
		try {
			JSONArray eventZoneGroupBanner = object.optJSONArray("eventZoneGroupBanner");
			if (null != eventZoneGroupBanner) {
				JSONArray eventZoneThreeBanner = eventZoneGroupBanner.optJSONObject(0).optJSONArray("eventZoneThreeBanner");
				if (null != eventZoneThreeBanner) {
					// clear first
					for(int i=0; i<tabIds.length; i++){
						view.findViewById(tabIds[i]).setVisibility(View.GONE);
					}
					
					int count = Math.min(eventZoneThreeBanner.length(), tabIds.length);
					for(int i=0; i<count; i++){
						final JSONObject banner = eventZoneThreeBanner.optJSONObject(i);
						LinearLayout tab = (LinearLayout) view.findViewById(tabIds[i]);
						TextView title = (TextView) tab.findViewById(ViewIds.title);
						GlideImageView img = (GlideImageView) tab.findViewById(ViewIds.img);
						title.setText(banner.optString("text"));
						img.setImageUrl(banner.optString("lnkBnnrImgUrl"));
						// i is copied into a final local so the listener can log it; the tracked
						// index equals the tab position.
						final int index = i;
						tab.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//포화 리포팅
								TrackingLog trackinglog = new TrackingLog("click.event_menu.menu", Log20BodyField.CONTENT_NO, index);
								ClickTracker.sendClickLog(v, trackinglog);
                                String linkUrl = banner.optString("linkUrl");
                                HbComponentManager.getInstance().openUrl(linkUrl);
							}
						});
						tab.setVisibility(View.VISIBLE);
					}
				}

				final JSONArray eventZoneTwoBannerV2 = eventZoneGroupBanner.optJSONObject(2).optJSONArray("eventZoneTwoBannerV2");
				if(null!=eventZoneTwoBannerV2) {
					// check
					TouchEffectLinearLayout tabNaviCheck = (TouchEffectLinearLayout) view.findViewById(ViewIds.ll_event_tab_navi_check);
					// The tag carries the button view and this data object, with zeros in the
					// other fields. The shared click listener in createListCell reads both.
					tabNaviCheck.setTag(new CellCreator.CellTag(tabNaviCheck, object, 0, 0, 0, 0, 0));
					final TextView tv_event_tab_sub_navi_check = (TextView) tabNaviCheck.findViewById(ViewIds.tv_event_tab_sub_navi_check);
					final GlideImageView niv_event_tab_sub_navi_check = (GlideImageView) tabNaviCheck.findViewById(ViewIds.niv_event_tab_sub_navi_check);
					if (null != eventZoneTwoBannerV2.optJSONObject(0)) {
						if (eventZoneTwoBannerV2.optJSONObject(0).has("type") && "attend".equalsIgnoreCase(eventZoneTwoBannerV2.optJSONObject(0).optString("type"))) {
							// The checked label and image show only when login state is loaded and
							// the shared flag is set; otherwise the unchecked pair is used.
							if (LockScreenInstance.getInstance().ensureLoaded() && isAttendChecked()) {
								tv_event_tab_sub_navi_check.setText("출석완료");
								niv_event_tab_sub_navi_check.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl2"));
							} else {
								tv_event_tab_sub_navi_check.setText("출석체크");
								niv_event_tab_sub_navi_check.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl"));
							}
						} else {
							tv_event_tab_sub_navi_check.setText(eventZoneTwoBannerV2.optJSONObject(0).optString("text"));
							niv_event_tab_sub_navi_check.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl"));
						}
					}

					if (LockScreenInstance.getInstance().ensureLoaded()) {

						// The "requested" key is written into the data object on the first
						// response, which stops repeat status queries when the same object is
						// bound again. It is written only inside onResponse, so binds that happen
						// before a response arrives each start another call.
						if (!object.has("requested") && eventZoneTwoBannerV2.optJSONObject(0).has("type") && "attend".equalsIgnoreCase(eventZoneTwoBannerV2.optJSONObject(0).optString("type"))) {
							// Element 0's "attendEvtYn" value is used as the URL of the status
							// query.
							ApiCalls.startCall(eventZoneTwoBannerV2.optJSONObject(0).optString("attendEvtYn"), 0, false, new Callback() {
								@Override
								public void onFailure(Call call, Throwable t) {
									AppLog.logWarning("CellEventGroupBanner", t.getMessage());
								}

								@Override
								public void onResponse(Call call, Response response) {
									try {
										object.put("requested", "Y");
										JSONObject result = new JSONObject((String) response.body());
										// Two response shapes are accepted. attendEvtYn "Y" means
										// checked; failing that key, result "200" means checked.
										// Any other value in either key means unchecked, and a
										// response with neither key leaves the flag and image
										// unchanged.
										if (result.has("attendEvtYn")) {
											if ("Y".equals(result.optString("attendEvtYn"))) {
												niv_event_tab_sub_navi_check.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl2"));
												setAttendChecked(true);
											} else {
												niv_event_tab_sub_navi_check.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl"));
												setAttendChecked(false);
											}
										} else if (result.has("result")) {
											String resultCode = result.optString("result");
											if ("200".equals(resultCode)) {
												niv_event_tab_sub_navi_check.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl2"));
												setAttendChecked(true);
											} else {
												niv_event_tab_sub_navi_check.setImageUrl(eventZoneTwoBannerV2.optJSONObject(0).optString("lnkBnnrImgUrl"));
												setAttendChecked(false);
											}
										}
									} catch (Exception e) {
										AppLog.logException("CellEventGroupBanner", e);
									}

									// Runs even after a parse exception, so the label always
									// follows the current shared flag.
									if (isAttendChecked()) {
										tv_event_tab_sub_navi_check.setText(context.getString(StringResources2.event_tab_navi_checked));
									} else {
										tv_event_tab_sub_navi_check.setText(context.getString(StringResources2.event_tab_navi_check));
									}
								}
							});
						}
					}

					// coupon
					TouchEffectLinearLayout tabNaviCoupon = (TouchEffectLinearLayout) view.findViewById(ViewIds.ll_event_tab_navi_first_coupon);
					// Coupon button tag built the same way as the check button's, for the shared
					// click listener.
					tabNaviCoupon.setTag(new CellCreator.CellTag(tabNaviCoupon, object, 0, 0, 0, 0, 0));
					TextView tv_event_tab_sub_navi_first_coupon = (TextView) tabNaviCoupon.findViewById(ViewIds.tv_event_tab_sub_navi_first_coupon);
					GlideImageView niv_event_tab_sub_navi_first_coupon = (GlideImageView) tabNaviCoupon.findViewById(ViewIds.niv_event_tab_sub_navi_first_coupon);
					// Without element 1, the coupon text and image keep whatever the view showed
					// before.
					if (null != eventZoneTwoBannerV2.optJSONObject(1)) {
						tv_event_tab_sub_navi_first_coupon.setText(eventZoneTwoBannerV2.optJSONObject(1).optString("text"));
						niv_event_tab_sub_navi_first_coupon.setImageUrl(eventZoneTwoBannerV2.optJSONObject(1).optString("lnkBnnrImgUrl"));
					}
				}
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
}
