/*
 * Fetches a JSON object over HTTP, or from a file URI, and hands it to a subclass. doWork calls
 * getData, which calls get to read the whole body as UTF-8 text. The subclass's doWork(JSONObject)
 * then updates its state, and listeners are notified. Network and empty-body failures become
 * Retry, while malformed URLs and JSON errors are logged and the run ends without notifying
 * listeners.
 */
package com.lannotra.pointplus.core;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RestfulTask extends UpdateTask {
    protected RestfulTask(String uri) {
        mUri = Uri.parse(uri);
    }
    protected int getConnectTimeoutMillis() {
        return 5000;
    }
    protected int getReadTimeoutMillis() {
        return 30000;
    }
    protected boolean shouldCache() {
        return true;
    }
    /**
     * A hook for subclasses to rewrite the request URI; get does not call it for file URIs.
     */
    protected Uri buildUri(Uri uri) {
        return uri;
    }
    protected String get() throws MalformedURLException, Retry {
        try {
            Uri uri;
            if("file".equals(mUri.getScheme()))
                uri = mUri;
            else
                uri = buildUri(mUri);
            InputStream is;
            try {
                // The first call opens through the cache with different flags from later calls.
                // mFirst is cleared in finally, so even a failed first open switches to the later
                // mode.
                if (shouldCache()) {
                	if( mFirst ) {
                		Log.v("Try Cached Server Response");
                        is = Cache.openUri(uri, getConnectTimeoutMillis(), getReadTimeoutMillis(), false, true);
                	}
                	else {
                		is = Cache.openUri(uri, getConnectTimeoutMillis(), getReadTimeoutMillis(), true, true);
                	}
                }
                else
                    is = Utils.openUri(uri, getConnectTimeoutMillis(), getReadTimeoutMillis());
            } finally {
                mFirst = false;
            }
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // Reads until read returns 0 or -1, collecting the body in memory.
                while ((n = is.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                os.close();
                String ret = os.toString("UTF-8");
                // An empty body is turned into an IOException, so it is retried like a network
                // failure.
                if(ret.length()==0) { 
                	Log.v("Null body");
                	throw new IOException();
                }
                Log.v("Response received from " + uri + "\n" + ret);
                return ret;
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            throw e;
        } catch (IOException e) {
            Log.xv("retry", e);
            throw new Retry(e);
        }
    }
    /**
     * The body's top-level value must be a JSON object. An array or scalar throws JSONException
     * carrying the raw body.
     */
    protected JSONObject getData() throws JSONException, MalformedURLException, Retry {
        String data = get();
        Object v = new JSONTokener(data).nextValue();
        if (v instanceof JSONObject)
            return (JSONObject) v;
        else
            throw new JSONException(data);
    }
    protected void doWork(JSONObject data) throws JSONException {
    }
    /**
     * Listeners are notified only after the subclass has parsed the data. A Retry from get
     * propagates to the caller.
     */
    @Override
    protected void doWork() throws Retry {
        try {
            doWork(getData());
            notifyListeners();
        }
        catch(JSONException e) {
            Log.xv("", e);
        }
        catch(MalformedURLException e) {
            Log.xv("", e);
        }
    }

    private boolean mFirst = true;
    private Uri mUri;

}
