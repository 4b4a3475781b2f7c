/*
 * Vibrates the device a given number of times, spread over a given number of seconds, through one
 * shared object. setProperties fills the enabled, time and count fields from URL-encoded JSON or a
 * JSONObject. start checks the ringer mode, fetches the system Vibrator once and schedules
 * VibrationTimerTask. The task vibrates on each tick and cancels its own timer after the last one.
 * The synchronized methods and the task lock on the same singleton.
 */
package skt.tmall.mobile.hardware;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class VibrationManager {

	private static VibrationManager instance = null;

	private String TAG = "11st-VibrationManager";

	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	private int mCurrentCount = 0;
	private int mTargetCount = 0;

	private Vibrator mVibrator = null;

	private boolean mEnabled = false;
	private int mTime = 0;
	private int mCount = 0;

	private VibrationManager() {
		
	}

	public static VibrationManager getInstance() {
		if (instance == null) {
			instance = new VibrationManager();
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

	public void setProperties(String properties) {
		
		// Parse properties
		
		try {
			
			String strDecoded = URLDecoder.decode(properties, "UTF-8");
			
			JSONObject jo = new JSONObject(strDecoded);
			
			setProperties(jo);
			
		} catch (Exception e) {
			
			Trace.e(TAG, "Fail to setProperties. " + e.getMessage(), e);
			
		}
	}

	public void setProperties(JSONObject jsonObject) {
		
		String strEnabled = jsonObject.optString("enabled");
		// A missing enabled key leaves the old value; a missing time or count becomes 1.
		if (strEnabled != null && strEnabled.length() > 0) mEnabled = Boolean.valueOf(strEnabled);

		mTime = jsonObject.optInt("time", 1);
		mCount = jsonObject.optInt("count", 1);
		
	}

	public void start(Context context) {
		start(context, mTime, mCount);
	}

	public synchronized void start(Context context, int time, int count) {

		// Verify sound mode
		
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

		// Vibration runs in the normal and vibrate ringer modes; only silent mode skips it.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {

			if (mVibrator == null) {
				mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			
			// Cancels any earlier run first, so a count of 0 or less ends with nothing scheduled.
			stop();

			if (count <= 0) {
				return;
			}

			mTimer = new Timer();
			mTimerTask = new VibrationTimerTask();

			mTargetCount = count;

			// time 2 and count 4 give 2000 / 4 = 500 ms between vibrations, with the first at
			// once.
			long period = (time * 1000) / mTargetCount;

			try {
				mTimer.schedule(mTimerTask, 0, period);
			} catch (RuntimeException e) {
				Trace.e(TAG, "Fail to run timer." + e.toString(), e);
			}
		}
	}

	public synchronized void stop() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	/**
	 * The Vibrator is fetched again on the next start.
	 */
	public void release() {
		stop();
		mVibrator = null;
	}

	protected class VibrationTimerTask extends TimerTask {

		@Override
		public void run() {

			synchronized (instance) {
				
				mCurrentCount++;
				
				Trace.i(TAG, "Run vibration count: " + mCurrentCount + " / " + mTargetCount);
				
				// Each tick vibrates for a fixed 200 ms.
				mVibrator.vibrate(200);
				
				// The last tick cancels the timer and resets the counter for the next start.
				if (mCurrentCount >= mTargetCount) {
					
					stop();
					
					mCurrentCount = 0;
				}
			}
		}
	};

}
