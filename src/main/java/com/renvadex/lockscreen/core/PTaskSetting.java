/*
 * Requests the base settings and stores them in the dispatcher's shared SettingResult, then queues
 * an ad poll one minute later. On a network error or a parse failure it queues itself again after
 * a minute instead, so settings are retried until one succeeds. Only that success moves the loop
 * on to polling.
 */
package com.renvadex.lockscreen.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.volley.StringRequestWithCookie;
import com.renvadex.volley.VolleyInstance;

import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class PTaskSetting extends PTask {

	public PTaskSetting(long delay) {
		super(delay);
	}

	@Override
	public void workSomething() {
		
		String url;
		
		url = Dispatcher.URL_SETTING;

		StringRequestWithCookie req = new StringRequestWithCookie(
				LockScreenInstance.getInstance().getContext(),
				url, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Trace.i("LockScreenInstance", "PTaskSetting response");
							JSONObject root = new JSONObject(response);
							
							// Parsing happens before the poll is queued, so a JSON error skips the
							// poll and takes the retry path.
							Dispatcher.getInstance().setting.fromJson(root);
							
							Dispatcher.getInstance().addTask(new PTaskPolling(1000 * 60));							
						} catch(Exception e) {
							Trace.e("LockScreenInstance", e);
							// A failed parse retries settings rather than polling, after 60000 ms.
							Dispatcher.getInstance().addTask(new PTaskSetting(1000 * 60));
						}
					}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Trace.e("LockScreenInstance", "PTaskSetting failed");
					Dispatcher.getInstance().addTask(new PTaskSetting(1000 * 60));
				}
			})
		;
		VolleyInstance.getInstance().getRequestQueue().add(req);
	}

}
