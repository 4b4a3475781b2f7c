/*
 * Runs uploads on a private HandlerThread that start creates and stop quits; dispatch queues them
 * there or records cancels. Each upload streams the file as a POST body and reports to the
 * service's handler. dispatch and the upload thread share the cancel set under this object's lock.
 */
package com.skplanet.ec2sdk.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.util.ChatLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Uploads the images of image messages, one at a time off the main thread. dispatch takes 101
 * (upload the file named by "filename", then send the message) or 102 (cancel the upload of
 * "uuid"). The service's handler gets 103 with the progress, 104 when the upload failed, and 101
 * with the message to send when it is done.
 */
public class ImageSender {
    private final Handler service;
    /**
     * uuids whose cancel came in; a cancel is consumed the first time the upload checks it.
     */
    private final Set<String> cancelled = new HashSet<String>();
    private HandlerThread thread;
    private Handler worker;

    public ImageSender(Handler service) {
        this.service = service;
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("ImageSender");
            thread.start();
            worker = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    upload((JSONObject) msg.obj);
                }
            };
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            // quit drops messages still queued on the worker, so uploads waiting there are neither
            // run nor reported.
            thread.quit();
            thread = null;
            worker = null;
        }
    }

    public synchronized void dispatch(Message msg) {
        JSONObject json = (JSONObject) msg.obj;
        if (msg.what == 102) {
            cancelled.add(json.optString("uuid"));
        } else if (worker != null) {
            // Anything other than 102 is queued as an upload; with no worker, before start or
            // after stop, it fails at once with 104.
            worker.sendMessage(worker.obtainMessage(101, json));
        } else {
            fail(json.optString("uuid"));
        }
    }

    private void upload(JSONObject json) {
        String uuid = json.optString("uuid");
        File file = new File(json.optString("filename"));
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.apiUrl + "/chat/image/" + uuid).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Fixed-length mode streams the body without buffering it all, and expects exactly
            // file.length() bytes.
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // Checked before each chunk, so a cancel stops the upload only while chunks
                    // remain, and a cancelled upload sends neither 104 nor 101.
                    if (isCancelled(uuid)) {
                        conn.disconnect();
                        return;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    JSONObject progress = new JSONObject();
                    progress.put("uuid", uuid);
                    // Percent of bytes sent: 8192 of 20000 gives 40; Math.max keeps an empty file
                    // from dividing by zero, though its loop never runs.
                    progress.put("progress", (int) (sent * 100 / Math.max(1, file.length())));
                    service.obtainMessage(103, progress.toString()).sendToTarget();
                }
            }
            if (conn.getResponseCode() / 100 != 2) {
                fail(uuid);
                return;
            }
            // The message sent on success carries the file's name, without its directory, as
            // content.
            json.put("content", file.getName());
            service.obtainMessage(101, json).sendToTarget();
        } catch (Exception e) {
            ChatLog.log("image upload failed: " + e);
            fail(uuid);
        }
    }

    private synchronized boolean isCancelled(String uuid) {
        return cancelled.remove(uuid);
    }

    private void fail(String uuid) {
        try {
            // 104 carries a JSON string holding only the uuid, while 101 carries the JSONObject
            // itself.
            service.obtainMessage(104, new JSONObject().put("uuid", uuid).toString()).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
