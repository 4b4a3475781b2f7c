/*
 * Counts events over roughly the last 24 hours in a ring of 25 hourly buckets, persisting each
 * bucket, the current index and the start time of the current bucket. add() and getRate() both
 * roll the ring forward to the given time before computing. The rate is the total, less the share
 * of the oldest bucket that matches how far the current hour has run.
 */
package com.lannotra.pointplus.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

class TimedCounter {
	private static final String NAME = "pointplus.counter";
	private static final int HOUR = 60*60*1000;
	private SharedPreferences mStore;
	private Calendar mCalendar;
	/**
	 * The current, partly filled hour plus 24 full hours.
	 */
	private int mBucket[] = new int[25];
	private long mTotal = 0;
	private long mTime;
	private int mIndex;
	
	TimedCounter() {
		mStore = ManagerImpl.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		for (int i=0; i< mBucket.length; ++i) {
			mBucket[i] = mStore.getInt(Integer.toString(i), 0);
			mTotal += mBucket[i];
		}
		mIndex = mStore.getInt("index", 0);
		mCalendar = Calendar.getInstance();
		normalize();
		// mTime is the start of the current bucket; with no saved value it is the start of this
		// hour.
		mTime = mStore.getLong("time", mCalendar.getTimeInMillis());
	}
	
	double add(Date time, int sequence) {
		roll(time);
		++mBucket[mIndex];
		++mTotal;
		SharedPreferences.Editor editor = mStore.edit();
		editor.putInt(Integer.toString(mIndex), mBucket[mIndex]);
		editor.putLong("time", mTime);
		editor.commit();
		return calculateRate(time);
	}
	
	double getRate() {
		Date now = new Date(System.currentTimeMillis());
		roll(now);
		return calculateRate(now);
	}

	/**
	 * The bucket after mIndex is the oldest one. For example, 30 minutes into the hour, with a
	 * total of 100 and 10 in the oldest bucket, the result is 100 - 10*0.5 = 95.
	 */
	private double calculateRate(Date time) {
		double r = (time.getTime()-mTime)/3600000.0; // hour
		// current bucket could be partially filled
		return mTotal-mBucket[(mIndex+1)%mBucket.length]*r;
	}
	
	private void roll(Date time) {
		long t = time.getTime()-mTime;
		if (t >= HOUR) {
			SharedPreferences.Editor editor = mStore.edit();
			// Advances one bucket per whole hour elapsed and clears up to 25 buckets ending at
			// the new current one.
			int n = (int)(t / HOUR);
			// Example: index 24 after 3 hours becomes 2, and buckets 2, 1 and 0 are cleared.
			mIndex = (mIndex+n) % mBucket.length;
			editor.putInt("index", mIndex);
			for (int i=0; i < Math.min(n, mBucket.length); ++i) {
				int idx = (mIndex-i+mBucket.length) % mBucket.length;
				mTotal -= mBucket[idx];
				mBucket[idx] = 0;
				editor.putInt(Integer.toString(idx), 0);
			}
			// Re-aligned to the hour containing the new time, so the fraction of an hour that went
			// unrolled is dropped.
			mTime = getBucketTime(time);
			editor.putLong("time", mTime);
			editor.commit();
		}
	}

	private long getBucketTime(Date time) {
		mCalendar.setTime(time);
		normalize();
		return mCalendar.getTimeInMillis();
	}
	
	private void normalize() {
		mCalendar.set(Calendar.MINUTE, 0);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
	}
}
