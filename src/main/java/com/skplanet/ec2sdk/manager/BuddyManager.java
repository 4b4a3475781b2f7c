/*
 * Fetches buddies over HTTP on one background thread and keeps them in a concurrent map by buddy
 * id. refresh and load fill the map and the getters read it; the asynchronous getBuddy answers
 * from the map at once, or loads and posts its answer to the main thread. One executor runs every
 * fetch, so fetches finish in submission order.
 */
package com.skplanet.ec2sdk.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.util.ChatLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's buddies, by id, from the chat API (AppConfig.apiUrl + /chat/buddies, one by
 * /chat/buddy/{id}; answers {"state": 200, "res": ...}; the paths are this SDK's choice). Loaded
 * buddies stay in cache; a callback answers on the main thread.
 */
public class BuddyManager {
    public interface BuddyCallback {
        void onLoaded(Buddy buddy);

        void onFailed();
    }

    private static BuddyManager instance;

    /**
     * Public and concurrent: the executor thread writes it while screens read it.
     */
    public final Map<String, Buddy> cache = new ConcurrentHashMap<String, Buddy>();

    /**
     * One worker thread, so fetches never run in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized BuddyManager getInstance() {
        if (instance == null) {
            instance = new BuddyManager();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance();
    }

    /** A new session: forgets the buddies of before and loads them again. */
    public void initialize() {
        // Cleared before the refresh so the previous session's buddies are gone; until the fetch
        // ends the cache is empty.
        cache.clear();
        refresh();
    }

    /** Loads every buddy of the user into the cache. */
    public void refresh() {
        // The Uri builder encodes the user id as the user query parameter, e.g. user 42 gives
        // apiUrl/chat/buddies?user=42.
        final String url = Uri.parse(AppConfig.apiUrl + "/chat/buddies").buildUpon()
                .appendQueryParameter("user", String.valueOf(AppConfig.getUserId())).build().toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject(get(url));
                    // A state other than 200 yields an empty list, so the cache keeps what it had;
                    // refresh itself never removes entries.
                    JSONArray list = answer.getInt("state") == 200 ? answer.getJSONArray("res") : new JSONArray();
                    for (int i = 0; i < list.length(); i++) {
                        Buddy b = new Buddy();
                        // Entries parseJson rejects are skipped, and each kept buddy is stored
                        // under its parsed id, replacing any earlier one.
                        if (b.parseJson(list.getJSONObject(i))) {
                            cache.put(b.buddyId, b);
                        }
                    }
                } catch (Exception e) {
                    ChatLog.log("buddies not loaded: " + e);
                }
            }
        });
    }

    /** The known buddies that are not among the given members (null: none left out), by name. */
    public List<Buddy> getBuddies(List<String> members) {
        List<Buddy> buddies = new ArrayList<Buddy>();
        for (Buddy b : cache.values()) {
            if (members == null || !members.contains(b.buddyId)) {
                buddies.add(b);
            }
        }
        Collections.sort(buddies, new Comparator<Buddy>() {
            @Override
            public int compare(Buddy a, Buddy b) {
                // Sorted by String.compareTo on the display names, which is case-sensitive and
                // ordered by char code.
                return a.getDisplayName(a.buddyId).compareTo(b.getDisplayName(b.buddyId));
            }
        });
        return buddies;
    }

    public Buddy getBuddy(String buddyId) {
        return buddyId == null ? null : cache.get(buddyId);
    }

    public void getBuddy(final String buddyId, final BuddyCallback callback) {
        Buddy b = getBuddy(buddyId);
        // A cache hit calls onLoaded at once on the caller's thread; only a miss goes through the
        // executor and answers on the main thread.
        if (b != null) {
            callback.onLoaded(b);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Buddy loaded = load(buddyId);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onLoaded(loaded);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    /** Loads one buddy again (after a block changed it). */
    public void reloadBuddy(final String buddyId) {
        if (buddyId == null) {
            return;
        }
        // Removed first, so until the reload finishes getBuddy returns null for this id, and if
        // the load fails the buddy stays out of the cache.
        cache.remove(buddyId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                load(buddyId);
            }
        });
    }

    private Buddy load(String buddyId) {
        try {
            // The id is percent-encoded as one path segment.
            JSONObject answer = new JSONObject(get(AppConfig.apiUrl + "/chat/buddy/" + Uri.encode(buddyId)));
            Buddy b = new Buddy();
            if (answer.getInt("state") == 200 && b.parseJson(answer.getJSONObject("res"))) {
                cache.put(b.buddyId, b);
                return b;
            }
        } catch (Exception e) {
            ChatLog.log("buddy not loaded: " + e);
        }
        // Null for a non-200 state, a buddy parseJson rejects, or any exception, including HTTP
        // errors from get.
        return null;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException, which the callers catch and log.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1, then decodes the whole body as UTF-8 at once.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
