/*
 * Fetches one inventory's ad list as JSON, turns each entry into an AdImpl, and keeps the view
 * limit, impression rate, ads and next update interval for InventoryImpl to read through the
 * getters. For a preloading inventory it also opens uncached posters of enabled ads matching the
 * user's sex and age, disabling those whose poster cannot be opened.
 */
package com.lannotra.pointplus.core;

import android.net.Uri;

import com.lannotra.pointplus.Inventory;
import com.lannotra.pointplus.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InventoryUpdateTask extends RestfulTask {	
	private Inventory.Id mId;
	private boolean mPreload;
	private long mMaxRetryDelayMillis = 300000L;
	private int mViewLimit;
	private double mTotalImpressionRate;
	private ArrayList<AdImpl> mAds;
	Random mRandom;
	
	InventoryUpdateTask(Inventory.Id id, String url, boolean preload) {
		super(url);
		mId = id;
		mPreload = preload; 
		mRandom = new Random();
	}
	
	int getViewLimit() {
		return mViewLimit;
	}
	
	double getTotalImpressionRate() {
		return mTotalImpressionRate;
	}
	
	ArrayList<AdImpl> getAds() {
		return mAds;
	}
	
	@Override
	protected long getMaxRetryDelayMillis() {
		return mMaxRetryDelayMillis;
	}

	@Override
	protected int getMaxRetry() {
		// Retries without practical limit.
		return Integer.MAX_VALUE;
	}

	@Override
	protected Uri buildUri(Uri uri) {
		// Profile fields go in as query parameters, each optional one only when set; with no
		// profile the URI is returned as given.
		UserProfile userProfile = ManagerImpl.getInstance().getUserProfile();
		if (userProfile != null) {
			Uri.Builder b = uri.buildUpon();
			b.appendQueryParameter("userid", userProfile.id);
			if (userProfile.deviceId != null && userProfile.deviceId.length() > 0)
				b.appendQueryParameter("did", userProfile.deviceId);
			if (userProfile.sex != null)
				b.appendQueryParameter("sex", Integer.toString(userProfile.sex.value));
			if (userProfile.age > 0)
				b.appendQueryParameter("age", Integer.toString(userProfile.age));
			uri = b.build();
		}
		return uri;
	}

	@Override
	protected void doWork(JSONObject jsonObject) throws JSONException {
		int invid = jsonObject.getInt("invid");
		mViewLimit = jsonObject.getInt("lmt");
		// The server interval "rt" in seconds is clamped to 300..600 and turned into milliseconds:
		// rt 120 gives 300000, rt 900 gives 600000. It sets both the retry delay and the task
		// interval.
		mMaxRetryDelayMillis = Math.max(300, Math.min(jsonObject.getInt("rt"), 600)) * 1000;
		setIntervalMillis(mMaxRetryDelayMillis);
		
		mTotalImpressionRate = jsonObject.optDouble("crs", 0.);
		JSONArray a = jsonObject.getJSONArray("ads");
		ArrayList<AdImpl> ads = new ArrayList<AdImpl>();
		for (int i = 0; i < a.length(); i++) {
			try {
				// Entries that throw IllegalArgumentException or IndexOutOfBoundsException are
				// skipped; index keeps the JSON position, so indexes can have gaps.
				AdImpl ad = new AdImpl(mId, invid, mTotalImpressionRate, a.getJSONObject(i));
				ad.index = i;
				ads.add(ad);
			}
			catch (IllegalArgumentException e) {
				// ignore this ad
				Log.xv("", e);
			}
			catch (IndexOutOfBoundsException e) {
				Log.xv("", e);
			}
		}
		
		mAds = ads;
		for (Iterator<AdImpl> iterator = mAds.iterator(); iterator.hasNext();) {
			AdImpl ad = iterator.next();
			// Random sort key scaled by weight: weight 2 and a draw of 0.25 give 500.
			ad.shuffleFactor = ad.weight * mRandom.nextDouble() * 1000.;
		}
	
		if (mPreload && Cache.isEnabled()) {
			ManagerImpl manager = ManagerImpl.getInstance();
			if (manager != null && manager.isPreloadingEnabled()) {
				UserProfile userProfile = manager.getUserProfile();
				
				// Same bit vectors as InventoryImpl.filterAds, so only ads that could pass sex and
				// age targeting are preloaded.
				int sexVector = 0;
				if (userProfile != null && userProfile.sex != null)
					sexVector = (1 << (userProfile.sex.value - 1));
				
				int ageVector = 0;
				if (userProfile != null && userProfile.age >= 11)
					ageVector = (1 << (((userProfile.age - 1) / 5) - 2));
				
				for (Iterator<AdImpl> iterator = mAds.iterator(); iterator.hasNext();) {
					AdImpl ad = iterator.next();
					if (!ad.enabled)
						continue;
	
					if (ad.targetSex != -1 && (ad.targetSex & sexVector) == 0)
						continue;
					
					if (ad.targetAge != -1 && (ad.targetAge & ageVector) == 0)
						continue;
					
					if (!ad.hasCache()) {
						try {
							// Opening and closing the poster stream is what preloads it; disabled
							// ads stay in mAds and in the logged count.
							ad.getPosterInputStream().close();
						}
						catch (Exception e) {
							ad.enabled = false; // preloading failure -> ad filtered 
							Log.xv("filtered by preloading: " + ad.id);
						}
					}
				}
			}
		}

		setChanged();
		Log.d(mId + ": " + ads.size() + " ads received");
	}
}
