package skt.tmall.mobile.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.renvadex.R;
import com.renvadex.preferences.Defines;

import org.json.JSONObject;

import skt.tmall.mobile.network.HttpClientUtil;
import skt.tmall.mobile.util.Trace;
import skt.tmall.mobile.util.UtilSharedPreferences;

/**
 *
 * @Comment : 한번 초기화 되면 계속 사용 되는 것이므로, singleton.
 *
 */
public class UpdateManager {

	/**
	 * Callback Interface from popup dialog.
	 * 
	 *
	 */
	public interface OnClickLaterCallback {
		public void onClickLater();
	}

	private static final String TAG = "11st-UpdateManager";

	public static final String TSTORE_PACKAGE_NAME = "com.skt.skaf.A000Z00040"; // 패키지명
	public static final String TSTORE_CLASS_NAME = "com.skt.skaf.A000Z00040.A000Z00040"; // 엑티비티이름
	public static final String TSTORE_APP_ID = "YOUR_TSTORE_APP_ID"; // Application ID
	public static final String TSTORE_PRDUCT_ID = "0000027316/0"; // 상품 ID

	private static UpdateManager mUpdateManager = null;

	/**
	 * 업데이트 매니저 생성 (getInstance)
	 * 
	 * @return
	 */
	public static UpdateManager getInstance() {
		if (mUpdateManager == null) {
			mUpdateManager = new UpdateManager();
		}
		return mUpdateManager;
	}

	public JSONObject loadAppVersion(Context context) throws Exception {
	    	String url = Defines.getURLWithCommonParameter("URL_APP_VERSION", context);
		// The body is decoded as EUC-KR and must be a single JSON object, or JSONException reaches
		// the caller.
		String strJSON = HttpClientUtil.request(context, url, null, "EUC-KR", false, false);
		JSONObject json = new JSONObject(strJSON);
		return json;
	}

	/**
	 * || versionInfo : 서버로부터 받아온 정보<br>
	 * || updateWy : 업데이트 유형 (none: 평션없음, force: 강제, choice: 선택 ) || updateYn : Y / N (
	 * 업데이트 팝업 적용 여부 ) || recentVersion : 업데이트 버전 || notice : 업데이트 팝업에 표시할
	 * 스트링<br>||<br>
	 * || 1. none 옵션인 경우는 업데이트 불가 ( 사용하지 않음 ) || 2. force 옵션
	 * 강제로 업데이트 -> Cancel 버튼 누를 시 어플리 종료 || 3. choice 옵션 선택적 업데이트<br>
	 * ||<br>
	 * @param context
	 * @param versionInfo
	 * @param onClickLaterCallback
	 * @return
	 */
	public boolean checkUpdate(final Context context, JSONObject versionInfo, final OnClickLaterCallback onClickLaterCallback) {

		try {
			// updateWy is none, force or choice. Either none or updateYn N ends the check before
			// the installed version is read.
			String type = versionInfo.optString("updateWy");
			String updateYn = versionInfo.optString("updateYn");
			// A missing or non-numeric recentVersion throws here; the catch below turns that into
			// false with no popup.
			int updateVersion = Integer.parseInt(versionInfo.optString("recentVersion"));
			String msg = versionInfo.optString("notice");

			// there is no to update to the store.
			if ("none".equals(type)) {
				return false;
			}

			// update not supported for current, todays.
			if ("N".equals(updateYn)) { 
				return false;
			}

			final boolean isForce = "force".equals(type); // is force.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int thisVersion = packageInfo.versionCode;

			// get info. from server,
			// check has recent version.
			if (thisVersion < updateVersion) {

				// 이미 팝업을 표시한 버전이면 강제 업데이트가 아닌 경우 다시 표시하지 않음
				int shown = UtilSharedPreferences.getInt(context, "INT_UPDATE_POPUP_VERSION", 0);
				// Compared against versionCode: installed 120 with recent 125 shows a popup. A
				// choice popup appears once per version, so after 125 is stored, 125 is skipped.
				// Force ignores the stored value and shows every time.
				if (shown >= updateVersion && !isForce) {
					return false;
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setIcon(R.drawable.logo);
				alert.setTitle(R.string.message_info);
				alert.setMessage(msg);
				// The back key cannot dismiss it; the user must pick one of the two buttons.
				alert.setCancelable(false);
				alert.setPositiveButton(R.string.message_update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						goStore(context);
						// The store activity is started first; shutdown then ends this app.
						shutdown(context);

					}
				});
				alert.setNegativeButton(isForce ? R.string.message_exit : R.string.message_late, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (isForce) {
							// In force mode the only choices are updating or leaving the app.
							shutdown(context);
						} else {
							if (onClickLaterCallback != null) onClickLaterCallback.onClickLater();
						}

					}
				});
				alert.show();

				// 팝업을 표시한 업데이트 버전 저장
				UtilSharedPreferences.putInt(context, "INT_UPDATE_POPUP_VERSION", updateVersion);

				// The version is recorded as soon as the dialog is shown, before any button is
				// tapped. true means a dialog is up.
				return true;
			}
		} catch (Exception e) {
			Trace.e(TAG, e);
		}
		
		return false;
	}

	/**
	 * goPlayStore
	 */
	public void goStore(Context context) {
		goPlayStore(context);
	}

	/**
	 * goPlayStore
	 */
	public void goPlayStore(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.renvadex"));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Trace.e(TAG, "Fail to goPlayStore.", e);
		}
	}

	/**
	 * T스토어 상품 화면으로 이동
	 */
	public void goTSotreView(Context context) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClassName(TSTORE_PACKAGE_NAME, TSTORE_CLASS_NAME);
			intent.setAction("COLLAB_ACTION");
			// The target URI is passed as bytes in the platform default charset.
			intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + TSTORE_PRDUCT_ID).getBytes());
			intent.putExtra("com.skt.skaf.COL.REQUESTER", TSTORE_APP_ID);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Trace.e(TAG, "Fail to goTSotreView.", e);
		}
	}

	/**
	 * 앱 종료
	 */
	protected synchronized void shutdown(Context context) {

		Trace.e(TAG, "shutdown()");
		// finish only applies to an Activity context; the process is ended below in either case.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}

		// 사용량이나, 런타임적인 정보는 더이상 필요없으며, 관련 리소스는 시스템에 반납.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) { // FROYO
																				// 미만
																				// 버전
			ActivityManager actMng = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// FROYO is API 8. Below it the package is restarted through ActivityManager; from 8
			// on, this process is killed.
			actMng.restartPackage(context.getPackageName());
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
