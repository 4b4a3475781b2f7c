/*
 * Keeps one integer state in the private "fido_auth_state" preferences behind a lazily made
 * singleton. getInstance is synchronized so concurrent first calls make one instance, and it keeps
 * the application context rather than the caller's; setState uses apply, so the write reaches disk
 * asynchronously.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The UAF client's authentication state, kept in its preferences (0: no authentication under way). */
public final class AuthStateStore {
	private static AuthStateStore instance;

	private final SharedPreferences prefs;

	private AuthStateStore(Context context) {
		prefs = context.getSharedPreferences("fido_auth_state", Context.MODE_PRIVATE);
	}

	public static synchronized AuthStateStore getInstance(Context context) {
		if (instance == null) {
			instance = new AuthStateStore(context.getApplicationContext());
		}
		return instance;
	}

	public void setState(int state) {
		prefs.edit().putInt("state", state).apply();
	}

	public int getState() {
		return prefs.getInt("state", 0);
	}
}
