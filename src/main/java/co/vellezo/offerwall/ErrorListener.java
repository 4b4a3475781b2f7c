/*
 * Abstract callback base: a subclass must implement exception, VellezoError and URL-override
 * handling.
 */
package co.vellezo.offerwall;

import co.vellezo.offerwall.data.VellezoError;

public abstract class ErrorListener {
    public abstract void onException(Throwable throwable);

    public abstract void onError(VellezoError vellezoError);

    public abstract boolean shouldOverrideUrl(String url);
}
