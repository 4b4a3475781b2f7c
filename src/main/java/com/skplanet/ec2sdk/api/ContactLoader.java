/*
 * Fetches room data over HTTP on one background thread and stores it through ChatRepository. Each
 * public loader builds a URL and gives load a Saver that stores the answer's "res". load then
 * fetches, parses and saves in that order, and posts the result back. Requests run one at a time
 * in the order they were made. init must run first, or getInstance returns null.
 */
package com.skplanet.ec2sdk.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.util.ChatLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the user's rooms from the chat API (AppConfig.apiUrl) into ChatRepository, off the main
 * thread; the callback answers on the main thread. An answer is {"state": 200, "res": ...}; any
 * other state, or no answer, is a failure. The paths are this SDK's choice: the tree gives none.
 */
public class ContactLoader {
    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    public interface SimpleCallback {
        void onSuccess();
    }

    /** The answer to a request the user waits for (a block). */
    public interface ProgressListener {
        void onSuccess();

        void onFailure();
    }

    private static ContactLoader instance;

    private final Context context;
    /**
     * One worker thread, so a later request waits until the earlier one has saved its rooms.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ContactLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call creates the loader; later calls change nothing and their context is not
     * used.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ContactLoader(context);
        }
    }

    public static synchronized ContactLoader getInstance() {
        return instance;
    }

    /** Every room of the user: seller rooms (with "seller") and buddy or group rooms. */
    public void loadSellerRooms(final LoadCallback callback) {
        // Both query values are read from AppConfig when the call is made, so the user id and
        // seller flag must already be set; the type is "S" or "B".
        final String url = Uri.parse(AppConfig.apiUrl + "/chat/rooms").buildUpon()
                .appendQueryParameter("user", AppConfig.getUserId())
                .appendQueryParameter("type", AppConfig.getUserType()).build().toString();
        load(url, callback, new Saver() {
            @Override
            public void save(Object res) throws Exception {
                // res must be a JSON array here; any other shape throws, and load reports that as
                // a failure. Rooms saved before the exception stay saved.
                JSONArray rooms = (JSONArray) res;
                for (int i = 0; i < rooms.length(); i++) {
                    JSONObject room = rooms.getJSONObject(i);
                    // A room object with a "seller" key goes to saveSellerRoom; any other object
                    // goes to saveRoom.
                    if (room.has("seller")) {
                        repository().saveSellerRoom(room);
                    } else {
                        repository().saveRoom(room);
                    }
                }
            }
        });
    }

    public void loadSellerRoom(String seller, String buyer, String serviceCode, LoadCallback callback) {
        String url = Uri.parse(AppConfig.apiUrl + "/chat/seller-room").buildUpon()
                .appendQueryParameter("seller", seller).appendQueryParameter("buyer", buyer)
                .appendQueryParameter("service", serviceCode).build().toString();
        load(url, callback, new Saver() {
            @Override
            public void save(Object res) throws Exception {
                repository().saveSellerRoom((JSONObject) res);
            }
        });
    }

    public void loadRoom(long roomId, final SimpleCallback callback) {
        // The failure branch is empty, so a caller of loadRoom hears only about success and gets
        // no call when the fetch or save fails.
        load(AppConfig.apiUrl + "/chat/room/" + roomId, new LoadCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
            }
        }, new Saver() {
            @Override
            public void save(Object res) throws Exception {
                repository().saveRoom((JSONObject) res);
            }
        });
    }

    private ChatRepository repository() {
        return ChatRepository.getInstance(context);
    }

    private interface Saver {
        void save(Object res) throws Exception;
    }

    private void load(final String url, final LoadCallback callback, final Saver saver) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // Any step that throws (connection, a non-200 HTTP status, JSON parsing, a
                    // missing "state", or the saver) ends in the catch with ok still false.
                    JSONObject answer = new JSONObject(get(url));
                    // A state of 304 or any other value but 200 also counts as failure, and its
                    // res is not saved.
                    if (answer.getInt("state") == 200) {
                        saver.save(answer.get("res"));
                        ok = true;
                    }
                } catch (Exception e) {
                    ChatLog.log("load failed: " + url + " " + e);
                }
                final boolean success = ok;
                // The callback runs once per load, on the main thread, after the save has
                // finished.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any HTTP status but 200 throws, so an error body is never parsed as an answer.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs both on success and on a throw, so each request releases its connection.
            connection.disconnect();
        }
    }
}
