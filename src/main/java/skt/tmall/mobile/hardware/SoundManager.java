/*
 * Plays a sound a given number of times, spread over a given number of seconds, through one shared
 * object. setProperties fills the enabled, time, count and url fields from URL-encoded JSON or a
 * JSONObject. start checks the ringer mode and builds one MediaPlayer from a cached copy of the
 * sound file, downloading it first or else streaming the URL. It then schedules SoundTimerTask on
 * a Timer, and each tick replays the sound until the count is reached, when the task cancels its
 * own timer. The synchronized methods and the task lock on the same singleton, so a tick never
 * overlaps start or stop.
 */
package skt.tmall.mobile.hardware;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class SoundManager {

	/**
	 * Created on the first getInstance call; SoundTimerTask synchronizes on it, which is the same
	 * monitor the synchronized instance methods use.
	 */
	private static SoundManager instance = null;

	private String TAG = "11st-SoundManager";
	
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	/**
	 * Plays finished in the current run and the number that ends it; the task resets the first to
	 * 0 when it reaches the second.
	 */
	private int mCurrentCount = 0;
	private int mTargetCount = 0;
	/**
	 * Built once by start and reused by every later run until release clears it, so a different
	 * URL only takes effect after release.
	 */
	private MediaPlayer mMediaPlayer = null;

	private boolean mEnabled = false;
	private int mTime = 0;
	private int mCount = 0;
	private String mUrl = null;

	private SoundManager() {
		
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public int getTime() {
		return mTime;
	}

	public void setTime(int time) {
		mTime = time;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		mCount = count;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	public void setUrl(String url) {
		mUrl = url;
	}

	public void setProperties(Context context, String properties) {
		
		// Parse properties
		
		try {
			
			// The input is URL-encoded JSON; a decoding or parse error is only logged and leaves
			// every setting unchanged.
			String strDecoded = URLDecoder.decode(properties, "UTF-8");
			
			JSONObject jo = new JSONObject(strDecoded);
			
			setProperties(context, jo);
			
		} catch (Exception e) {
			
			Trace.e(TAG, "Fail to setProperties. " + e.getMessage(), e);
			
		}
	}

	public void setProperties(Context context, JSONObject jsonObject) {
		
		String strEnabled = jsonObject.optString("enabled");
		// optString gives an empty string for a missing key, so enabled then keeps its old value;
		// any present value other than "true", ignoring case, sets it false.
		if (strEnabled != null && strEnabled.length() > 0) mEnabled = Boolean.valueOf(strEnabled);

		// A missing or non-numeric time or count becomes 1, and a missing url becomes null.
		mTime = jsonObject.optInt("time", 1);
		mCount = jsonObject.optInt("count", 1);
		mUrl = jsonObject.optString("url", null);
		
	}

	public synchronized void start(Context context) {
		start(context, mTime, mCount, mUrl);
	}

	public synchronized void start(Context context, int time, int count, String url) {

		// Verify sound mode
		
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

		// Sound plays only in the normal ringer mode; silent and vibrate modes return before
		// anything is built or scheduled.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			
		} else {
			
			return;
			
		}
		
		// Initialize media player
		
        if (mMediaPlayer == null) {
        	
	    	mMediaPlayer = new MediaPlayer();
	    	mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    	
		    try
		    {
		    	// Set data source
		    	String filePath = getSoundFilePathFromURL(context, url);
		        File file = new File(filePath);
		        // A cached file is used as it is; otherwise the file is downloaded now on the
		        // calling thread, and a negative result makes the player stream straight from the
		        // URL.
		        if (file.exists() == false) {
		            if (downloadDataSource(context, url, filePath) >= 0) {
		                mMediaPlayer.setDataSource(filePath);
		            } else {
		                mMediaPlayer.setDataSource(url);
		            }
		        } else {
	                mMediaPlayer.setDataSource(filePath);
		        }
		        mMediaPlayer.prepare();
		    	
		    	Trace.d(TAG, "Success to setDataSource from url: " + url);
		    	
		    } catch (RuntimeException e) { 
		    	
		    	Trace.e(TAG, "Fail to setDataSource from url: " + url + " " + e.toString(), e);
		    	
		    } catch (Exception e) { 
		    	
		    	Trace.e(TAG, "Fail to setDataSource from url: " + url + " " + e.toString(), e);
		    	
		    }
	    	
        }
		
		// Run timer
		
		stop();

		// Any earlier timer was cancelled just above, so a count of 0 or less leaves nothing
		// scheduled.
		if (count <= 0) {
			return;
		}

        mTimer = new Timer();
        mTimerTask = new SoundTimerTask();

        mTargetCount = count;

        // Plays are spread evenly over time seconds: time 3 and count 2 give 3000 / 2 = 1500 ms
        // between plays, with the first play at once.
        long period = (time * 1000) / mTargetCount;

        try {
	        mTimer.schedule(mTimerTask, 0, period);
        } catch (RuntimeException e) {
        	Trace.e(TAG, "Fail to run timer." + e.toString(), e);
        }

	}

	/**
	 * Cancels the timer and drops its queued task; the player and the play counter stay as they
	 * are.
	 */
	public synchronized void stop() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	/**
	 * Frees the player as well, so the next start builds a new one and loads its source again.
	 */
	public void release() {
		stop();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	protected void createDirectories(String filePath) {
		
		String dirPath = filePath.substring(0, filePath.lastIndexOf('/'));
		
		File dir = new File(dirPath);
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		
	}
	
	/**
	 * Names the cache file after the URL's last path segment, so a URL ending in /snd/ding.mp3
	 * maps to <cache>/ding.mp3, and URLs that share that segment share one file. The external
	 * cache is tried first, then the internal one. Returns null when the context or URL is null or
	 * no cache directory is available.
	 */
	public String getSoundFilePathFromURL(Context context, String fileURL) {


		String filePath = null;

		if (context != null && fileURL != null) {
			String[] splited = fileURL.split("/");

			String fileName = splited[splited.length-1];

			File cacheDir = context.getExternalCacheDir();
			if (cacheDir == null) {
				cacheDir = context.getCacheDir();
			}

			if (cacheDir != null) {
				filePath = cacheDir.getAbsolutePath() + "/" + fileName;
			}
		}
		return filePath;
	}

	/**
	 * Returns -1 when the context or url is missing and 0 otherwise; 0 only means a background
	 * download was started or not needed, not that the file exists yet.
	 */
	public int downloadDataSourceIfNotExist(Context context) {

		int result = 0;

		if (context == null || mUrl == null) {
			result = -1;
		} else {
			String filePath = getSoundFilePathFromURL(context, mUrl);
			File file = new File(filePath);
			if (file.exists() == false) {
				downloadDataSourceAsync(context, mUrl, filePath);
			}
		}
		return result;
	}

	protected void downloadDataSourceAsync(final Context context, final String fileURL, final String filePath) {

		AsyncTask<Void, Integer, Integer> asyncTask = new AsyncTask<Void, Integer, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {

				downloadDataSource(context, mUrl, filePath);

				return 0;
			}


		};
		asyncTask.execute();
	}

	/**
	 * Reads the whole body into memory and then writes it to filePath. Returns 0 on success, -1 if
	 * no connection was made or the body was empty, -2 for other checked errors after connecting,
	 * -3 when memory runs out and -4 for a runtime exception.
	 */
	protected int downloadDataSource(Context context, String fileURL, String filePath)
	{
		int result = 0;

		URL url = null;

		HttpURLConnection conn = null;

		InputStream in = null;

		ByteArrayOutputStream buf = null;

		OutputStream out = null;

		boolean isConnected = false;

		try {

			// Create directories.

			createDirectories(filePath);

			// Create connection.

			url = new URL(fileURL);

			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(4000);
			conn.setReadTimeout(16000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setDoOutput(false);
			in = conn.getInputStream();
			// From here on, a checked exception maps to -2 instead of -1.
			isConnected = true;

			// Create byte array output stream.

			buf = new ByteArrayOutputStream();

			// Read data.

			byte[] buffer = new byte[2048];

			int nRead = 0;

			while ((nRead = in.read(buffer)) != -1) {

				buf.write(buffer, 0, nRead);

			}

			byte[] dataArray = buf.toByteArray();

			// Close buffer
			buf.close();
			buf = null;

			// Close stream.
			in.close();
			in = null;

			// Disconnect connection.
			conn.disconnect();

			// An empty body writes no file, so start falls back to streaming the URL.
			if (dataArray == null || dataArray.length <= 0) {

				result = -1;

			} else {

				// File object.
				File file = new File(filePath);

				// 파일 데이터를 쓰기 위한 객체
				out = new BufferedOutputStream(new FileOutputStream(file));

				// Write file data
				out.write(dataArray);

				out.close();
				out = null;

				Trace.v(TAG, "Success to download file. url: " + fileURL);

			}

		} catch (RuntimeException e) {

			Trace.e(TAG, "Fail to download file. url: " + fileURL, e);
			result = -4;

		} catch (Exception e) {

			Trace.e(TAG, "Fail to download file. url: " + fileURL, e);

			if (isConnected == false) {
				result = -1;
			} else {
				result = -2;
			}

		} catch (OutOfMemoryError e) {

			Trace.e(TAG, "Fail to download file. url: " + fileURL, e);
			result = -3;

		} finally {

			// Closes whatever an early exception left open; errors while closing are ignored.
			if (out != null) {

				try {
					out.close();
				} catch (Exception e) {}
			}

			if (buf != null) {

				try {
					buf.close();
				} catch (Exception e) {}
			}

			if (in != null) {

				try {
					in.close();
				} catch (Exception e) {}
			}
		}

		return result;
	}

	protected class SoundTimerTask extends TimerTask {

		@Override
		public void run() {

			synchronized (instance) {
				
				mCurrentCount++;
				
				Trace.i(TAG, "Run sound count: " + mCurrentCount + " / " + mTargetCount);
				
				try {
			        
			        // Stopping and preparing again returns the player to a playable state, so each
			        // tick restarts the sound from position 0 even if the last play has not
			        // finished.
			        mMediaPlayer.stop();
			        mMediaPlayer.prepare();
			        mMediaPlayer.seekTo(0);
			        mMediaPlayer.start();
				
				} catch (RuntimeException e) { 
					
					Trace.e(TAG, "Fail to run." + e.toString(), e);
					
				} catch (Exception e) { 
					
					Trace.e(TAG, "Fail to run." + e.toString(), e);
					
				}
				
				// After the last play the task cancels its own timer and resets the counter for
				// the next start.
				if (mCurrentCount >= mTargetCount) {
					
					stop();
					
					mCurrentCount = 0;
				}
			}
		}
	};

}
