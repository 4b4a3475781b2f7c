/*
 * Stores an agency code in the RENVADEX_AGENCY preferences and reports it, with device and app
 * details, to a server. checkAgency saves a non-empty code first. If any code is then stored, it
 * builds a CheckAgencyTask from that code, the device ID and version name from HBConfigManager,
 * and the type from getDeiveType. It then runs the task in the background. The task sends one GET
 * request and only logs the reply.
 */
package skt.tmall.mobile.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.renvadex.preferences.Defines;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import skt.tmall.mobile.hybrid.util.HBLayoutUtil;
import skt.tmall.mobile.util.Trace;

public class AgencyManager {
	private static final String TAG = "11st-AgencyManager";
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static AgencyManager instance = null;
	
	private final String SPF_AGENCY = "RENVADEX_AGENCY";
	private final String SPF_AGENCY_AGENCY_CODE = "agencyCode";
	
	private AgencyManager() {
		
	}
	
	public static AgencyManager getInstance() {
		if (instance == null) {
			instance = new AgencyManager();
		}
		
		return instance;
	}
	
	public void checkAgency(Context context, String agencyCode) {
		// Saving before the exist check makes a new code the one that is sent. A null or empty
		// code skips the save, yet a code stored on an earlier run still triggers the request.
		if (agencyCode != null && agencyCode.length() > 0) {
			saveAgencyCode(context, agencyCode);
		}
		
		if (existAgencyCode(context)) {
			String requestURL = Defines.getURL("checkAgency");
			CheckAgencyTask checkAgencyTask = new CheckAgencyTask(requestURL, 
					getAgencyCode(context), 
					HBConfigManager.getInstance().getDeviceID(context), 
					getDeiveType(context),
					HBConfigManager.getInstance().getVersionName(context));
			checkAgencyTask.execute();
		}
	}	
	
	public boolean existAgencyCode(Context context) {
		boolean exist = false;
		
		// contains is also true for a stored empty string, so this tests whether a save ever
		// happened, not whether the code is usable.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_AGENCY, Context.MODE_PRIVATE);
		
		if (sharedPreferences.contains(SPF_AGENCY_AGENCY_CODE)) {
			exist = true;
		}
		
		return exist;
	}
	
	public String getAgencyCode(Context context) {
		String agencyCode = "";
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_AGENCY, Context.MODE_PRIVATE);
		agencyCode = sharedPreferences.getString(SPF_AGENCY_AGENCY_CODE, "");
		
		return agencyCode;
	}

	public void saveAgencyCode(Context context, String agencyCode) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPF_AGENCY, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(SPF_AGENCY_AGENCY_CODE, agencyCode);
		// commit writes to storage synchronously on the calling thread.
		edit.commit();		
	}	
		
	private class CheckAgencyTask extends AsyncTask<String, Integer, Integer> {

	    String mRequestURL = "";
	    String mDeviceID = "";
	    String mDeviceType = "";
	    String mVersionName = "";
	    String mAgencyCode = "";
	    
	    // This is the AsyncTask constructor
	    public CheckAgencyTask(String requestURL, String agencyCode, String deviceID, String deviceType, String versionName) {
	    	mRequestURL = requestURL;
	    	mAgencyCode = agencyCode;
	    	mDeviceID = deviceID;
	    	mDeviceType = deviceType;
	    	mVersionName = versionName;
	    }

	    // This method handles the actual API call asynchronously
	    @Override
	    protected Integer doInBackground(String... params) {	    	
	    	BufferedReader reader = null;
	        try {   	
				// Construct data
	            String data = "";
	            // Each value is URL-encoded as UTF-8, so a model name with a space, such as A B,
	            // goes out as A+B. The query string is appended to the mRequestURL field itself.
	            data += "osName=" + URLEncoder.encode("Android", "UTF-8");
			    data += "&osVersion=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
			    data += "&deviceId=" + URLEncoder.encode(mDeviceID, "UTF-8");
		        data += "&deviceType=" + URLEncoder.encode(mDeviceType, "UTF-8");
		        data += "&deviceName=" + URLEncoder.encode(Build.MODEL, "UTF-8");
			    data += "&appVersion=" + URLEncoder.encode(mVersionName, "UTF-8");
			    data += "&agencyCode=" + URLEncoder.encode(mAgencyCode, "UTF-8");			    
	            
	            mRequestURL = mRequestURL + "?" + data;
	            Trace.d(TAG, "check agency request url: " + mRequestURL);
	            
	            URL url = new URL(mRequestURL);
	            URLConnection conn = url.openConnection();
	 
	            // Get the response
	            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
	            String sb = "";
	            String line = "";
	 
	            // Read Server Response
	            while ((line = reader.readLine()) != null) {
	                sb += line;
	            }
	            
	            Trace.d(TAG, "check agency response: " + sb.toString());
	 
	        } catch (Exception e) {
	            Trace.e(TAG, "Fail to request check agency", e);
	        } finally {
	        	try {
	        		if (reader != null) {
	        			reader.close();
	        		}
				} catch (IOException e) {
				}
	        }
	 
	        return 0;
	    } 

	}	

	public String getDeiveType(Context context) {
		String deviceType = "02"; //phone  default

		// isTablet checks only the xlarge screen-size bucket, so a large but not xlarge screen
		// gets the phone code.
		if (HBLayoutUtil.isTablet(context)) {
		   deviceType = "04";  //tablet
		}

		return deviceType;
	}	

}
