/*
 * Keeps one shared manager that loads experiment definitions from JSON into an ABTestModel, picks
 * a variation per experiment from a bucket derived from the device id, and reports visits and
 * impressions as JSON events. init must run first: it fills params, deviceId, bucketId, model and
 * appVersion, and it installs the selection strategy on every experiment. Before init,
 * resolveVariation returns a "NONE" variation and trackEvent returns false, but several
 * ExperimentQuery methods dereference model directly and need init to have run. The nested
 * ExperimentQuery and ActivityHelper read and change the manager's own fields. State changes are
 * persisted through the model's save methods using the weakly held application context, and events
 * are written by EventLogger on an AsyncTask.
 */
package com.cysanix.abtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.cysanix.abtest.model.ABTestModel;
import com.cysanix.abtest.model.ExclusiveGroup;
import com.cysanix.abtest.model.Experiment;
import com.cysanix.abtest.model.Variation;
import com.cysanix.abtest.strategy.RandomBucketStrategy;
import com.cysanix.abtest.strategy.SelectionStrategy;
import com.cysanix.abtest.util.AbTestUtils;
import com.cysanix.abtest.util.EventLogger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for A/B experiments: variation lookup and event tracking.
 */
public class ABTestManager {
	/**
	 * Callbacks passed to resolveVariation; both receive the variation key. They fire only for
	 * non-silent calls on a variation that is not "none" and has no winner.
	 */
	public static interface ImpressionListener {
		public void onImpression(String variationName);

		/**
		 * Called only when reportVisit actually posted a visit, which happens once per selected
		 * variation.
		 */
		public void onVisit(String variationName);
	}

	/**
	 * Called by handleActivityResult with the "expKey" and "variation" extras as received, so
	 * either argument may be null.
	 */
	public static interface ResultCallback {
		void onResult(String experimentKey, String variationName);
	}

	/**
	 * Null until init; isInitialized and most reporting paths test it before use.
	 */
	public ABTestModel model;
	/**
	 * Raw map filled from init's params through putParam. It is passed to decideVariation and
	 * merged into the "params" object of every posted event.
	 */
	public Map params = new HashMap();
	/**
	 * Stays -1 before init, and also when the device id is empty or shorter than 8 characters.
	 */
	public long bucketId = -1;
	public String deviceId = null;
	/**
	 * Holds the application context; get() may return null, so some callers check it and the save
	 * calls receive whatever it returns.
	 */
	public WeakReference contextRef;
	public String appVersion = null;

	public static boolean debugEnabled = false;
	/**
	 * When true, trackEvent returns false before doing any work, so impressions are not recorded.
	 */
	public static boolean trackingDisabled = false;

	/**
	 * Created lazily under lock by getExperimentQuery and getActivityHelper; the instances stay
	 * bound to the manager that created them.
	 */
	public static ExperimentQuery experimentQuery;
	public static ActivityHelper activityHelper;

	/**
	 * Read access to experiments in model, plus overrides: setVariation and resetExperiment
	 * persist their changes through the model.
	 */
	public class ExperimentQuery {
		public Experiment getExperiment(String experimentKey) {
			if (model == null) {
				return null;
			}

			return model.getExperiment(experimentKey);
		}

		public int getExperimentCount() {
			return model.getExperiments().size();
		}

		/**
		 * Example: key "home", id 7, first variation traffic 50 gives "home//7//50". Any
		 * exception, such as an experiment with no variations, is logged and null is returned.
		 */
		public String getExperimentSummary(String expKey) {
			try {
				Experiment experiment = model.getExperiment(expKey);
				if (experiment != null)
					return String.format("%s//%d//%s", experiment.getKey(), experiment.getId(), experiment.getVariations().get(0).getTraffic());
				else
					return null;
			} catch (Exception e) {
				AbTestUtils.logException(e);
				return null;
			}
		}

		public List<Experiment> getExperiments() {
			return model.getExperiments();
		}

		/**
		 * Reports only a forced variation; an ordinary selected variation still yields "NONE". The
		 * key must name an existing experiment.
		 */
		public String getActiveVariationName(String key) {
			if (model.getExperiment(key).hasForcedVariation()) {
				return model.getExperiment(key).getForcedVariation().getKey();
			}

			return "NONE";
		}

		/**
		 * Keys are joined without a separator, e.g. variations A at 50 and B at 50 give
		 * "A(50%)B(50%)". An unknown key gives "".
		 */
		public String getVariationRates(String expKey) {
			Experiment e = model.getExperiment(expKey);

			String rates = "";
			if (e != null) {
				List<Variation> vars = e.getVariations();
				for (int i = 0; i < vars.size(); i++) {
					int rate = vars.get(i).getTraffic();
					rates += vars.get(i).getKey();
					rates += "(" + rate + "%)";
				}
			}

			return rates;
		}

		public String getExperimentDescription(String key) {
			Experiment exp = model.getExperiment(key);

			return exp != null ? exp.getStatus().getValue() : "";
		}

		/**
		 * Once the model records a participating experiment for the group, only that experiment is
		 * allowed. No group, no model or no participant yet means allowed.
		 */
		public boolean isVariationAllowed(Experiment e) {
			ExclusiveGroup g = e.getExclusiveGroup();

			if (model != null && g != null) {
				String participating = model.getParticipating(g.getKey());
				if (participating != null) {
					return e.getKey().equals(participating);
				}
			}

			return true;
		}

		public String getExperimentKeyAt(int position) {
			if (model != null) {
				List exps = model.getExperiments();
				if (exps.size() > position) {
					Experiment exp = (Experiment) exps.get(position);
					return exp.getKey();
				}
			}

			// Returned when model is null or position is past the end of the list.
			return "nnn";
		}

		public int getVariationCount(String expKey) {
			Experiment exp = model.getExperiment(expKey);
			return exp != null ? exp.getVariations().size() : 0;
		}

		public String getVariationNameAt(String expKey, int pos) {
			Experiment exp = model.getExperiment(expKey);
			if (exp != null) {
				List<Variation> vars = exp.getVariations();
				if (pos < vars.size()) {
					return vars.get(pos).getKey();
				}
			}

			return null;
		}

		/**
		 * True only for an experiment marked as winner, not for one that is merely running.
		 */
		public boolean isActive(String expKey) {
			Experiment exp = getExperiment(expKey);
			return exp != null && exp.isWinner();
		}

		/**
		 * trackEvent passes an event name as variationName, so this tests whether a running
		 * experiment accepts that name through hasEvent.
		 */
		public boolean isVariationActive(String expKey, String variationName) {
			Experiment exp = getExperiment(expKey);
			return exp != null && exp.isRunning() && exp.hasEvent(variationName);
		}

		public void setVariation(String expKey, String variationName) {
			model.getExperiment(expKey).forceVariation(variationName);
			Context context = (Context) contextRef.get();
			// Only the forced variations are persisted here; the selected variation is left
			// untouched.
			model.saveForced(context);
		}

		/**
		 * Clears both the forced and the selected variation and persists both, so the next
		 * resolveVariation decides afresh and counts as a first selection again.
		 */
		public void resetExperiment(String expKey) {
			Experiment experiment = model.getExperiment(expKey);
			experiment.clearForcedVariation();
			experiment.clearSelectedVariation();
			Context context = (Context) contextRef.get();
			model.saveForced(context);
			model.saveVariations(context);
		}

		/**
		 * The same strategy instance is shared by every experiment currently in model.
		 */
		public void applyStrategy(SelectionStrategy strategy) {
			for (Experiment e : (List<Experiment>) model.getExperiments()) {
				e.setStrategy(strategy);
			}
		}

		/**
		 * Copies the source's selected variation key into the destination. Nothing happens when
		 * either experiment is missing or the source has no selection, and errors are only logged.
		 */
		public void shareVariation(String srcExpKey, String destExpKey) {
			try {
				Experiment srcExp = model.getExperiment(srcExpKey);
				if (srcExp != null && srcExp.hasSelectedVariation()) {
					Experiment exp = model.getExperiment(destExpKey);
					if (exp != null) {
						exp.selectVariation(srcExp.getSelectedVariation().getKey());
					}
				}
			} catch (Exception e) {
				AbTestUtils.logException(e);
			}
		}
	}

	public class ActivityHelper {
		public void putParam(String key, Object value) {
			params.put(key, value);
		}

		public void openListActivity(Activity act) {
			// Request code 44123 must match the one checked in handleActivityResult.
			act.startActivityForResult(new Intent(act, PlabListActivity.class), 44123);
		}

		/**
		 * Returns true whenever the request code matches and data is present, even if nothing was
		 * forced. The forced variation is not saved here, unlike setVariation, and cb must be
		 * non-null.
		 */
		public boolean handleActivityResult(int requestCode, int resultCode, Intent data, ResultCallback cb) {
			if (requestCode == 44123 && data != null) {
				String expKey = data.getStringExtra("expKey");
				String variation = data.getStringExtra("variation");
				if (variation != null && model.getExperiment(expKey) != null) {
					model.getExperiment(expKey).forceVariation(variation);
				}
				cb.onResult(expKey, variation);

				return true;
			}

			return false;
		}
	}

	public ExperimentQuery getExperimentQuery() {
		if (experimentQuery == null) {
			synchronized (lock) {
				if (experimentQuery == null) {
					experimentQuery = new ExperimentQuery();
				}
			}
		}

		return experimentQuery;
	}

	public ActivityHelper getActivityHelper() {
		if (activityHelper == null) {
			synchronized (lock) {
				if (activityHelper == null) {
					activityHelper = new ActivityHelper();
				}
			}
		}

		return activityHelper;
	}

	public boolean isInitialized() {
		return model != null;
	}

	/**
	 * No-op before init or after the context has been collected.
	 */
	public void flushEvents() {
		if (model != null) {
			Context context = (Context) contextRef.get();
			if (context != null) {
				EventLogger.getInstance(context).flushPending();
			}
		}
	}

	/**
	 * get variation name for experiment
	 * 
	 * @param expKey
	 *            experiment to check
	 * @param silent
	 *            if <code>silent</code> is <code>true</code> impression report
	 *            is not sent for this call
	 * @return variation name for experiment
	 */
	public String getVariationName(String expKey, boolean silent) {
		return getVariationNameWithListener(expKey, silent, null);
	}

	/**
	 * get variation name for experiment with listener
	 * 
	 * @param expKey
	 *            experiment to check
	 * @param silent
	 *            if <code>silent</code> is <code>true</code> impression report
	 *            is not sent for this call
	 * @param callback
	 *            callback for visit and impression
	 * @return variationName
	 */
	public String getVariationNameWithListener(String expKey, boolean silent, ImpressionListener callback) {
		Variation variation = resolveVariation(expKey, silent, callback);
		// Never null, because resolveVariation falls back to a "NONE" variation.
		return variation.getKey();
	}

	/**
	 * Decides the variation through the experiment's strategy, persists a first real selection,
	 * then reports a visit and an impression. An unknown key or any exception yields a new "NONE"
	 * variation.
	 */
	public final Variation resolveVariation(String expKey, boolean silent, ImpressionListener callback) {
		try {
			if (model == null) {
				return new Variation("NONE");
			}

			Experiment exp = model.getExperiment(expKey);
			if (exp != null) {
				// Captured before decideVariation, which may select a variation, so the save below
				// runs only for the first selection.
				boolean hadSelected = exp.hasSelectedVariation();
				Variation variation = exp.decideVariation(params);

				if (exp.isRunning() && hadSelected == false && exp.getSelectedVariation() != null && !exp.getSelectedVariation().isNone()) {
					model.saveVariations((Context) contextRef.get());

					ExclusiveGroup group = exp.getExclusiveGroup();
					if (group != null) {
						// Records this experiment as the group's participant, so
						// isVariationAllowed rejects the group's other experiments from now on.
						model.putParticipating(group.getKey(), expKey);
						model.saveParticipating((Context) contextRef.get());
					}
				}

				String variationName = variation.getKey();
				// silent calls, "none" variations and finished experiments are not reported
				if (!silent && !variation.isNone() && !variation.hasWinner()) {
					// reportVisit posts only while the selected variation is not yet active, so
					// onVisit fires once per selection.
					boolean visit = reportVisit("visit", expKey, null);

					if (visit && callback != null) {
						callback.onVisit(variationName);
					}

					variation.setTracked(true);
					model.saveTrackingEvents((Context) contextRef.get());

					// Goes through trackEvent, so it is dropped when trackingDisabled is set or
					// the experiment does not accept "impression".
					trackEvent("impression", Arrays.asList(expKey), null);
					if (callback != null) {
						callback.onImpression(variationName);
					}
				}

				return variation;
			}
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}

		return new Variation("NONE");
	}

	// bucket value taken from the last six hex digits of the device id
	public final long parseBucket(String deviceId2) {
		if (!AbTestUtils.isEmpty(deviceId2) && deviceId2.length() >= 8) {
			int len = deviceId2.length();
			return Long.parseLong(deviceId2.substring(len - 6, len), 16);
		}

		return -1;
	}

	/**
	 * Initialize ABTestManager
	 * 
	 * @param context
	 *            context
	 * @param json
	 *            experiment definitions
	 * @param params
	 *            parameter for filter experiment
	 */
	public void init(Context context, JSONObject json, Map params) {
		// Keeps the application context rather than the caller's Activity.
		contextRef = new WeakReference(context.getApplicationContext());

		// Adds to or overwrites keys in the shared map; a repeated init does not remove earlier
		// params.
		if (params != null) {
			for (Object k : params.keySet()) {
				getActivityHelper().putParam((String) k, params.get(k));
			}
		}

		deviceId = AbTestUtils.getUuid(context);
		// bucketId must be computed before the strategy is built, and the strategy is applied only
		// after model is replaced, because applyStrategy walks the new model's experiments.
		bucketId = parseBucket(deviceId);
		model = ABTestModel.fromJson(context, json);
		getExperimentQuery().applyStrategy(new RandomBucketStrategy(bucketId));

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Stored as the versionCode in text form; it becomes "0" when the package lookup
			// fails.
			appVersion = String.valueOf(packageInfo.versionCode);
		} catch (Exception e) {
			appVersion = "0";
			AbTestUtils.logException(e);
		}
	}

	/**
	 * Adds one record per experiment holding a real selected variation. An unknown key throws
	 * inside the try, so the whole report is logged and dropped. Nothing is sent when no records
	 * result.
	 */
	public final void reportTestCases(String event, List expKeys, JSONObject metas) {
		try {
			if (!expKeys.isEmpty()) {
				JSONArray tcs = new JSONArray();
				for (int expIndex = 0; expIndex < expKeys.size(); expIndex++) {
					String key = (String) expKeys.get(expIndex);
					Experiment exp = model.getExperiment(key);
					if (exp.hasSelectedVariation() && !exp.isNoneSelected()) {
						String selected = exp.getSelectedVariation().getKey();
						tcs.put(exp.toRecordString(selected));
					}
				}

				if (tcs.length() != 0) {
					sendEvent(event, metas, tcs);
				}
			}
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}
	}

	public final void sendEvent(String event, JSONObject metas, JSONArray tcs) throws JSONException {
		postEvent(event, metas, tcs, false);
	}

	/**
	 * Builds {"e","tcs","et","uid","metas","params"}; "et" uses a numeric zone offset. The
	 * caller's metas object is modified: params entries are written into it and overwrite equal
	 * keys, and it becomes "params".
	 */
	public final void postEvent(String event, JSONObject metas, JSONArray tcs, final boolean visit) throws JSONException {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
		final long now = System.currentTimeMillis();

		JSONObject json = new JSONObject();
		json.put("e", event);
		json.put("tcs", tcs);
		json.put("et", sdf.format(new Date(now)));
		json.put("uid", deviceId);
		JSONObject obj = new JSONObject();
		obj.put("appVersion", appVersion);
		obj.put("sdkVersion", "1.4.0");
		json.put("metas", obj);
		if (metas == null)
			metas = new JSONObject();
		for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
			metas.put((String) entry.getKey(), entry.getValue());
		}

		json.put("params", metas);

		// Recording happens off the calling thread. The visit flag is passed to EventLogger, and
		// the event is dropped if the context is gone by then.
		new AsyncTask<JSONObject, Void, Void>() {
			@Override
			protected Void doInBackground(JSONObject... as) {
				Context context = (Context) contextRef.get();
				if (context != null) {
					EventLogger.getInstance(context).record(as[0], visit);
				}

				return null;
			}
		}.execute(new JSONObject[] { json });
	}

	/**
	 * Keeps only the keys whose experiment accepts this event name. Returns true when at least one
	 * key passed that filter, even if reportTestCases then sent nothing.
	 */
	public boolean trackEvent(String event, List expKeys, JSONObject metas) {
		if (trackingDisabled) {
			return false;
		}

		if (model == null) {
			return false;
		}

		int tracked = 0;

		try {
			List targetKeys = new ArrayList();
			for (int varIndex = 0; varIndex < expKeys.size(); varIndex++) {
				String expKey = (String) expKeys.get(varIndex);
				if (getExperimentQuery().isVariationActive(expKey, event)) {
					targetKeys.add(expKey);
				}
			}

			reportTestCases(event, targetKeys, metas);
			tracked = targetKeys.size();
		} catch (Exception e) {
			AbTestUtils.logException(e);
			return false;
		}

		return tracked > 0;
	}

	/**
	 * The variation is marked active before posting, so later calls for the same selection return
	 * false. Visits are saved only while the context is still available.
	 */
	public final boolean reportVisit(String eventKey, String expKey, JSONObject metas) {
		if (expKey == null)
			return false;

		try {
			Experiment exp = model.getExperiment(expKey);

			if (exp != null && exp.isRunning() && !exp.isNoneSelected()) {
				if (!exp.getSelectedVariation().isActive()) {
					exp.getSelectedVariation().setActive(true);

					JSONArray tcs = new JSONArray();
					String selectedName = exp.getSelectedVariation().getKey();
					tcs.put(exp.toRecordString(selectedName));
					postEvent(eventKey, metas, tcs, true);

					Context context = (Context) contextRef.get();
					if (context != null) {
						model.saveVisits(context);
					}

					return true;
				}
			}
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}

		return false;
	}

	/**
	 * The JVM initializes INSTANCE once, on the first getInstance call.
	 */
	public static abstract class InstanceHolder {
		public static final ABTestManager INSTANCE = new ABTestManager();

		public static ABTestManager getInstance() {
			return INSTANCE;
		}
	}

	public static ABTestManager getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * Guards the lazy creation of experimentQuery and activityHelper.
	 */
	public static final Object lock = new Object();
}
