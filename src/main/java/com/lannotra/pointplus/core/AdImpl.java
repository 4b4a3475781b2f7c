/*
 * Wraps one ad parsed from a JSON inventory record and runs what happens when it is shown,
 * clicked, unlocked or completed. The constructor reads the record into targeting, pricing and
 * reward fields, plus an AdInfo used for display. The public methods only post Task objects to
 * ManagerImpl, and the doWork bodies of those tasks record stats and run the click flow. A click
 * first checks the budget, then branches on the ad type to play a video, open the web page, open
 * the market listing, launch an installed app, or resolve a redirect into an app link. The
 * mCompleted flag, which the click task resets, stops a second conversion being counted for the
 * same click.
 */
package com.lannotra.pointplus.core;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lannotra.pointplus.Ad;
import com.lannotra.pointplus.AdInfo;
import com.lannotra.pointplus.Adapter;
import com.lannotra.pointplus.Browser;
import com.lannotra.pointplus.Inventory;
import com.lannotra.pointplus.ManagerInfo;
import com.lannotra.pointplus.UserProfile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdImpl implements Ad {
	/**
	 * Delivery priority from the "hu" key, stored as a 1-based code: the default hu=2 maps to AD
	 * through values()[hu - 1].
	 */
	static enum Priority {
		STICKY(1), AD(2), HOUSE(3);
		int value;
		Priority(int value) {
			this.value = value;
		}
	}
	Inventory.Id inventoryId;
	/**
	 * Content kind from the "ct" key, indexed the same 1-based way. CPT forces the NEWS click
	 * icon, and AD makes the budget check run on every click.
	 */
	static enum ContentType {
		AD(1), PRO(2), CPT(3);
		int value;
		ContentType(int value) {
			this.value = value;
		}
	};
	/**
	 * Captures the first name=value pair of a Set-Cookie header, and the value stops at the first
	 * semicolon. For "sid=abc; Path=/", group 1 is "sid" and group 2 is "abc".
	 */
	private static Pattern sCookiePattern =
		Pattern.compile("([^=]+)=([^\\;]*);?\\s?");
	
	/**
	 * Display data built in the constructor and returned unchanged by getAdInfo.
	 */
	AdInfo mAdInfo;

	int accountId, campaignId, id, invId;
	
	ContentType contentType;
	Date campaignStart, campaignStop;
	long remainingImpressions;
	double globalCPMRate;
	int clickUnitPrice;
	double shuffleFactor;
	Priority priority;
	int weight;
	int targetHour, targetWeekday, targetAge, targetSex;
	int creativeId;
	Uri clickThroughUri;
	Uri videoUri;
	String packageName;
	int conversionWindowMinutes;
	int nominalClickRewards, clickRewardFrequencyDaily, unlockPromotionRewards;
	boolean enabled;
	
	/**
	 * Per-click state: the token and status come from the budget response, the reward counts are
	 * sent as query parameters, and mCompleted counts a conversion once.
	 */
	String clickToken;
	int clickStatus;
	int clickRewards, clickPromotionRewards;
	boolean mCompleted;
	/**
	 * Set only on the first market launch in startMarket, so later clicks keep the first time.
	 */
	long clickTime;
	
	int index;
	
	/**
	 * Required keys are read with get* and throw JSONException when absent. Optional keys fall
	 * back to defaults, such as weight 100 and -1 for each targeting field.
	 */
	AdImpl(Inventory.Id inventoryId, int invId,
			double globalCPMRate, JSONObject o) throws JSONException {
		this.inventoryId = inventoryId;
		this.invId = invId;
		this.globalCPMRate = globalCPMRate;
		mAdInfo = new AdInfo();
		accountId = o.getInt("acid");
		campaignId = o.getInt("cid");
		id = o.getInt("aid");
		// A ct value outside 1..3 throws ArrayIndexOutOfBoundsException rather than JSONException.
		contentType = ContentType.values()[o.getInt("ct") - 1];
		mAdInfo.type = AdInfo.AdType.getInstance(o.getInt("gt"));
		// sd and ed are in seconds and are multiplied by 1000 for Date's milliseconds, so 1700
		// becomes 1,700,000 ms.
		campaignStart = new Date(o.getLong("sd") * 1000);
		campaignStop = new Date(o.getLong("ed") * 1000);
		// A negative remaining count is clamped to 0.
		remainingImpressions = Math.max(0, o.getLong("rv"));
		clickUnitPrice = o.getInt("up");
		priority = Priority.values()[o.optInt("hu", 2) - 1];
		weight = o.optInt("wgt", 100);
		targetHour = o.optInt("th", -1);
		targetWeekday = o.optInt("tw", -1);
		targetAge = o.optInt("ta", -1);
		targetSex = o.optInt("ts", -1);
		creativeId = o.getInt("ctvid");
		mAdInfo.posterUri = Uri.parse(o.getString("ctvurl"));
		String urlStr = o.optString("mvurl");
		videoUri = urlStr != null? Uri.parse(urlStr): null;
		mAdInfo.iconUri = Uri.parse(o.getString("iurl"));
		mAdInfo.posterWidthPixels = o.getInt("w");
		mAdInfo.posterHeightPixels = o.getInt("h");
		
		// The click-through URI stays null when curl is missing or empty, which later sends CPM
		// and CPC clicks to startRun instead of startWeb.
		String curl = o.optString("curl", "");
		if (curl != null && curl.length() > 0) {
			clickThroughUri = Uri.parse(curl);
		}
		packageName = o.optString("pkg", "");
		nominalClickRewards = o.optInt("pt", 0);
		clickRewardFrequencyDaily = o.optInt("ptf", 0);
		conversionWindowMinutes = o.optInt("actt", 0);
		
		mAdInfo.title = o.getString("t");
		// Only CPV, CPI, CPE and CPA ads must carry a message and a description array. Every other
		// type gets null for both.
		switch (mAdInfo.type) {
		case CPV:
		case CPI:
		case CPE:
		case CPA:
			mAdInfo.message = o.getString("m");
			mAdInfo.descriptions = getStringArray(o.getJSONArray("d"));
			break;
		default:
			mAdInfo.message = null;
			mAdInfo.descriptions = null;
			break;
		}
		// CPT content always shows the news icon. Otherwise CPI and CPE show the app icon and the
		// rest show the web icon.
		if (contentType == ContentType.CPT) {
			mAdInfo.clickIconType = AdInfo.IconType.NEWS;
		} else {
			switch (mAdInfo.type) {
			case CPI:
			case CPE:
				mAdInfo.clickIconType = AdInfo.IconType.APP;
				break;
			default:
				mAdInfo.clickIconType = AdInfo.IconType.WEB;
				break;
			}
		}
		
		Log.xv(id + "," + contentType + "," + mAdInfo.clickIconType);
		
		// An ad is on unless "on" is present and not 1. Below API level 9, enabled CPE ads, and
		// CPA ads that name a package, are switched off.
		enabled = o.optInt("on", 1) == 1;
		if (Build.VERSION.SDK_INT < 9) {
			if (!enabled) {
				// nop
			} else {
				switch (mAdInfo.type) {
				case CPE:
					Log.xv("filtered by API level: " + id);
					enabled = false;
					break;
				case CPA:
					if (packageName != null && packageName.length() > 0) {
						Log.xv("filtered by API level: " + id);
						enabled = false;
					}
					break;
				}
			}
		}
	}

	@Override
	public AdInfo getAdInfo() {
		return mAdInfo;
	}
	
	/**
	 * Any exception from getting the manager or posting the task is swallowed.
	 */
	@Override
	public void expose() {
		try {
			ManagerImpl manager = ManagerImpl.getInstance();
			manager.postTask(mExposeTask);
		} catch (Exception e) {
			// nop
		}
	}

	/**
	 * Checks only for AD content or when a reward is nonzero; in every other case it returns true
	 * without I/O. With a configured click_uri, it sends the profile and ad ids as query
	 * parameters. A response field s equal to 0 approves the click, and t is then kept as
	 * clickToken. A missing profile, a network failure or an unreadable response all surface as
	 * IOException.
	 */
	private boolean hasBudget() throws IOException {
		Uri uri = null;
		boolean ok = true;
		if (contentType == ContentType.AD
				|| clickRewards != 0
				|| clickPromotionRewards != 0) {
			String budgetUri = Settings.getInstance().click_uri;
			if (budgetUri.length() != 0) {
				uri = Uri.parse(budgetUri);
			}
			if (uri == null) {
				switch (mAdInfo.type) {
				case CPV:
				case CPM:
				case CPC:
				case CPT:
				case CPE:
				case CPA:
					switch (new Random().nextInt(3)) {
					case 0: ok = true;  break;
					case 1: ok = false; break;
					default: throw new IOException();
					}
					break;
				}
			} else {
				UserProfile profile = ManagerImpl.getInstance().getUserProfile();
				if (profile == null) {
					throw new IOException();
				}
				
				Uri.Builder builder = uri.buildUpon();
				builder.appendQueryParameter("userid", profile.id);
				if (profile.deviceId != null && profile.deviceId.length() > 0) {
					builder.appendQueryParameter("did", profile.deviceId);
				}
				if (profile.sex != null) {
					builder.appendQueryParameter("sex", Integer.toString(profile.sex.value));
				}
				if (profile.age > 0) {
					builder.appendQueryParameter("age", Integer.toString(profile.age));
				}
				if (clickPromotionRewards > 0) {
					builder.appendQueryParameter("mp", Integer.toString(clickPromotionRewards));
				}
				builder.appendQueryParameter("p", Integer.toString(clickRewards));
				
				builder.appendQueryParameter("inv_id", Integer.toString(invId));
				builder.appendQueryParameter("ads_id", Integer.toString(id));
				builder.appendQueryParameter("ctv_id", Integer.toString(creativeId));

				uri = builder.build();

				try {
					JSONObject o = Utils.getData(uri, 3000, 3000);
					Log.d("Budget check: " + o.toString());
					// When s is absent, the status defaults to Adapter.Error.UNKNOWN's value. Any
					// nonzero status denies the click and leaves clickToken unchanged.
					clickStatus = o.optInt("s", Adapter.Error.UNKNOWN.value);
					if (clickStatus != 0) {
						ok = false;
					}
					if (ok) {
						clickToken = o.optString("t", null);
					}
				} catch (IOException e) {
					throw e;
				} catch (Exception e) {
					// The IOException(Throwable) constructor exists from API level 9, so older
					// devices lose the cause.
					if (Build.VERSION.SDK_INT >= 9) {
						throw new IOException(e);
					} else {
						throw new IOException();
					}
				}

			}
			// Only AD content reports a refusal to stats; checks made only for rewards do not.
			if (contentType == ContentType.AD) {
				if (!ok) {
					ManagerImpl.getInstance().getStats().setNoBudget(this);
				}
			}
		}
		return ok;
	}
	
	/**
	 * Counts the conversion once per click and takes no other action; complete(false) posts it.
	 */
	private Task mPreCompleteTask = new Task() {
		@Override
		protected void doWork() throws Retry {
			if (!mCompleted) {
				ManagerImpl.getInstance().getStats().add(AdImpl.this, Stats.Type.CONVERSION);
				mCompleted = true;
			}
		}
	};
	
	/**
	 * Counts the conversion like the pre-complete task and, for CPV ads, also opens the
	 * click-through page.
	 */
	private Task mCompleteTask = new Task() {
		@Override
		protected void doWork() throws Retry {
			if (!mCompleted) {
				ManagerImpl.getInstance().getStats().add(AdImpl.this, Stats.Type.CONVERSION);
				mCompleted = true;
			}
			switch (mAdInfo.type) {
			case CPV:
				startWeb();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * http and https URIs go to the host-supplied Browser when one is set. Otherwise an
	 * ACTION_VIEW intent is started from the application context, which needs
	 * FLAG_ACTIVITY_NEW_TASK, and web URIs are pinned to the package from Utils.getBrowserPackage.
	 */
	private void openBrowser(Uri uri) {
		Browser browser = ManagerImpl.getBrowser();
		if (browser != null &&
				("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
			try {
				Log.xv("Opening " + uri);
				browser.openBrowser(uri);
			} catch (Exception e) {
				Log.xv("", e);
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
				intent.setPackage(Utils.getBrowserPackage());
			}
			Application application = ManagerImpl.getApplication();
			application.startActivity(intent);
		}
	}
	
	/**
	 * Does nothing without a click-through URI. CPA ads get user and reward parameters appended.
	 * CPM and CPC ads that name a package count as complete right after the page opens. If opening
	 * throws and a package is set, the market listing is opened instead.
	 */
	private void startWeb() {
		if (clickThroughUri != null) {
			try {
				Uri uri = clickThroughUri;
				
				if (mAdInfo.type == AdInfo.AdType.CPA) {
					Uri.Builder builder = uri.buildUpon();

					UserProfile profile = ManagerImpl
							.getInstance().getUserProfile();
					if (profile != null) {
						builder.appendQueryParameter("userid", profile.id);
						if (profile.deviceId != null) {
							builder.appendQueryParameter("deviceid", profile.deviceId);
						}
						if (profile.sex != null) {
							builder.appendQueryParameter("sex", Integer.toString(profile.sex.value));
						}
						if (profile.age > 0) {
							builder.appendQueryParameter("age", Integer.toString(profile.age));
						}
					}

					if (clickPromotionRewards > 0) {
						builder.appendQueryParameter("mpoint", Integer.toString(clickPromotionRewards));
					}
					builder.appendQueryParameter("point", Integer.toString(clickRewards));
					uri = builder.build();
				}
				
				openBrowser(uri);
				
				switch (mAdInfo.type) {
				case CPM:
				case CPC:
					if (packageName != null && packageName.length() > 0) {
						complete(true);
					}
					break;
				}
			} catch (Exception e) {
				if (packageName != null && packageName.length() > 0) {
					try {
						Uri uri = Uri.parse("market://details?id="
								+ packageName);
						Intent intent = new Intent(
								Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Application application = ManagerImpl.getApplication();
						application.startActivity(intent);
					} catch (Exception ee) {
						Log.xv("", ee);
					}
				} else {
					Log.xv("", e);
				}
			}
		}
	}

	/**
	 * Without a package this acts as a web click. Otherwise it requests the click-through URL with
	 * fal_-prefixed token, reward, user and ad ids, and requires a 302 reply. It stores the first
	 * Set-Cookie pair, then reads id and referrer from the Location header to open an app link. If
	 * that launch throws, it opens the market page with the referrer. Any failure while requesting
	 * falls back to opening the built URI in a browser.
	 */
	private void startApp() {
		if (packageName == null || packageName.length() == 0) {
			startWeb();
			return;
		}
		
		Uri.Builder builder = clickThroughUri.buildUpon();
		if (clickToken != null && clickToken.length() > 0) {
			builder.appendQueryParameter("fal_tk", clickToken);
		}
		if (clickPromotionRewards > 0) {
			builder.appendQueryParameter("fal_mp", Integer.toString(clickPromotionRewards));
		}
		builder.appendQueryParameter("fal_p", Integer.toString(clickRewards));
		builder.appendQueryParameter("fal_up", Integer.toString(clickUnitPrice));

		ManagerImpl manager = ManagerImpl.getInstance();
		UserProfile profile = manager.getUserProfile();
		if (profile != null) {
			builder.appendQueryParameter("fal_uid", profile.id);
			if (profile.deviceId != null) {
				builder.appendQueryParameter("fal_did", profile.deviceId);
			}
			if (profile.sex != null) {
				builder.appendQueryParameter("fal_s", Integer.toString(profile.sex.value));
			}
			if (profile.age > 0) {
				builder.appendQueryParameter("fal_a", Integer.toString(profile.age));
			}
		}
		builder.appendQueryParameter("fal_invid", Integer.toString(invId));
		builder.appendQueryParameter("fal_acid", Integer.toString(accountId));
		builder.appendQueryParameter("fal_cid", Integer.toString(campaignId));
		builder.appendQueryParameter("fal_aid", Integer.toString(id));
		builder.appendQueryParameter("fal_ctvid", Integer.toString(creativeId));
		builder.appendQueryParameter("fal_gt", Integer.toString(mAdInfo.type.value));
		
		Uri uri = builder.build();
		try {
			
			URL url = new URL(uri.toString());
			String cookie = manager.getCookie();
			HttpURLConnection http =
				(HttpURLConnection) url.openConnection();
				http.setConnectTimeout(3000);
				http.setReadTimeout(3000);
				
				// Redirects are not followed, so the 302's Location header can be read directly.
				http.setInstanceFollowRedirects(false);
				http.setRequestProperty("Connection", "close");
				http.setRequestProperty("User-Agent", "PointPlus/" + ManagerInfo.version);
				if (cookie != null && cookie.length() > 0) {
					http.setRequestProperty("Cookie", cookie);
				}
				int status = http.getResponseCode();
				if (status != HttpURLConnection.HTTP_MOVED_TEMP) {
					Log.xv("Not HTTP_MOVED_TEMP: " + status);
					throw new Task.Retry(null);
				}
				String setCookie = http.getHeaderField("set-cookie");
				if (setCookie != null) {
					Log.xv("set-cookie received");
					Matcher matcher = sCookiePattern.matcher(setCookie);
					if (matcher.find()) {
						String name = matcher.group(1);
						String value = matcher.group(2);
						setCookie = name + "=" + value;
						manager.setCookie(setCookie);
					}
				}
				uri = Uri.parse(http.getHeaderField("location"));
				String id = uri.getQueryParameter("id");
				String referrer = uri.getQueryParameter("referrer");
				try {
					uri = Uri.parse("applin.kr://" + id +
							"/?fal_id=" + referrer);
					Intent intent = new Intent(
							Intent.ACTION_VIEW, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Application application = ManagerImpl.getApplication();
					Log.xv("open try: " + id);
					application.startActivity(intent);
					Log.xv("open success: " + id);
				} catch (Exception e) {
					uri = Uri.parse("market://details?id=" + id +
							"&referrer=" + referrer);
					Intent intent = new Intent(
							Intent.ACTION_VIEW, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ManagerImpl.getApplication().startActivity(intent);
					Log.xv("install success: " + id);
				}
		} catch (Exception e1) {
			Log.xv("", e1);
			openBrowser(uri);
		}
	}
	
	/**
	 * Opens the market listing for the package, stamps clickTime on the first such click, and
	 * passes the package and this ad to Installer.install. With no package it acts as a web click.
	 */
	private void startMarket() {
		
		if (packageName != null && packageName.length() > 0) {
			try {
				Uri uri = Uri.parse("market://details?id="
						+ packageName);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Application application = ManagerImpl.getApplication();
				application.startActivity(intent);
				if (clickTime == 0) {
					clickTime = System.currentTimeMillis();
				}
				Installer.install(packageName, AdImpl.this);
			} catch (Exception e) {
				Log.xv("", e);
			}
		} else {
			startWeb();
		}
	}
	
	/**
	 * Does nothing when no video URI was parsed.
	 */
	private void startVideo() {
		if (videoUri != null) {
			// launch the video
			ManagerImpl.playVideo(AdImpl.this, videoUri);
		}
	}
	
	/**
	 * Launches the installed app and counts completion at once. When the package has no launch
	 * intent or the lookup throws, it opens the market listing instead. Does nothing without a
	 * package.
	 */
	private void startRun() {
		if (packageName != null && packageName.length() > 0) {
			Application application = ManagerImpl.getApplication();
			try {
				Intent intent = application.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (intent != null) {
					Log.xv(packageName + ": intent flags = " +
							intent.getFlags());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					application.startActivity(intent);
					complete(true);
					return;
				}
			} catch (Exception e) {
				// ignore: open markets
			}
			Uri uri = Uri.parse("market://details?id="
					+ packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW,
					uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.startActivity(intent);
		}
	}

	/**
	 * Runs the budget check, then records the click, then starts a launch that depends on the ad
	 * type. A refusal or network error is reported through ManagerImpl.notifyError and ends the
	 * click, except for CPM, CPC and CPT, which still go on.
	 */
	private Task mClickTask = new Task() {
		
		@Override
		protected void doWork() throws Retry {
			try {
				if (!hasBudget()) {
					ManagerImpl.notifyError(Adapter.Error.getInstance(clickStatus),
							inventoryId, AdImpl.this);
					switch (mAdInfo.type) {
					case CPM:
					case CPC:
					case CPT:
						break;
					default:
						return;
					}
				}
			} catch (IOException e) {
				ManagerImpl.notifyError(Adapter.Error.NETWORK,
						inventoryId, AdImpl.this);
				switch (mAdInfo.type) {
				case CPM:
				case CPC:
				case CPT:
					break;
				default:
					return;
				}
			}
			// Reset so the next complete call counts a new conversion for this click.
			mCompleted = false;
			ManagerImpl.getInstance().getStats().
				add(AdImpl.this, Stats.Type.CLICK);
			
			try {
				switch (mAdInfo.type) {
				case CPV:
					startVideo();
					break;
				// CPM and CPC ads without a click-through URI launch the app. With a URI they fall
				// through to the CPT case and open the web page.
				case CPM:
				case CPC:
					if (clickThroughUri == null) {
						startRun();
						break;
					}
					// fallback to WEB
				case CPT:
					startWeb();
					break;
				case CPI:
					startMarket();
					break;
				case CPE:
				case CPA:
					startApp();
					break;
				}
			} catch (Exception e) {
				Log.xv("", e);
			}
		}
	};
	
	private Task mExposeTask = new Task() {
		
		@Override
		protected void doWork() throws Retry {
			ManagerImpl.getInstance().getStats().
				add(AdImpl.this, Stats.Type.EXPOSE);
		}
	};
	
	private Task mUnlockTask = new Task() {
		
		@Override
		protected void doWork() throws Retry {
			ManagerImpl.getInstance().getStats().
				add(AdImpl.this, Stats.Type.UNLOCK);
		}
	};

	/**
	 * The click is posted only when a user profile exists; hasBudget throws IOException without
	 * one.
	 */
	@Override
	public void click() {
		try {
			ManagerImpl manager = ManagerImpl.getInstance();
			UserProfile userProfile = manager.getUserProfile();
			if (userProfile != null) {
				manager.postTask(mClickTask);
			}
		} catch (Exception e) {
			// nop
		}
	}
	
	@Override
	public void unlock() {
		try {
			ManagerImpl manager = ManagerImpl.getInstance();
			manager.postTask(mUnlockTask);
		} catch (Exception e) {
			// nop
		}
	}

	/**
	 * fast selects mCompleteTask, which can also open the web page for CPV. Otherwise only the
	 * conversion is counted.
	 */
	@Override
	public void complete(boolean fast) {
		try {
			ManagerImpl manager = ManagerImpl.getInstance();
			if (fast) {
				manager.postTask(mCompleteTask);
			} else {
				manager.postTask(mPreCompleteTask);
			}
		} catch (Exception e) {
			// nop
		}
	}
	
	/**
	 * Asks for a scaled image when the poster is wider than the screen and is served over http
	 * from one image host. For a 1440-pixel poster on a 720-pixel screen, path /a.jpg becomes
	 * /ex_t/R/720x0/1/src/a.jpg on that host. Paths already under /ex_t/ are left as they are.
	 */
	private Uri getPosterUri() {
		Uri uri = mAdInfo.posterUri;
		int width = Utils.getScreenWidth();
		if (mAdInfo.posterWidthPixels > width &&
				"http".equals(uri.getScheme()) &&
				"i.011st.com".equals(uri.getHost())) {
			String path = uri.getPath();
			if (path != null && !path.startsWith("/ex_t/")) {
				String uriStr =
					"http://i.011st.com/ex_t/R/" + width + "x0/1/src" + path;
				uri = Uri.parse(uriStr);
			}
		}
		return uri;
	}
	
	/**
	 * Opens the poster through Cache with 5-second connect and read timeouts. Errors other than
	 * IOException are wrapped in IOException, so callers handle one type.
	 */
	@Override
	public InputStream getPosterInputStream() throws IOException {
		Log.d("@" + System.identityHashCode(this));
		try {
			return Cache.openUri(getPosterUri(), 5000, 5000, false, false);
		} catch (IOException e) {
			Log.xv("", e);
			throw e;
		} catch (Exception e) {
			Log.xv("", e);
			if (Build.VERSION.SDK_INT >= 9) {
				throw new IOException(e);
			} else {
				throw new IOException();
			}
		}
	}
	
	/**
	 * Checks the same, possibly rewritten, URI that getPosterInputStream opens.
	 */
	boolean hasCache() {
		Uri uri = getPosterUri();
		return Cache.has(uri);
	}
	
	/**
	 * Copies each element in order with getString, so an empty JSON array gives an empty String
	 * array.
	 */
	private String[] getStringArray(JSONArray a) throws JSONException {
		String[] list = new String[a.length()];
		for (int i = 0; i < list.length; i++) {
			list[i] = a.getString(i);
		}
		return list;
	}
}
