/*
 * Holds process-wide app and device details: version code and name from the package manager, a
 * device ID computed once and cached, an in-memory store flag, and three settings in the
 * RENVADEX_SETTING preferences. getInstance creates the object on first use, and setInstance
 * replaces it. The device ID is the telephony ID when one exists, otherwise an MD5 hex digest of
 * joined hardware and settings identifiers. Setters commit synchronously; getters fall back to 0,
 * false or true for keys never written.
 */
package skt.tmall.mobile.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvadex.search.SearchManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import skt.tmall.mobile.util.Trace;

/**
 * Process-wide holder of app version, device ID and settings kept in the RENVADEX_SETTING
 * preferences.
 */
public class HBConfigManager { 
	private static final String TAG = "11st-HBConfigManager";	
	
	private static HBConfigManager instance = null;

	/**
	 * These hold the last values read successfully. getVersionCode and getVersionName refresh them
	 * on each call and return the previous value (0 or null at first) when the package lookup
	 * fails.
	 */
	private int mVersionCode = 0;
	private String mVersionName = null;

	/**
	 * Filled on the first getDeviceID call and reused afterwards, so the Context passed to later
	 * calls is not consulted.
	 */
	private String mDeviceID = null;
	
	/**
	 * Kept only in memory, so it is false again in each new process until setTStoreApplication is
	 * called.
	 */
	private boolean mIsTStoreApp = false;

	public final static String SPF_SETTING = "RENVADEX_SETTING";
	public final static String SPF_SETTING_RESOURCE_UPDATE_TIME = "SETTING_RESOURCE_UPDATE_TIME";
	public final static String SPF_SETTING_CHECK_COACHMARK = "SETTING_CHECK_COACHMARK";
	public final static String SPF_SETTING_TOGGLE_LOCATION = "SETTING_TOGGLE_LOCATION";
	
	private HBConfigManager() {
	
	}
	
	/**
	 * Replaces the shared object that every later getInstance call returns. Passing null makes the
	 * next getInstance build a fresh one.
	 */
	public static void setInstance(HBConfigManager config) {
		instance = config;
	}
	
	public static HBConfigManager getInstance() {
		if (instance == null) {
			instance = new HBConfigManager();
		}
		
		return instance;
	}
	
	private static String getDeviceIdInternal(Context context) {
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = telManager.getDeviceId();
		// getUniqueID is reached only when the telephony manager returns null for its device ID.
		if (deviceID == null) {			
			deviceID = getUniqueID(context);
		}
		
		return deviceID;
	}
	
	private static String getUniqueID(Context context) {
		String uniqueID = new String();
		    // Any RuntimeException while collecting or hashing makes the result the empty string.
		    // That string is non-null, so getDeviceID caches it like any other ID.
		    try
		    {
		        // Fone Information
		        TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		        // Fone Unique Serial Number from IMEI (International Mobile Equipment Identity)
		        // Needs Permission:  android.permission.READ_PHONE_STATE   
		        String m_szImei = TelephonyMgr.getDeviceId();  

		        // Fone Model and Manufacturer and other hardware details
		        String m_szDevIDShort = "35" + 
		               (Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + 
		               (Build.CPU_ABI.length()%10) + (Build.DEVICE.length()%10) + 
		               (Build.DISPLAY.length()%10) + (Build.HOST.length()%10) + 
		               (Build.ID.length()%10) + (Build.MANUFACTURER.length()%10) + 
		               (Build.MODEL.length()%10) + (Build.PRODUCT.length()%10) + 
		               (Build.TAGS.length()%10) + (Build.TYPE.length()%10) + 
		               (Build.USER.length()%10) ; //15 digits

		        String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 

		        //The WLAN MAC Address
		        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		        String m_szWLANMAC = wm != null ? wm.getConnectionInfo().getMacAddress() : null;

		        //The BT MAC Address
		        String m_szBTMAC = BluetoothAdapter.getDefaultAdapter() != null ? BluetoothAdapter.getDefaultAdapter().getAddress() : null;

		        // String concatenation writes any null part as the text null, so the joined string
		        // still forms when the device ID or a MAC address is missing. The order of the
		        // parts fixes the digest.
		        String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC+ m_szBTMAC;

		        // compute md5
		        try
		        {
		            MessageDigest m = MessageDigest.getInstance("MD5");
		            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());        
		            // get md5 bytes
		            byte p_md5Data[] = m.digest();

		            // create a hex string
		            for( int i = 0; i < p_md5Data.length; i++ ) {
		                // Masking maps the signed byte to 0 to 255, and values up to 0xF get a
		                // leading 0 so each byte is two hex digits. Byte 10 becomes 0a, and byte
		                // -1 becomes 255, then ff. The 16-byte MD5 gives 32 characters, which are
		                // upper-cased below.
		                int b =  (0xFF & p_md5Data[i]);
		                // if it is a single digit, make sure it have 0 in front (proper padding)
		               if (b <= 0xF)
		            	   uniqueID += "0";
		                // add number to string
		               uniqueID += Integer.toHexString(b);
		            }
		            uniqueID = uniqueID.toUpperCase(Locale.getDefault());
		        }
		        catch( NoSuchAlgorithmException e ) {
		        	e.printStackTrace();
		        	
		        	uniqueID = m_szLongID.toUpperCase(Locale.getDefault());
		        }	   
		    }
		    catch( RuntimeException e ) {
		        // for any error we return empty here
		    	uniqueID = "";
		    }
		    
		    return uniqueID;
	}
	
	public int getVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			mVersionCode = packageInfo.versionCode;			
		} catch (PackageManager.NameNotFoundException e) {	
			Trace.e(TAG, "Fail to getVersionCode." + e.toString(), e);			
		}

		return mVersionCode;
	}
	
	public String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			mVersionName = packageInfo.versionName;	
		} catch (PackageManager.NameNotFoundException e) {	
			Trace.e(TAG, "Fail to getVersionName." + e.toString(), e);			
		}

		return mVersionName;
	}
	
	public String getDeviceID(Context context) {
		if (mDeviceID == null) {
			mDeviceID = getDeviceIdInternal(context);
		}
		
		return mDeviceID;
	}
	
	public boolean isTStoreApplication() {
		return mIsTStoreApp;
	}
	
	public void setTStoreApplication(boolean isTStoreApplication) {
		mIsTStoreApp = isTStoreApplication;
	}	
		
	public void saveConfigrations(Context context) {
		// Only delegates to SearchManager; none of this class's own fields or preferences are
		// written here.
		SearchManager.getInstance().saveRecentSearch(context);
	}
	
	// for saving resource update time
	public void setResourceUpdateTime(Context context, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putLong(SPF_SETTING_RESOURCE_UPDATE_TIME, value);
		// commit writes to storage synchronously on the calling thread.
		edit.commit();
	}	
	
	public long getResourceUpdateTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_SETTING, Context.MODE_PRIVATE);
		// Reads 0 when no time was ever saved.
		long value = sharedPreferences.getLong(SPF_SETTING_RESOURCE_UPDATE_TIME, 0);
		return value;
	}	
	
	// for saving setting check coachmark
	public void checkCoachMark(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(SPF_SETTING_CHECK_COACHMARK, true);
		edit.commit();
	}	
	
	public boolean isCheckCoachMark(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_SETTING, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(SPF_SETTING_CHECK_COACHMARK, false);
	}		
	
	// for saving the toggle button location
	public void saveToggleLocation(Context context, boolean isLeft) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(SPF_SETTING_TOGGLE_LOCATION, isLeft);
		edit.commit();	
	}
	
	public boolean isToggleLeft(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_SETTING, Context.MODE_PRIVATE);
		// A toggle position that was never saved reads as left.
		return sharedPreferences.getBoolean(SPF_SETTING_TOGGLE_LOCATION, true);
	}
	

}
