package com.lannotra.pointplus.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class Utils
{
	static InputStream openUri(Uri uri, int connectTimeout, int readTimeout)
		throws IOException, Task.Retry
	{
		InputStream is;
		Log.v("Opening " + uri);

		if(uri.getScheme().equals("file") && uri.getPath().startsWith("/android_asset/"))
		{
			AssetManager am = ManagerImpl.getApplication().getResources().getAssets();
			is = am.open(uri.getPath().substring("/android_asset/".length()));
		}
		else
		{
			URL url = new URL(uri.toString());
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			if(connection instanceof HttpURLConnection)
			{
				HttpURLConnection http = (HttpURLConnection)connection;
				// With redirects off, a 3xx response reaches the status check below and is treated
				// as a retryable failure.
				http.setInstanceFollowRedirects(false);
				http.setRequestProperty("Connection", "close");
			}

			is = connection.getInputStream();

			if(connection instanceof HttpURLConnection)
			{
				HttpURLConnection http = (HttpURLConnection)connection;
				int status = http.getResponseCode();
				if(status != HttpURLConnection.HTTP_OK)
				{
					Log.xv("Not HTTP_OK: " + status);

					try
						{ is.close(); }
					catch(Exception e) {}

					throw new Task.Retry(null);
				}
			}
		}

		return is;
	}

	/**
	 * Reads the whole body in 1024-byte chunks until read returns 0 or -1, then decodes it as
	 * UTF-8. Only a top-level JSON object is accepted; an array or bare value raises a
	 * JSONException carrying the raw text.
	 */
	static JSONObject getData(Uri uri, int connectTimeout, int readTimeout)
		throws JSONException, IOException, Task.Retry
	{
		InputStream is = openUri(uri, connectTimeout, readTimeout);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			byte[] buffer = new byte[1024];
			int bytesRead;
			while((bytesRead = is.read(buffer)) > 0)
				out.write(buffer, 0, bytesRead);
		}
		finally
		{
			// Both streams are closed here even when a read throws, so the stream from openUri is
			// never left open.
			out.close();
			is.close();
		}

		String data = out.toString("UTF-8");
		Object value = new JSONTokener(data).nextValue();
		if(!(value instanceof JSONObject))
			throw new JSONException(data);

		Log.xv("Data from " + uri + "\n" + data);

		return (JSONObject)value;
	}

	/**
	 * The body is encoded once so that its byte count can fix the request length; for example "{}"
	 * is sent as 2 bytes. Asking for the response code after the write makes the request complete.
	 * A non-200 status throws Task.Retry, and the response body is never read.
	 */
	static void postData(Uri uri, String data, int connectTimeout, int readTimeout)
		throws IOException, Task.Retry
	{
		URL url = new URL(uri.toString());
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);

		connection.setDoOutput(true);
		byte[] buffer = data.getBytes("UTF-8");

		if(connection instanceof HttpURLConnection)
		{
			HttpURLConnection http = (HttpURLConnection)connection;
			http.setInstanceFollowRedirects(false);
			http.setRequestMethod("POST");
			http.setRequestProperty("Content-Type", "application/json");
			http.setRequestProperty("Connection", "close");
			http.setFixedLengthStreamingMode(buffer.length);
		}

		OutputStream out = connection.getOutputStream();
		try
			{ out.write(buffer); }
		finally
			{ out.close(); }

		try
		{
			if(connection instanceof HttpURLConnection)
			{
				HttpURLConnection http = (HttpURLConnection)connection;
				int status = http.getResponseCode();
				if(status != HttpURLConnection.HTTP_OK)
				{
					Log.xv("Not HTTP_OK: " + status);
					throw new Task.Retry(null);
				}
			}
		}
		finally {}

		Log.d("Successfully posted to " + uri + "\n" + data);
	}

	/**
	 * Zero means not yet computed; any later call reuses the stored value.
	 */
	private static int sScreenWidth = 0;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	static int getScreenWidth()
	{
		// Keeps the shorter side of the display, so the result is the portrait width in either
		// orientation; for example 1920x1080 gives 1080. API 17 and up use real metrics. API 14 to
		// 16 try the raw size getters and fall back to getMetrics values if reflection fails. Any
		// exception sets the value to 720.
		if(sScreenWidth == 0)
		{
			try
			{
				WindowManager wm = (WindowManager)ManagerImpl.getApplication().getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();

				DisplayMetrics dm = new DisplayMetrics();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					display.getRealMetrics(dm);
				else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					display.getMetrics(dm);
					try
					{
						// hidden raw size getters, looked up by reflection
						dm.widthPixels = (Integer)Display.class.getMethod("getRawWidth").invoke(display);
						dm.heightPixels = (Integer)Display.class.getMethod("getRawHeight").invoke(display);
					}
					catch(Exception e) {}
				}
				else
					display.getMetrics(dm);

				sScreenWidth = (dm.widthPixels <= dm.heightPixels) ? dm.widthPixels : dm.heightPixels;
			}
			catch(Exception e)
				{ sScreenWidth = 720; }

			Log.xv("Screen Width " + sScreenWidth);
		}

		return sScreenWidth;
	}

	private static final char[] HEX_CHARS = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Each byte becomes two uppercase hex digits, high nibble first. The & 0xFF keeps negative
	 * bytes from indexing below zero; for example byte -1 becomes 255 and then "FF".
	 */
	public static String hexify(byte[] buffer)
	{
		char[] chars = new char[2 * buffer.length];
		for(int i = 0; i < buffer.length; ++i)
		{
			int v = buffer[i] & 0xFF;
			chars[2 * i] = HEX_CHARS[v >>> 4];
			chars[2 * i + 1] = HEX_CHARS[v & 0x0F];
		}
		return new String(chars);
	}

	private static MessageDigest sDigest;

	/**
	 * A single MessageDigest is created lazily and reset before each use. The result is 40
	 * uppercase hex characters. An empty string is returned for null or empty input, when SHA-1 is
	 * unavailable, or when hashing throws.
	 */
	public static String sha1Digest(String s)
	{
		if(sDigest == null)
		{
			try
			{
				sDigest = MessageDigest.getInstance("SHA-1");
			}
			catch(Exception e)
				{ Log.xv("", e); }
		}

		String digest = "";
		if(s != null && s.length() != 0 && sDigest != null)
		{
			try
			{
				sDigest.reset();
				byte[] bytes = sDigest.digest(s.getBytes("UTF8"));
				digest = hexify(bytes);
			}
			catch(Exception e)
				{ Log.xv("", e); }
		}
		return digest;
	}

	private static boolean sBrowserPackageInited = false;
	private static String sBrowserPackage;

	public static String getBrowserPackage()
	{
		if(!sBrowserPackageInited)
		{
			// The flag is set before the search, so a device with none of the candidates caches
			// null and the package manager is not queried again.
			sBrowserPackageInited = true;

			String list[] = {
				"com.sec.android.app.sbrowser",
				"com.android.browser",
				"com.android.chrome",
			};

			PackageManager pm = ManagerImpl.getApplication().getPackageManager();
			// Candidates are tried in list order and the first installed one wins.
			for(String s : list)
			{
				try
				{
					pm.getPackageInfo(s, PackageManager.GET_ACTIVITIES);
					sBrowserPackage = s;
					break;
				}
				catch(PackageManager.NameNotFoundException e)
					{}
			}

			Log.d("Browser: " + sBrowserPackage);
		}

		return sBrowserPackage;
	}
}
