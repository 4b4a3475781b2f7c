/*
 * Records ad events as JSON entries, keeps the pending list in one preferences store and uploads
 * it with a retrying task. It also keeps per-ad reward history and an hourly promotion-reward
 * count, each with an expiry date, in a second store. The constructor loads unexpired history,
 * deletes stale or unparseable entries, then reloads pending events and schedules an upload if any
 * remain. add() appends and saves an entry, schedules the upload and then calls addHist(); the
 * budget and availability queries read only the in-memory history.
 */
package com.lannotra.pointplus.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lannotra.pointplus.AdInfo;
import com.lannotra.pointplus.Inventory;
import com.lannotra.pointplus.ManagerInfo;
import com.lannotra.pointplus.UserProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class Stats {
	static class Hist {
		Date expiry;
		int count;
		
		/**
		 * Expects the two-element array written by toString, [expiryMillis, count]; any parse or
		 * cast failure yields null.
		 */
		static Hist parse(String s) {
			Hist h = null;
			try {
				JSONArray a = (JSONArray)new JSONTokener(s).nextValue();
				h = new Hist();
				h.expiry = new Date(a.getLong(0));
				h.count = a.getInt(1);
			} catch (Exception ex) {
				Log.xv("", ex);
				h = null;
			}
			return h;
		}
		
		@Override
		public String toString() {
			return "["+expiry.getTime()+","+count+"]";
		}
	}
	enum Type {
		EXPOSE(1),
		CLICK(2),
		CONVERSION(3),
		UNLOCK(4);
		
		/**
		 * Written as the "t" field of each event entry.
		 */
		int value;
		private Type(int v) {
			value = v;
		}
	}
	/**
	 * The 90L makes the product long: 86,400,000 * 90 = 7,776,000,000 ms, which would overflow an
	 * int.
	 */
	private static final long CAMPAIGN_EXPIRY_DELAY = 24*3600*1000*90L; // 90 days
	protected static final String STAT_NAME = "pointplus.stats";
	protected static final String HIST_NAME = "pointplus.hist";
	/**
	 * Key of the promotion history in the history store; every other key there is an ad id in
	 * decimal.
	 */
	private static final String PROMOTION_REWARDS = "p";
	/**
	 * Reward history keyed by ad id, mirrored in mHistStore.
	 */
	HashMap<Integer,Hist> mHists;
	Hist promotionHist;
	/**
	 * Event entries not yet uploaded, mirrored under "ads" in mStore.
	 */
	JSONArray mAds = new JSONArray();
	Uri mStatsUri;
	SharedPreferences mStore;
	SharedPreferences mHistStore;
	private TimedCounter mImpressionCounter = new TimedCounter();
	
	Stats() {
		String url = Settings.getInstance().stats_uri;
		// An empty URL leaves this null; the commit task then skips posting but still clears the
		// queue.
		mStatsUri = url.length() == 0? null: Uri.parse(url);
		mHists = new HashMap<Integer,Hist>();
		Context context = ManagerImpl.getApplication();
		mHistStore = context.getSharedPreferences(HIST_NAME, Context.MODE_PRIVATE);
		Map<String,?> all = mHistStore.getAll();
		ArrayList<String> remove = new ArrayList<String>();
		Date now = new Date(System.currentTimeMillis());
		for (String s: all.keySet()) {
			String d = mHistStore.getString(s, "");
			Hist h = Hist.parse(d);
			// Entries that fail to parse or whose expiry is not after now are queued for deletion.
			if (h != null && now.before(h.expiry)) {
				if (s.equals(PROMOTION_REWARDS)) {
					promotionHist = h;
				} else {
					mHists.put(Integer.valueOf(s), h);
				}
			} else {
				remove.add(s);
			}
		}
		if (!remove.isEmpty()) {
			SharedPreferences.Editor editor = mHistStore.edit();
			for (String s: remove) {
				editor.remove(s);
			}
			// All stale keys are removed in a single commit.
			editor.commit();
		}
		
		mStore = context.getSharedPreferences(STAT_NAME, Context.MODE_PRIVATE);
		String data = mStore.getString("ads", "[]");
		try {
			Object o = new JSONTokener(data).nextValue();
			// Valid JSON that is not an array leaves mAds empty; malformed data drops the stored
			// key.
			if (o instanceof JSONArray) {
				mAds = (JSONArray)o;
				if (mAds.length() > 0) {
					// Events left over from an earlier run are uploaded at once.
					ManagerImpl.getInstance().postTask(mCommitTask);
				}
			}
		} catch (JSONException ex) {
			SharedPreferences.Editor editor = mStore.edit();
			editor.remove("ads");
			editor.commit();
		}
	}
	
	/**
	 * With an unlimited retry count, a failed post is retried with Task's back-off: 1 s, 2 s, 4 s
	 * and so on, capped at one hour.
	 */
	private Task mCommitTask = new Task() {
		@Override
		protected int getMaxRetry() {
			return Integer.MAX_VALUE;
		}

		@Override
		protected void doWork() throws Retry {
			try {
				JSONObject jdata = new JSONObject();
				ManagerImpl manager = ManagerImpl.getInstance();
				jdata.put("v", ManagerInfo.version);
				jdata.put("uuid", manager.getIndentity());
				// Lock-screen impression rate from the timed counter.
				jdata.put("cr", mImpressionCounter.getRate());
				jdata.put("ads", mAds);
				String data = jdata.toString();
				if (mStatsUri != null) {
					try {
						Utils.postData(mStatsUri, data, 5000, 5000);
					} catch (IOException ex) {
						Log.xv("", ex);
						throw new Retry(ex);
					}
				}
				Log.xv("stats: "+data);
				// Reached after a successful post or when no URL is set; the whole stats store is
				// cleared. A JSONException skips this, so the queue is kept.
				mAds = new JSONArray();
				SharedPreferences.Editor editor = mStore.edit();
				editor.clear();
				editor.commit();
			} catch (JSONException ex) {
				Log.xv("", ex);
			}
		}
	};
	
	void add(AdImpl ad, Type type) {
		try {
			Date now = new Date(System.currentTimeMillis());
			// predictive CPM
			if (type == Type.EXPOSE && ad.inventoryId == Inventory.Id.LOCK_SCREEN) {
				// Only lock-screen exposures feed the counter.
				double impressionRate = mImpressionCounter.add(now, ad.mAdInfo.sequence);
				if (ad.mAdInfo.type == AdInfo.AdType.CPM) {
					// Deducts at least one impression, scaled by the inverse of the current rate:
					// a CPM rate of 50 and a rate of 10 deduct 5, and a rate of 100 gives 0.5,
					// rounded up to 1 by the max.
					long n = (long)Math.max(1, ad.globalCPMRate / impressionRate);
					ad.remainingImpressions = Math.max(0,  ad.remainingImpressions - n);
					Log.xv("Predictive CPM Impression: "+n+"("+ad.index+")");
					Log.xv("CPM Target reduced to "+ad.remainingImpressions);
				}
			}
			JSONObject entry = new JSONObject();
			ManagerImpl manager = ManagerImpl.getInstance();
			UserProfile prof = manager.getUserProfile();
			if (prof != null) {
				entry.put("uid", prof.id);
				if (prof.deviceId != null) {
					entry.put("did", prof.deviceId);
				}
				if (prof.sex != null) {
					entry.put("s", prof.sex.value);
				}
				if (prof.age > 0) {
					entry.put("a", prof.age);
				}
			}
			entry.put("t", type.value);
			entry.put("invid", ad.invId);
			entry.put("acid", ad.accountId);
			entry.put("cid", ad.campaignId);
			entry.put("aid", ad.id);
			entry.put("gt", ad.mAdInfo.type.value);
			entry.put("up", ad.clickUnitPrice);
			entry.put("p", ad.clickRewards);
			// Exposure entries carry no "mp" field.
			switch (type) {
			case CLICK:
			case CONVERSION:
				entry.put("mp", ad.clickPromotionRewards);
				break;
			case UNLOCK:
				entry.put("mp", ad.unlockPromotionRewards);
				break;
			default:
				break;
			}
			entry.put("ctvid", ad.creativeId);
			// Seconds, not milliseconds.
			entry.put("ts", now.getTime()/1000L);
			if (ad.clickToken != null) {
				entry.put("tk", ad.clickToken);
			}
			mAds.put(entry);
			Log.d("Event(@"+System.identityHashCode(ad)+"): "+entry.toString());
			// The whole array is rewritten on every event, so pending entries survive a restart.
			String data = mAds.toString();
			SharedPreferences.Editor editor = mStore.edit();
			editor.putString("ads", data);
			editor.commit();
			if (type == Type.EXPOSE) {
				// Only the first exposure in an empty queue starts the 10-minute timer; later
				// exposures join that upload.
				if (mAds.length() == 1) {
					// set time
					manager.postTaskDelayed(mCommitTask, 600000/*10min*/);
				}
			} else {
				// commit right away
				manager.removeTask(mCommitTask);
				manager.postTask(mCommitTask);
			}
			
			addHist(ad, type, now);			
		} catch (JSONException ex) {
			Log.xv("Internal Error", ex);
		}
	}
	
	void addHist(AdImpl ad, Type type, Date now) {
		boolean hasClickReward = false;
		boolean hasPromotionReward = false;
		// CPI and CPV earn the click reward on conversion; CPM, CPC and CPT earn it on click.
		// Other types get nothing here.
		switch (ad.mAdInfo.type) {
		case CPI:
		case CPV:
			if (type == Type.CONVERSION) {
				hasClickReward = true;
			}
			break;
		case CPM:
		case CPC:
		case CPT:
			if (type == Type.CLICK) {
				hasClickReward = true;
			}
			break;
		default:
			break;
		}
		if (hasClickReward) {
			Hist h = mHists.get(ad.id);
			if (h == null || now.after(h.expiry)) {
				h = new Hist();
				h.count = 1;
				// For CPI, CPE and CPA with no daily frequency, the entry lasts until 90 days
				// after campaignStop. A positive frequency falls through to the next local
				// midnight, as do all other types.
				switch (ad.mAdInfo.type) {
				case CPI:
				case CPE:
				case CPA:
					if (ad.clickRewardFrequencyDaily <= 0) {
						h.expiry = new Date(ad.campaignStop.getTime()+CAMPAIGN_EXPIRY_DELAY);
						break;
					}
				case CPT:
				case CPM:
				case CPC:
				default:
					h.expiry = getMidnight(now);
					break;
				}
				mHists.put(ad.id, h);
			} else {
				// The count saturates at MAX_VALUE, the value that makes hasBudget() false.
				if (h.count != Integer.MAX_VALUE) {
					++h.count;
				}
				// On an existing entry, only CPI and CPE refresh the expiry; other types keep the
				// original window.
				switch (ad.mAdInfo.type) {
				case CPI:
				case CPE:
					if (ad.clickRewardFrequencyDaily <= 0) {
						h.expiry = new Date(ad.campaignStop.getTime()+CAMPAIGN_EXPIRY_DELAY);
					} else {
						h.expiry = getMidnight(now);
					}
					break;
				default:
					break;
				}
			}
			SharedPreferences.Editor editor = mHistStore.edit();
			editor.putString(Integer.toString(ad.id), h.toString());
			editor.commit();
			
			// Promotion from a click counts only when a click reward was recorded.
			if (ad.clickPromotionRewards > 0) {
				hasPromotionReward = true;
			}
		}
		
		if (type == Type.UNLOCK && ad.unlockPromotionRewards > 0) {
			hasPromotionReward = true;
		}
		
		if (hasPromotionReward) {
			Hist h = promotionHist;
			if (h == null || now.after(h.expiry)) {
				promotionHist = new Hist();
				promotionHist.count = 1;
				// The window ends at the next hour boundary: 14:25 gives 15:00, after which the
				// count restarts at 1.
				promotionHist.expiry = getNextHour(now);
			} else {
				++promotionHist.count;
			}
			SharedPreferences.Editor editor = mHistStore.edit();
			editor.putString(PROMOTION_REWARDS, promotionHist.toString());
			editor.commit();
		}
	}
	
	/**
	 * Handles only CPE and CPA, which addHist never rewards. The expiry is refreshed on every
	 * conversion, not only when a new entry is made.
	 */
	void addServerConversion(AdImpl ad) {
		try {
			Date now = new Date(System.currentTimeMillis());
			switch (ad.mAdInfo.type) {
			case CPE:
			case CPA:
				Hist h = mHists.get(ad.id);
				if (h == null || now.after(h.expiry)) {
					h = new Hist();
					h.count = 1;
					mHists.put(ad.id, h);
				} else {
					if (h.count != Integer.MAX_VALUE) {
						++h.count;
					}
				}
				if (ad.clickRewardFrequencyDaily <= 0) {
					h.expiry = new Date(ad.campaignStop.getTime()+CAMPAIGN_EXPIRY_DELAY);
				} else {
					h.expiry = getMidnight(now);
				}
				
				SharedPreferences.Editor editor = mHistStore.edit();
				editor.putString(Integer.toString(ad.id), h.toString());
				editor.commit();
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			Log.d("", ex);
		}
	}
	
	/**
	 * Returns the start of the following day: 23:10 gives 00:00 of the next day.
	 */
	private Date getMidnight(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, 1);		
		return c.getTime();
	}
	
	private Date getNextHour(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.HOUR_OF_DAY, 1);		
		return c.getTime();
	}
	
	/**
	 * A missing or expired entry counts as 0; an entry exactly at its expiry still counts.
	 */
	private int getRewardsCount(AdImpl ad, Date now) {
		// expire?
		int n = 0;
		Hist h = mHists.get(ad.id);
		if (h != null && !now.after(h.expiry)) {
			n = h.count;
		}
		return n;
	}
	
	/**
	 * False only while the count holds the MAX_VALUE marker.
	 */
	boolean hasBudget(AdImpl ad, Date now) {
		return getRewardsCount(ad, now) != Integer.MAX_VALUE;
	}

	void setNoBudget(AdImpl ad) {
		Date now = new Date(System.currentTimeMillis());
		Hist h = mHists.get(ad.id);
		if (h == null || now.after(h.expiry)) {
			h = new Hist();
		} else if (h.expiry.after(getMidnight(now))) {
			return;
		}
		h.count = Integer.MAX_VALUE;
		h.expiry = getMidnight(now);
		mHists.put(ad.id, h);
		
		SharedPreferences.Editor editor = mHistStore.edit();
		editor.putString(Integer.toString(ad.id), h.toString());
		editor.commit();
	}
	
	/**
	 * For CPI, CPE and CPA with no daily frequency, only one reward is allowed per window.
	 * Otherwise a positive frequency caps rewards per window: with a frequency of 3, a count of 3
	 * gives false. A frequency of 0 or less leaves other types unlimited.
	 */
	boolean clickRewardsAvailable(AdImpl ad, Date now) {
		int n = getRewardsCount(ad, now);
		boolean hasRemaining = true;
		switch (ad.mAdInfo.type) {
		case CPI:
		case CPE:
		case CPA:
			if (ad.clickRewardFrequencyDaily <= 0) {
				hasRemaining = n < 1;
				break;
			}
		default:
			if (ad.clickRewardFrequencyDaily > 0 && n >= ad.clickRewardFrequencyDaily) {
				hasRemaining = false;
			}
			break;
		}
		return hasRemaining;
	}
	
	int getPromotionCount(Date now) {
		return promotionHist == null || now.after(promotionHist.expiry)? 0: promotionHist.count;
	}
}
