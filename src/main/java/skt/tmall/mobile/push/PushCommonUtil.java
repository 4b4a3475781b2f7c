package skt.tmall.mobile.push;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.intro.Intro;
import com.google.android.gcm.GCMRegistrar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import skt.tmall.mobile.push.domain.PushContentsData;
import skt.tmall.mobile.util.AlertUtil;
import skt.tmall.mobile.util.Trace;

/**
 * Static helpers for push registration, device identification, consent flags and notifications; no
 * instance is ever created.
 */
public final class PushCommonUtil{
	private static final String TAG = "11st-PushCommonUtilities";

	// 서버 결과 코드
	public static final int SERVER_SUCCESS = 0;
	public static final int SERVER_ERR_FAIL = -101; // 에러
	public static final int SERVER_ERR_NETWORK = -102; // 서버에 접속하지 못했을 때
	public static final int SERVER_ERR_INVALID_URL = -103; // HttpUrlConnection를 생성할 수 없는 경우
	public static final int SERVER_ERR_INVALID_REQUEST = -104; // Request 파라미터(json, content length) 관련 에러
	public static final int SERVER_ERR_INVALID_RESPONSE = -105; // 결과 값을 처리하는 과정에서 에러
	public static final int SERVER_ERR_INTERRUPTED = -106; // 서버와 네트웍 연결은 되었으나 정상적으로 결과를 받지 못하고 인터럽트가 발생

	// 서버 API 결과 코드
	public static final String API_SUCCESS = "0"; // 정상 처리
	/**
	 * These string codes reuse the numbers of the int SERVER_ERR codes with different meanings;
	 * compare API results only against these strings.
	 */
	public static final String API_ERR_NEEDLOGIN = "-101";
	public static final String API_ERR_AUTH = "-102"; // 로그인 에러
	public static final String API_ERR_EXPIRED = "-103"; // 시간 만료
	public static final String API_ERR_SYSTEM_CHECK = "-900"; // 서버 시스템 체크
	public static final String API_ERR_PARAMETER = "-901"; // 파라메터 에러
	public static final String API_ERR_REQUEST = "-902"; // 요청 에러
	public static final String API_ERR_DELAY = "-903"; // 정상 요청인데 지연
	public static final String API_ERR_SYSTEM = "-904"; // 서버 시스템의 에러
	public static final String API_ERR_NOT_REGISTER_PUSH_KEY = "-905"; // PUSH KEY 가 등록되지 않은 상태로 DEVICE ID 를 삭제 요청
	public static final String API_ERR_NOT_REGISTER_DEVICE_ID = "-906"; // DEVICE ID 가 등록되지 않은 상태로 PUSH KEY 를 삭제 요청
	public static final String API_ERR_MISMATCH = "-907"; // 등록된 PUSH KEY 와 DEVICE ID 가 매칭이 되지 않음
	public static final String API_ERR_UNKNOW = "-999";

	// GCM 서비스 결과 코드
	public static final int GCM_REGISTER_SUCCESS = 200;
	public static final int GCM_ERR_REGISTER = -201; // registration failed 
	public static final int GCM_UNREGISTERED = -202; // 서버로부터의 unregister 결과가 실패일 경우

	// GCM 계정 추가 결과 코드
	public static final int ACCOUNT_ADD_SUCCESS = 300;
	public static final int ACCOUNT_ADD_FAIL = -301;
	public static final int ACCOUNT_ADD_CANCEL = -302;

	// Google Play Service SENDER ID 
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	// OS 구분코드
	public static final String OS_TYPE_ANDROID = "02";
	
	// 플랫폼 구분 - 타블릿에서 푸쉬 동의 표시 시 전달용
	public static final String DEVICE_TYPE_ANDROID_TABLET = "04";
	
	// 플랫폼 구분 - 스마트폰에서 푸쉬 동의 표시 시 전달용
	public static final String DEVICE_TYPE_ANDROID_PHONE = "02";	
	
	// 디스플레이 영역 1.팝업, 2.알림바
	public static final String DISPLAY_TYPE_POPUP = "01";
	public static final String DISPLAY_TYPE_NOTIFICATIONBAR = "02";
	
	// 11번가 앱 구분코드
	public static final String APP_KIND_CD = "01";

	// 현재는 1개의 플랫폼(스마트폰 or 타블릿)만 지원되므로 기본값으로 스마트폰(02)를 사용한다.
	public static final String DEVICE_TYPE = DEVICE_TYPE_ANDROID_PHONE;

	// 푸쉬 서버 connection timeout, read timeout 값
	public static final int CONNECTION_TIMEOUT_MIL = 4000; // 4초
	public static final int READ_TIMEOUT_MIL = 20000; // 20초

	// DISPLAY_MESSAGE_ACTION, REGISTER_RESULT_ACTION 멤버 변수의 선언
	public static final String DISPLAY_MESSAGE_ACTION = PushCommonUtil.class.getPackage().getName() + ".DISPLAY_MESSAGE";
        public static final String REGISTER_RESULT_ACTION = PushCommonUtil.class.getPackage().getName() + ".REGISTER_RESULT";

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_RESULT_CODE = "resultCode";
	
	// ERROR 관련 상수
	public static final String ERR_CODE = "errCode";
	public static final String ERR_CODE_SUCCESS = "0";
	public static final String ERR_MSG = "errMsg";
	
	public static boolean mIsRunning = false; 
        
	/**
	 * Broadcasts the text to receivers registered for DISPLAY_MESSAGE_ACTION.
	 */
	public static void displayMessage(Context context, String message) 
	{
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	public static void broadcastRegisterResult(Context context, int resultCode) 
	{
		
		Intent intent = new Intent(REGISTER_RESULT_ACTION);
		intent.putExtra(EXTRA_RESULT_CODE, resultCode);
		context.sendBroadcast(intent);

	}

	/**
	 * 
	 * <p>Description 푸쉬 광고 클릭시 푸쉬 상세 보기 페이지로 이동한다.</p>
	 */
	public static void movePushDetailPage(Context context, PushContentsData pushContensData )
	{
		// 푸쉬 클릭시 앱이 실행 중인 경우와 전혀 실행되지 않는 경우 두가지 모두 처리하기 위해 해당 앱의 인트로 액티비티를 기동시킨다.
		Intent intent = new Intent(context, Intro.class);
		// If Intro is already in the task, the activities above it are cleared and the existing
		// instance receives the intent instead of a new one being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 아래값은 정해진 값으로 푸쉬에 의해서 처리되는 액티비티를 구분하는 값.
		intent.putExtra("start_option", "push"); 
		// PushContentsData travels as an extra, so it must stay Serializable or Parcelable.
		intent.putExtra("pushContensData", pushContensData);
		context.startActivity(intent);
	} 
	
	/**
	 * 디바이스 ID 구하기
	 * IMEI를 사용하며, IMEI를 얻지 못하면 단말 정보로 생성한 고유 ID를 사용
	 *  
         */
	public static String getDeviceId(Context context) {
		String deviceID = null;
	    TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    if ( telManager != null )
	    {
	    	deviceID = telManager.getDeviceId();
	    }
	    // telephony-less devices return null from getDeviceId, so the ID falls back to a hash of
	    // build and hardware values.
	    if (deviceID == null) // 단말 정보로 고유 ID 생성
	    {
	    	deviceID = getUniqueID(context);
	    }
	    return deviceID;
	}

	/**
	 * 현재 단말이 태블릿인지 여부를 반환
	 * @param context
	 * @return true: 태블릿, false: 태블릿 아님
	 */
	public static boolean isTablet(Context context)
	{
		Configuration config = context.getResources().getConfiguration();
		boolean xlarge = false;
		// The xlarge size class only exists from API 9, so older releases always report a phone.
		if(android.os.Build.VERSION.SDK_INT > 8)
		{
		    // 4 is Configuration.SCREENLAYOUT_SIZE_XLARGE, so only xlarge screens count;
		    // large-class tablets return false.
		    xlarge = ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		}
		return xlarge;
	}
        
        public static String getUniqueID(Context context)
    	{
    		String uniqueID = new String();
    		
    		try
    		{
    			//Get IMEI from Telephony manager
    			TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    			String IMEI = TelephonyMgr != null ? TelephonyMgr.getDeviceId() : null;
    			
    			// 15 characters: "35" plus one digit per field, each the field length mod 10, so a
    			// BOARD of length 12 adds "2"; equal-length builds give equal strings.
    			String generatedDeviceID = 	"35" +
    										Build.BOARD.length()%10 +
    										Build.BRAND.length()%10 +
    										Build.CPU_ABI.length()%10 +
    										Build.DEVICE.length()%10 +
    										Build.DISPLAY.length()%10 +
    										Build.HOST.length()%10 +
    										Build.ID.length()%10 +
    										Build.MANUFACTURER.length()%10 +
    										Build.MODEL.length()%10 +
    										Build.PRODUCT.length()%10 +
    										Build.TAGS.length()%10 +
    										Build.TYPE.length()%10 +
    										Build.USER.length()%10;
    							
    			String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
    			
    			//Get Wifi manager & Connection Status
    	        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    			// Get Mac-Address
    	        String wifiMacAddress = wm != null ? wm.getConnectionInfo().getMacAddress() : null;
    			
    			// get default bluetooth adapter
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			String bluetoothMacAddress = bluetoothAdapter != null ? bluetoothAdapter.getAddress() : null;
    			
    	        // Make serial with all these IDs
    	        String sumIDs = IMEI+generatedDeviceID+androidID+wifiMacAddress+bluetoothMacAddress;
    	        
    	        // Make MD5 key from serial
    	        MessageDigest m;
    			try {
    				m = MessageDigest.getInstance("MD5");
    			    
    				m.update(sumIDs.getBytes(), 0 ,sumIDs.length());
    			    
    				byte p_md5Data[] = m.digest();
    			    // MD5 yields 16 bytes, so the result is 32 hex characters; a byte 0x0A becomes
    			    // "0a" after padding and "0A" after upper-casing.
    			    for (int i=0; i<p_md5Data.length; i++) {
    			        int b = (0xFF & p_md5Data[i]);
    			        // if it is a single digit, make it a double digit
    			        if (b <= 0xF) uniqueID+="0";
    			        // add number
    			        uniqueID+=Integer.toHexString(b);
    			    }
    			    
    			    uniqueID = uniqueID.toUpperCase(Locale.KOREAN);
    			}
    			catch (NoSuchAlgorithmException e)
    			{
    				Trace.e(TAG, "Fail to get message digest."+e.getMessage(), e);
    				uniqueID = sumIDs.toUpperCase(Locale.KOREAN);
    			}
    			
    		}
    		catch(RuntimeException rte)
    		{	
    			uniqueID = "";
    		}
    		
    		return uniqueID;
    	}
	
	
	/**
	 * <p>Description 앱버전 이름을 조회한다.</p>
	 * 
	 * @param context
	 * @return 앱버전 이름
	 */
	public static String getVersionName(Context context)
	{
		String versionName = "";
		try 
		{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) 
		{
			// On lookup failure an empty name is returned, never null.
			Trace.e(TAG, "Fail to getVersionName." + e);
		}
		return versionName;
	}
	
	/**
	 * <p>Description 앱버전 코드를 조회한다</p>
	 * 
	 * @param context
	 * @return 앱버전 코드
	 */
	public static String getVersionCode(Context context) 
	{
		String verstionCode = "";
		try 
		{
			verstionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);	
		} catch (PackageManager.NameNotFoundException e) 
		{
			// On lookup failure an empty code is returned, never null.
			Trace.e(TAG, "Fail to getVersionCode." + e);
		}
		return verstionCode;
	}
	
	private static final String PREFERENCES = "skt.tmall.mobile.gcm";
	private static final String PROPERTY_SET_INITIAL_USE = "setInitalUse";
	
	/**
	 * Push library 설정값을 저장하고 읽기 위한 private 함수
	 * 
	 * @param context
	 * @return SharedPreferences 설정값을 저장하고 삭제하는 등에 사용할 객체를 반환한다.
	 */
	private static SharedPreferences getCustomGCMPreferences(Context context) 
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
	/**
	 * 구글플레이(GCM) 푸쉬에 대한 초기 사용동의 설정 여부를 저장합니다.
	 * 동의 : true 미동의 : false  
	 * 
	 * @param Context, boolean
	 */
	public static void setInitialUse(Context context, boolean isSetInitialUse) {
		final SharedPreferences prefs = getCustomGCMPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PROPERTY_SET_INITIAL_USE, isSetInitialUse);
		// commit writes synchronously; its success flag is ignored.
		editor.commit();
	}
	
	/**
	 * 구글플레이(GCM) 푸쉬에 대한 초기 사용동의 설정 여부를 읽습니다.
	 * 동의 : true 미동의 : false  
	 * 
	 * @param Context
	 */
	public static boolean isSetInitialUse(Context context) {
		final SharedPreferences prefs = getCustomGCMPreferences(context);
		return prefs.getBoolean(PROPERTY_SET_INITIAL_USE, false);
	}
	
	/**
	 * Key 값이 존재하는가
	 * 
	 * @return
	 */
	public static boolean isContainsInitialUse(Context context) {
		final SharedPreferences prefs = getCustomGCMPreferences(context);
		if(prefs.contains(PROPERTY_SET_INITIAL_USE)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 
	 * <p>Description GMail 계정 여부</p>
	 * 
	 * @param context
	 * @return true / false
	 */
	public static boolean isExistGoogleAcount(Context context)
	{
		boolean has = false;
		AccountManager mgr = AccountManager.get(context);
		Account[] accts = mgr.getAccounts();

		int count = accts.length;
		for(int i = 0; i<count; i++){
			// The list is scanned only for accounts of type "com.google"; an empty list gives
			// false.
			if(accts[i].type.compareTo("com.google")==0){
				has = true;
				break;
			}
		}

		return has;
	}

	/**
	 * 
	 * <p>Description GMail 계정이 없을 경우 사용자에게 재등록을 요청한다.</p>
	 * 
	 * @param activity
	 */
	public static void alertAddGoogleAccount(final Activity activity) 
	{
		AlertUtil alert = new AlertUtil(activity, R.string.message_google);
		alert.setPositiveButton(R.string.message_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AccountManager accountManager = AccountManager.get(activity);
				accountManager.addAccount("com.google", null, null, null, activity, new AccountManagerCallback<Bundle>() {
					// Runs when the add-account flow ends, including user cancel; success is
					// decided by rechecking the account list, so a cancel is reported as
					// ACCOUNT_ADD_FAIL.
					public void run(AccountManagerFuture<Bundle> aFuture) {
						if (isExistGoogleAcount(activity)) 
						{
							broadcastRegisterResult(activity, ACCOUNT_ADD_SUCCESS);
							Toast.makeText(activity, R.string.message_google_account_add_success, Toast.LENGTH_SHORT).show();
							// GCM registration is attempted only once a Google account exists.
							GCMRegistrar.register(activity, SENDER_ID);
						} 
						else
						{
							broadcastRegisterResult(activity, ACCOUNT_ADD_FAIL);
							Toast.makeText(activity, R.string.message_google_account_add_fail, Toast.LENGTH_SHORT).show();
						}
					}
				}, null);
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(R.string.message_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only the dialog's No button reports ACCOUNT_ADD_CANCEL.
				broadcastRegisterResult(activity, ACCOUNT_ADD_CANCEL);
				dialog.dismiss();
			}
		});
		alert.show(activity);
	}
	
	/**
	 * 동의 적용과 관련된 Active Code를 Preference 에서 읽어온다.
	 * @param context
	 * @return 에러일 경우 빈 스트링
	 */
	public static String getActiveCode(Context context)
	{
		return getCustomGCMPreferences(context).getString(PROPERTY_ACTIVE_CODE, "");
	}
	
	private static final String PROPERTY_ACTIVE_CODE = "activeCode";
	
	/**
	 * 동의 적용과 관련된 Active Code를 Preference 에 설정한다.
	 * @param context, activeCode
	 */
	public static void setActiveCode(Context context, String activeCode)
	{
		final SharedPreferences prefs = getCustomGCMPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_ACTIVE_CODE, activeCode);
		editor.commit();
	}
	
	/**
	 * 동의 적용과 관련된 Active Code를 Preference 에 설정한다.(usePB, useCC 기본)
	 * @param context, usePB, useCC
	 */
	public static void setActiveCode(Context context, boolean usePB, boolean useCC)
	{
		// Position 0 is PB and position 1 is CC; usePB=true, useCC=false stores "10". Adding a
		// flag means appending a position.
		String activeCode = (usePB ? "1" : "0") + (useCC ? "1" : "0");
		setActiveCode(context, activeCode);
	}
	
	/**
	 * 동의 전체 비활성
	 * @param context
	 */
	public static void setDisableActiveCodeAll(Context context)
	{
		String activeCode = "00";
		setActiveCode(context, activeCode);
	}
	
	/**
	 * 동의 전체 활성
	 * @param context
	 */
	public static void setEnableActiveCodeAll(Context context)
	{
		String activeCode = "11";
		setActiveCode(context, activeCode);
	}
	
	/**
	 * ActiveCode 를 참고하여 실시간쇼핑정보에 동의 여부 판정
	 * @param activeCode
	 * @return 동의 true, 동의 안함 false
	 */
	public static boolean isActiveUsePB(String activeCode)
	{
		return isActiveAtIndexFromActiveCode(activeCode, 0);
	}
	
	/**
	 * ActiveCode 를 참고하여 11번가에서 받는 알림에 동의 여부 판정
	 * @param activeCode
	 * @return 동의 true, 동의 안함 false
	 */
	public static boolean isActiveUseCC(String activeCode)
	{
		return isActiveAtIndexFromActiveCode(activeCode, 1);
	}
	
	/**
	 * activeCode에 따른 설정값 판별 처리
	 * <p>컬럼 순서 상수를 추가하는 방법으로 설정값을 추가할 수 있으며
	 * 동의 여부 항목 추가 시 마지막에 컬럼 번호만 더하면 된다.</p>
	 * @param activeCode
	 * @param codeIndex
	 * @return 동의 true, 동의 안함 false
	 */
	private static boolean isActiveAtIndexFromActiveCode(String activeCode, int codeIndex)
	{
		boolean isActive = false;
		// Null or too-short codes read as not agreed: "1" at index 1 gives false, and the stored
		// default "" gives false for every flag.
		if(activeCode != null && activeCode.length() > codeIndex)
		{
			isActive = "1".equals(activeCode.substring(codeIndex, codeIndex + 1));
		}
		
		return isActive;
	}
	
	
	/**
	 * 
	 * <p>Description msgID 의 해시값을 ID 로 가진 Notification 을 취소한다. msgID 가 null 이면 모두 취소한다.</p>
	 * 
	 * @param context
	 * @param msgID String 메시지 ID
	 */
	public static void cancelNotify(Context context, String msgID) {
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (msgID == null) {
			manager.cancelAll();
		} else {
			// Finds only notifications posted with msgID.hashCode() as their ID; two messages
			// whose IDs share a hash cancel each other.
			manager.cancel(msgID.hashCode());
		}
	}
	

	public static void checkValidation(Context context)
	{
		checkNotNull(context, SENDER_ID, "SENDER_ID");
	}
	
	private static void checkNotNull(Context context, Object reference, String name) {
		if (reference == null) {
			// The message comes from R.string.error_config with the setting name filled in.
			throw new NullPointerException(
					context.getString(R.string.error_config, name));
		}
	}
	
}
