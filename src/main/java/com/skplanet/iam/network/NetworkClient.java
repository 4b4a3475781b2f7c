/*
 * Runs each request on a new thread and posts the outcome to the main looper, so callbacks may
 * touch views. request sends a GET, or a POST with the parameter as Gson JSON when one is given;
 * requestImage sends a GET and decodes the body into a bitmap. One shared instance holds the
 * main-thread handler.
 */
package com.skplanet.iam.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.skplanet.iam.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP of the IAM client, off the main thread; answers come on the main thread. request GETs the
 * URL, or POSTs the parameter as JSON when there is one; requestImage reads an image.
 */
public final class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void request(final String url, final Object param, final NetworkCallback callback) {
        run(url, param, false, callback);
    }

    public void requestImage(final String url, final NetworkCallback callback) {
        run(url, null, true, callback);
    }

    private void run(final String url, final Object param, final boolean image, final NetworkCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // code stays -1 and body null when opening, writing or reading throws, so ok is
                // false and the callback gets -1.
                int code = -1;
                byte[] body = null;
                try {
                    // The requests' queries join several values with spaces (scope, acr_values): sent as %20, as a browser does.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    try {
                        if (param != null) {
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                            OutputStream out = connection.getOutputStream();
                            out.write(new Gson().toJson(param).getBytes("UTF-8"));
                            out.close();
                        }
                        code = connection.getResponseCode();
                        // A code of 400 or more reads the error stream, which can be null; so a
                        // 404 still passes its error body as text, with ok false.
                        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        if (in != null) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                bytes.write(buffer, 0, n);
                            }
                        }
                        body = bytes.toByteArray();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Logger.error(String.valueOf(e.getMessage()), e);
                }
                // Success means a code from 200 to 399 and a body read; a 204 with no content is
                // ok with empty text, while a 500 is not ok but still carries its body.
                final boolean ok = code >= 200 && code < 400 && body != null;
                final int responseCode = code;
                // Only a successful image call is decoded; decodeByteArray returns null for bytes
                // it can't read, so the image can be null even when ok is true.
                final Bitmap bitmap = ok && image ? BitmapFactory.decodeByteArray(body, 0, body.length) : null;
                // Text is kept for non-image calls whatever the code, decoded as UTF-8; image
                // calls always pass null text.
                final String text = body != null && !image ? new String(body, java.nio.charset.StandardCharsets.UTF_8) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(ok, responseCode, bitmap, text);
                    }
                });
            }
        }).start();
    }
}
