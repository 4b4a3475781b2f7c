/*
 * getInstance builds the queue and the loader together once, under the class lock, so every caller
 * shares one started queue and its bitmap cache.
 */
package com.renvadex.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one Volley request queue (access logs, lock-screen polling, play counts) and the image loader of the
 * NetworkImageView cells; made on first use.
 */
public class VolleyInstance {
    private static VolleyInstance instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleyInstance() {
        // NoCache keeps no responses, so every request goes to the network; the queue is started
        // as soon as it is built.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
        // LruCache counts each entry as 1 by default, so up to 32 bitmaps stay in memory, and
        // beyond that the least recently used one is dropped.
        final LruCache<String, Bitmap> cache = new LruCache<>(32);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized VolleyInstance getInstance() {
        if (instance == null) {
            instance = new VolleyInstance();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
