/*
 * Queues JSON events in a preference-backed store and sends them in batches to the track endpoint
 * through ApiClient's retrying executor. record stores each event and starts a flush when more
 * than 10 seconds have passed since the last send. A flush drains every free stored element into
 * one JSON array, posts it, then reports the result back to the store for each key.
 */
package com.cysanix.abtest.util;

import android.content.Context;

import com.cysanix.abtest.ABTestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventLogger {
	public static final Object lock = new Object();
	public static EventLogger instance;
	/**
	 * Held weakly; once the context is collected, flushPending does nothing.
	 */
	public WeakReference<Context> contextRef = null;
	private PreferenceElementStore store = null;
	private long lastSendTime = 0L;

	public EventLogger(Context context) {
		contextRef = new WeakReference<Context>(context);
		store = PreferenceElementStore.getInstance(context);
	}

	public static EventLogger getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new EventLogger(context);
				}
			}
		}
		return instance;
	}

	public void flushPending() {
		if (store.freeCount() > 0) {
			final Context context = contextRef.get();
			if (context == null) {
				return;
			}
			ApiClient.submit2(new ApiClient.RetryTask(context) {
				@Override
				public String execute(Context context) {
					try {
						// Stamped when the task runs, not when it is queued, so records made in
						// between may queue further flushes.
						lastSendTime = System.currentTimeMillis();
						JSONArray array = new JSONArray();
						HashSet<String> keySet = new HashSet<String>();

						List<String> value = new ArrayList<String>();

						PreferenceElementStore.StoredElement element = store.takeFreeElement();
						while (element != null) {
							try {
								array.put(new JSONObject(element.getValue()));
								keySet.add(element.getKey());

								value.add(element.getValue());
							} catch (Exception e) {
								AbTestUtils.logException(e);
							}
							element = store.takeFreeElement();
						}
						if (array.length() > 0) {
							boolean result = ApiClient.track(array.toString());
							for (String key : keySet) {
								store.release(key, result);
							}

							if (ABTestManager.debugEnabled) {
								if(result) {
									FileUtils.appendLog(context, value);
								}
								else {
									FileUtils.appendLog(context,Collections.singletonList("sending error"));
								}
							}
							// A non-null return makes the retry wrapper run the task again.
							return result ? null : "error";
						}
					} catch (Exception e) {
						AbTestUtils.logException(e);
						return e.getMessage();
					}
					return null;
				}
			});
		}
	}

	public void record(JSONObject json, boolean skipFlush) {
		store.store(json.toString());
		long now = System.currentTimeMillis();
		// Example: with the last send at 0 ms, a record at 8000 ms only stores; one at 12000 ms
		// also flushes.
		if (!skipFlush && now - lastSendTime > 10000L) {
			flushPending();
		}
	}
}
