/*
 * Manages preloaded app data. It fetches a JSON document from a server into the shared PreloadData
 * holder, tracks a local JSON file in the app's files directory, and stores the last preload and
 * menu update times in SharedPreferences. The class is a lazily created singleton, but
 * getPreloadLocalPath is static and needs only a Context. Each load method fetches only while
 * PreloadData holds no JSON, so once one load succeeds, later calls to either method do nothing.
 */
package skt.tmall.mobile.hybrid.preload;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvadex.data.PreloadData;
import com.renvadex.preferences.Defines;

import java.io.File;

import org.json.JSONObject;

import skt.tmall.mobile.network.HttpClientUtil;

public class SPreloadManager
{
	private static final String TAG = "11st-SPreloadManager";
	
	private static SPreloadManager instance = null;
	
	public static SPreloadManager getInstance()
	{
		// The instance is created on the first call, and the same one is returned afterwards.
		if (instance == null) {
			instance = new SPreloadManager();
		}
		
		return instance;
	}
	
	private SPreloadManager()
	{
		
	}
	
	public static final String SPF_PRELOAD = "PRELOAD";
	public static final String SPF_PRELOAD_UPDATE_TIME = "PRELOAD_UPDATE_TIME";
	public static final String SPF_MENU_UPDATE_TIME = "MENU_UPDATE_TIME";
	public static final String PRELOAD_CHARSET = "EUC-KR";

	public static String getPreloadLocalPath(Context context)
	{
		String pathRoot = context.getFilesDir().getAbsolutePath();
		// The file sits directly in the app-private files directory under a fixed name, so
		// removePreloadFile and isExpiredPreload both refer to this one file.
		String path = pathRoot + "/app_preload_v6.json";

		return path;
	}
	
	/* remove preload json file */
	public void removePreloadFile(Context context)
	{
		String pathPreload = getPreloadLocalPath(context);
		File fileJSON = new File(pathPreload);
		// A missing file is simply skipped, so calling this twice does no harm.
		if(fileJSON.exists())
		{
			fileJSON.delete();
		}
	}
	
	/* preload is expired when the json file is missing or empty */
	public boolean isExpiredPreload(Context context) {
		String preloadFilePath = getPreloadLocalPath(context);
		File file = new File(preloadFilePath);

		if(file.exists() && file.length() > 0) {
			return false;
		}
		
		return true;
	}
	
	//------------------------------------------------------------------------------------------------------
	// preload update utility
	//------------------------------------------------------------------------------------------------------
	public long getPreloadUpdateTime(Context context)
	{
		// Mode 0 is Context.MODE_PRIVATE, and a time that was never stored reads as 0; the menu
		// time shares the same preferences file under a separate key.
		SharedPreferences spf = context.getSharedPreferences(SPF_PRELOAD, 0);
		long lastUpdateTime = spf.getLong(SPF_PRELOAD_UPDATE_TIME, 0);
		return lastUpdateTime;
	}
	
	public void setPreloadUpdateTime(Context context, long milliseconds)
	{
		SharedPreferences spf = context.getSharedPreferences(SPF_PRELOAD, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putLong(SPF_PRELOAD_UPDATE_TIME, milliseconds);
		// commit writes synchronously and blocks until the value is saved, unlike apply.
		editor.commit();
	}
	
	//------------------------------------------------------------------------------------------------------
	// menu update utility
	//------------------------------------------------------------------------------------------------------
	public long getMenuUpdateTime(Context context)
	{
		SharedPreferences spf = context.getSharedPreferences(SPF_PRELOAD, 0);
		long lastUpdateTime = spf.getLong(SPF_MENU_UPDATE_TIME, 0);
		return lastUpdateTime;
	}
	
	public void setMenuUpdateTime(Context context, long milliseconds)
	{
		SharedPreferences spf = context.getSharedPreferences(SPF_PRELOAD, 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.putLong(SPF_MENU_UPDATE_TIME, milliseconds);
		editor.commit();
	}
	
	public void loadPreloadJsonHtml(Context context) throws Exception
	{
		// The response is decoded as EUC-KR, and if the JSONObject constructor throws on bad text,
		// setPreloadJson is never reached and PreloadData stays empty.
		if(PreloadData.getInstance().getPreloadJson() == null)
		{
			String preloadURL = Defines.getPreloadURLHtml(context);

			String strPreloadJSON = HttpClientUtil.request(context, preloadURL, null, PRELOAD_CHARSET, false, false);
			JSONObject mPreloadJSON = new JSONObject(strPreloadJSON);
			PreloadData.getInstance().setPreloadJson(mPreloadJSON);
		}
	}
	
	public void loadPreloadJsonJsp(Context context) throws Exception
	{
		// Behaves the same as loadPreloadJsonHtml except that the URL comes from
		// Defines.getPreloadURLJsp.
		if(PreloadData.getInstance().getPreloadJson() == null)
		{
			String preloadURL = Defines.getPreloadURLJsp(context);

			String strPreloadJSON = HttpClientUtil.request(context, preloadURL, null, PRELOAD_CHARSET, false, false);
			JSONObject mPreloadJSON = new JSONObject(strPreloadJSON);
			PreloadData.getInstance().setPreloadJson(mPreloadJSON);
		}
	}
}
