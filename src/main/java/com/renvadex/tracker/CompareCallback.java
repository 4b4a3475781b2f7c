/*
 * Retrofit callback that reports to HealthTracker, as a forced "compare" log, the time elapsed
 * since startTime; a response with a body adds the body's length, and a failure adds productCode.
 */
package com.renvadex.tracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CompareCallback implements Callback {
    public final long startTime;

    public final String url;

    public final String productCode;

    public CompareCallback(String url, long startTime, String productCode) {
        this.url = url;
        this.startTime = startTime;
        this.productCode = productCode;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() != null) {
            String body = (String) response.body();
            // Mask 20 (bits 4 and 16) empties keyword and product code, so the log gets the
            // content_type label for an empty product code; a response whose body is null sends
            // nothing.
            HealthTracker.trackFailure$default(HealthTracker.instance, "compare", this.url, null, body != null ? body.length() : 0.0f, null, System.currentTimeMillis() - this.startTime, true, 20, null);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Mask 12 (bits 4 and 8) empties keyword and zeroes check_value but keeps productCode.
        HealthTracker.trackFailure$default(HealthTracker.instance, "compare", this.url, null, 0.0f, this.productCode, System.currentTimeMillis() - this.startTime, true, 12, null);
    }
}
