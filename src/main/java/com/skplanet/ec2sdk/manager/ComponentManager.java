package com.skplanet.ec2sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** Shared state of the chat components: whether the room list still has to be synced with the server. */
public class ComponentManager {
    private static ComponentManager instance;

    private SharedPreferences prefs;

    public static synchronized ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("ec2sdk", Context.MODE_PRIVATE);
    }

    public void setSyncNeeded(boolean needed) {
        if (prefs != null) {
            prefs.edit().putBoolean("sync_needed", needed).apply();
        }
    }

    public boolean isSyncNeeded() {
        return prefs == null || prefs.getBoolean("sync_needed", true);
    }
}
