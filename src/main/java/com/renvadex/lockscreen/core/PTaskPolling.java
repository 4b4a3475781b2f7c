/*
 * Fetches the lock-screen ad list and copies its settings fields into the dispatcher's shared
 * settings. It then wraps each entry of the "ads" array in a Pd and hands the list to the
 * lock-screen instance. The request runs asynchronously through Volley. Success, a parse failure
 * and a network error all queue a settings task one minute later, so polling and settings requests
 * alternate.
 */
package com.renvadex.lockscreen.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.volley.StringRequestWithCookie;
import com.renvadex.volley.VolleyInstance;
import com.lannotra.pointplus.Inventory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class PTaskPolling extends PTask {

	public PTaskPolling(long delay) {
		super(delay);
	}

	@Override
	public void workSomething() {
		String url = Dispatcher.URL_INVENTORY;
		
		// workSomething only enqueues the request and returns, so the dispatcher worker moves on
		// without waiting; the result arrives in the callbacks below.
		StringRequestWithCookie req = new StringRequestWithCookie(
				LockScreenInstance.getInstance().getContext(),
				url, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Trace.i("LockScreenInstance", "PTaskPolling response");
							JSONObject root = new JSONObject(response);
							
							// The ad response also carries the setting keys, so it refreshes the
							// shared settings the same way a settings response does.
							Dispatcher.getInstance().setting.fromJson(root);

							JSONArray ads = root.optJSONArray("ads");

							List<Pd> list = new ArrayList<Pd>();
							for(int i = 0; i < ads.length(); i++) {
								Pd ad = new Pd(Inventory.Id.LOCK_SCREEN, 0, ads.optJSONObject(i));
								list.add(ad);
							}
							LockScreenInstance.getInstance().setActiveLockscreenAd(list);

							// 1000 * 60 = 60000 ms, which the dispatcher sleeps before the next
							// settings request.
							Dispatcher.getInstance().addTask(new PTaskSetting(1000 * 60));
						} catch(Exception e) {
							Trace.e("LockScreenInstance", e);
							// Queuing the next task here as well keeps a malformed response from
							// ending the loop.
							Dispatcher.getInstance().addTask(new PTaskSetting(1000 * 60));
						}

					}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Trace.e("LockScreenInstance", "PTaskPolling failed");
					Dispatcher.getInstance().addTask(new PTaskSetting(1000 * 60));
				}
			});
		;
		VolleyInstance.getInstance().getRequestQueue().add(req);
	}

}
