/*
 * Static helpers wrap the push-notification server endpoints. Each one builds the default request
 * parameters from the Context, adds a "mode" and any endpoint-specific fields, and posts them to a
 * URL that Defines looks up by key. It then parses the response text into a JSONObject. The "key",
 * "set", "noticeDevice" and "loginInfo" endpoints each serve a select and an update call, told
 * apart only by the mode parameter. Calls run on the caller's thread and pass request, network and
 * JSON failures back to it, except updatePushSettingOnlyAdvertisement, which does its fetch,
 * change and update on its own thread and reports through showResultPopup on the UI thread.
 */
package skt.tmall.mobile.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.renvadex.R;
import com.renvadex.preferences.Defines;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.network.NetworkException;
import skt.tmall.mobile.network.RequestException;
import skt.tmall.mobile.network.RequestUtil;
import skt.tmall.mobile.push.domain.PushDeviceData;
import com.renvadex.push.domain.PushGroupData;
import com.renvadex.push.domain.PushItemData;
import com.renvadex.push.domain.PushSettingRootData;
import skt.tmall.mobile.util.AlertUtil;
import skt.tmall.mobile.util.Trace;

public class PushAPIUtil {
	/**
	 * Log tag shared by every trace call in this class, including those made from the worker
	 * thread.
	 */
	private static final String TAG = "11st-" + PushAPIUtil.class.getSimpleName();

	//
	//	11st core API
	//
	public static JSONObject requestWithURL(Context context, String url) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "requestWithURL.");

		// Only the default parameters are sent, so the caller's URL must already carry anything
		// else the endpoint needs.
		Map<String, String> params = RequestUtil.createDefaultParams(context);
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	//
	//	logic API
	//
	public static JSONObject updateAgentActiveTime(Context context) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Update push agent active time.");

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		String url = Defines.getURL("updateUserAgentDt");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject updateDevice(Context context, String pushKey) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Update device using push key update API. Push key can be null");

		// Same request as updatePushKey, except that a null or empty key leaves the pushKey
		// parameter out entirely rather than sending it.
		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "update");
		if (pushKey != null && pushKey.length() > 0) {
			params.put("pushKey", pushKey);
		}
		String url = Defines.getURL("key");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject selectPushKey(Context context) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Select push key.");

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "select");
		String url = Defines.getURL("key");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject updatePushKey(Context context, String pushKey) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Update push key.");

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "update");
		params.put("pushKey", pushKey);
		String url = Defines.getURL("key");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject selectPushSetting(Context context) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Select push setting.");

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "select");
		String url = Defines.getURL("set");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static void updatePushSettingOnlyAdvertisement(final Activity activity) throws RequestException, NetworkException, JSONException {
		// The work runs off the calling thread, and any failure is caught and logged here, so the
		// caller never sees the network or JSON exceptions it declares.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try{
					JSONObject jo = PushAPIUtil.selectPushSetting(activity);
					PushSettingRootData data = new PushSettingRootData(jo);

					// Only top-level items are checked for id "0201"; sub-items with that id keep
					// their value.
					for(int i = 0 ; i < data.getGroups().size() ; i++){
						PushGroupData gro_data = data.getGroups().get(i);
						for(int j = 0 ; j < gro_data.getItems().size() ; j++){
							PushItemData item_data = gro_data.getItems().get(j);
							if("0201".equals(item_data.getItemId())){
								item_data.setValue(false);
							}
						}

					}

					// The current registration id is read here and sent as pushKey, so a missing
					// id simply omits the key in updatePushSetting.
					String pushKey = GCMRegistrar.getRegistrationId(activity);
					List<String> mIsChangedItemIdList = new ArrayList<String>();
					// Passing just this id makes updatePushSetting send only the groups and items
					// containing "0201", not the whole settings tree.
					mIsChangedItemIdList.add("0201");
					final JSONObject resjo = PushAPIUtil.updatePushSetting(activity.getApplicationContext(), data, pushKey,mIsChangedItemIdList);

					// The dialog must be built on the UI thread, so the server reply is handed
					// over via runOnUiThread.
					activity.runOnUiThread(new Runnable() {							
						public void run() {
							try {
								PushAPIUtil.showResultPopup(activity, resjo.getJSONObject("pushAgreeInfo"), "수신거부");
							} catch (Exception e) {
								Trace.e(TAG, e);
							}
						}
					});
				}catch (Exception e) {
					Trace.e(TAG, e);
				}
			}
		});
		t.setName("updatePushSettingOnlyAdvertisement");
		t.start();
	}

	public static JSONObject updatePushSetting(Context context, PushSettingRootData pushRootData, String pushKey) 
			throws RequestException, NetworkException, JSONException {
		// A null change list means no filtering, so every group is sent as-is.
		return updatePushSetting(context, pushRootData, pushKey, null);
	}
	
	public static JSONObject updatePushSetting(Context context, PushSettingRootData pushRootData, String pushKey, List<String> mIsChangedItemIdList) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Update push setting.");

		if (pushRootData == null) {
			throw new RequestException("pushRootData is empty.");
		}
		
		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "update");
		if (pushKey != null && pushKey.length() > 0) {
			params.put("pushKey", pushKey);
		}
		
		// With a change list, the groups are pruned. An item is kept whole if its itemId is
		// listed. Otherwise its subItems are cut to the listed ones, and the item is kept only if
		// any remain. A group is kept only if it still has items. Example with list {"a"}: group g
		// holds item a and item b with subItems c and a, so g is sent with a intact and b with
		// subItems [a]. A non-null empty list drops every group.
		JSONArray groupJson = pushRootData.toJson().optJSONArray("groups");
		if(mIsChangedItemIdList != null){
			JSONArray newGroupJson = new JSONArray();
			for(int i=0; groupJson != null && i < groupJson.length(); i++){
				JSONObject group = groupJson.optJSONObject(i);
				JSONArray items = group.optJSONArray("items");
				JSONArray newItems = new JSONArray();
				for(int j=0; items != null && j < items.length(); j++){
					JSONObject item = items.optJSONObject(j);
					String itemId = item.optString("itemId");
					if(mIsChangedItemIdList.indexOf(itemId) >= 0){
						newItems.put(item);
					}else{
						JSONArray subItems = item.optJSONArray("subItems");
						JSONArray newSubItems = new JSONArray();
						for(int k=0; subItems != null && k<subItems.length(); k++){
							JSONObject subItem = subItems.optJSONObject(k);
							String subItemId = subItem.optString("itemId");
							if(mIsChangedItemIdList.indexOf(subItemId) >= 0){
								newSubItems.put(subItem);
							}
						}
						// subItems is overwritten on the item object even when the item is then
						// dropped, because the filtered array replaces the original before the
						// keep check.
						item.put("subItems", newSubItems);
						if(newSubItems.length() > 0){
							newItems.put(item);
						}
					}
				}			
				group.put("items", newItems);
				if(newItems.length() > 0){
					newGroupJson.put(group);
				}
			}
			groupJson = newGroupJson;
		}
		
		// toJson is called again for the root fields, and its groups entry is replaced by the
		// filtered or unfiltered array built above.
		JSONObject jsonParam = pushRootData.toJson();
		jsonParam.put("groups", groupJson);
		
		// The whole settings tree goes as one serialized JSON string in the "groups" form field.
		params.put("groups", jsonParam.toString());
		String url = Defines.getURL("set");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject selectApprovedDevices(Context context) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Select approved devices.");

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "select");
		// isAll is fixed at false, so this call never asks the server for the full device list.
		params.put("isAll", "false");
		String url = Defines.getURL("noticeDevice");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject updateApprovedDevice(Context context, PushDeviceData pushDeviceData) 
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Update approved device.");

		if (pushDeviceData == null) {
			throw new RequestException("PushDeviceData is null.");
		}

		// A single device is wrapped as {"devices":[device]}, the array shape this update endpoint
		// takes.
		JSONObject joDevices = new JSONObject().put("devices", new JSONArray().put(pushDeviceData.toJSONObject()));

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "update");
		params.put("devices", joDevices.toString());
		String url = Defines.getURL("noticeDevice");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject forceLoginInfo(Context context, String serviceVersion)
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Force login info.");

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "update");
		// isForce is always sent as true here; selectLoginInfo sends no isForce parameter at all.
		params.put("isForce", "true");
		params.put("serviceVersion", serviceVersion);
		String url = Defines.getURL("loginInfo");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject selectLoginInfo(Context context, boolean isForce, String serviceVersion)
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Select login info.");

		if (serviceVersion == null) {
			throw new RequestException("serviceVersion is null.");
		}

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("mode", "select");
		params.put("serviceVersion", serviceVersion);
		String url = Defines.getURL("loginInfo");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject selectNoticeInfo(Context context, String msgId, String msgType)
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Select notice info with validation check.");

		// Both ids are required; a null one fails before any request is made, while an empty
		// string is still sent.
		if (msgId == null) {
			throw new RequestException("msgId is null.");
		}
		if (msgType == null) {
			throw new RequestException("msgType is null.");
		}

		// This endpoint gets no mode parameter, only the message id and type.
		Map<String, String> params = RequestUtil.createDefaultParams(context);
		params.put("msgId", msgId);
		params.put("msgType", msgType);
		String url = Defines.getURL("noticeInfo");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	public static JSONObject selectContensCountInfo(Context context)
			throws RequestException, NetworkException, JSONException {
		Trace.v(TAG, "Select contents count info.");

		Map<String, String> params = RequestUtil.createDefaultParams(context);
		String url = Defines.getURL("contentsCountInfo");
		String responseString = RequestUtil.request(context, url, params, "EUC-KR", true);
		return new JSONObject(responseString);
	}

	//
	//	utility method
	//
	public static void showResultPopup(Activity activity, JSONObject pushAgreeInfo, String result) throws JSONException {
		// optString yields an empty string for missing keys, so absent fields become blank lines
		// in the dialog rather than errors.
		String title = pushAgreeInfo.optString("title");
		// Collapses a doubled date prefix into a single one, so the date line shows only one
		// label.
		String date = pushAgreeInfo.optString("date").replaceAll("수신 일시: 수신일시 : ", "수신일시 : ");
		// The message is sender, date, text, a blank line, then desc1, and each "{{result}}"
		// placeholder is replaced by result. Because replaceAll treats result as a replacement
		// pattern, a '$' or '\' in it is read specially.
		String message = (pushAgreeInfo.optString("sender") + '\n' + date + '\n' + pushAgreeInfo.optString("text") + "\n\n" + pushAgreeInfo.optString("desc1")).replaceAll("\\{\\{result\\}\\}", result);
		AlertUtil alert = new AlertUtil(activity, title, message);
		// The OK button has no action of its own; it only gives the dialog a way to be
		// acknowledged.
		alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// do nothing.
			}
		});
		alert.show(activity);
	}
}
