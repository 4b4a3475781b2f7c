package skt.tmall.mobile.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Static checks on the active network, the airplane mode setting and the operator name.
 */
public class NetworkUtil {

    /**
     * 접속 네트워크가 있는지 확인한다.
     *
     * @param context
     * @return boolean true if network is on.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        // Connecting also counts as available here, while the isConnected* checks require a
        // completed connection.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * 비행기 모드 인지 확인한다.
     * @param context
     * @return boolean true if it is airplain mode
     */
    public static boolean isAirPlaneMode(Context context) {

        //비행기 모드 인지 확인한다.
        int result = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);

        // Any nonzero value means airplane mode is on. A missing setting defaults to 0, meaning
        // off.
        return result != 0;
    }

    /**
     * 연결된 네트워크의 타입을 구함
     * @param context
     * @return  NetworkInfo
     */
    public static NetworkInfo getNetworkInfo(Context context) {

        NetworkInfo ni = null;
        // A null context yields null, which the isConnected* methods treat as not connected.
        if ( context == null ) {
            return ni;
        }

        ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
        ni = cm.getActiveNetworkInfo();

        return ni;
    }

    /**
     * Wifi 로 접속되어 있는지 확인한다.
     * @param context
     * @return boolean
     */
    public static boolean isConnectedWifi(Context context) {
    	
    	NetworkInfo enableNI = NetworkUtil.getNetworkInfo(context);
    	
    	if ( enableNI != null ) {
    		return ( enableNI != null ) && enableNI.isConnected() && 
        		( enableNI.getType() == ConnectivityManager.TYPE_WIFI);
    	} else {
    		return false;
    	}
    }
    
    /**
     * Mobile 로 접속되어 있는지 확인한다.
     * @param context
     * @return boolean
     */
    public static boolean isConnectedMobile(Context context) {
    	
        NetworkInfo enableNI = NetworkUtil.getNetworkInfo(context);
        
    	return ( enableNI != null ) && enableNI.isConnected() &&
    		( enableNI.getType() == ConnectivityManager.TYPE_MOBILE);
    }
    
    /**
     * mobile 인 경우 3G혹은 lte 로 연결되어 있는지 확인한다.
     * @param context
     * @return boolean
     */
    public static boolean isConnectedFast(Context context) {
    	
        NetworkInfo enableNI = NetworkUtil.getNetworkInfo(context);

    	return ( enableNI != null ) && enableNI.isConnected() &&
    			isConnectionFast(enableNI.getType(), enableNI.getSubtype());
    }
    
    /**
     * 접속되어 있는 mobile 네트워크사업자가 skt 인지 확인한다.
     * @param context
     * @return boolean
     */
    public static boolean isSKT(Context context){
    	// Lower-cases the operator name with the Korean locale and matches any name containing
    	// "skt".
    	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	
		String networkOperator = tm.getNetworkOperatorName();
		
		if (networkOperator.
				toLowerCase(Locale.KOREAN).contains("skt")) {
			return true;
		}
        return false;
    	    	 
    }
    
    /**
     * Check if there is a fast connection
     * @param networkType
     * @param subType
     * @return boolean true if it is connected fast
     */
    public static boolean isConnectionFast(int networkType, int subType){
    	// Network types other than Wi-Fi and mobile stay false.
    	boolean result = false;
    	
    	switch (networkType) {
    	case ConnectivityManager.TYPE_WIFI:
			result = true;
			break;
		case ConnectivityManager.TYPE_MOBILE:
			switch (subType) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					result = true;
					break;
				default:
					// 이후 API 레벨에서 추가된 subtype 은 버전을 확인하고 비교한다.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && subType == TelephonyManager.NETWORK_TYPE_EHRPD) {
						result = true;
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
						result = true;
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && subType == TelephonyManager.NETWORK_TYPE_HSPAP) {
						result = true;
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && subType == TelephonyManager.NETWORK_TYPE_IDEN) {
						result = false;
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && subType == TelephonyManager.NETWORK_TYPE_LTE) {
						result = true;
					} else {
						result = false;
					}	
			}
			break;
		// Leaves result false for any other network type.
		default:
			
		}
		return result;
    }
}
