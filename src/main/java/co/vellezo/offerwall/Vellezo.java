/*
 * Static facade over VellezoInternal: setup calls, setters and offerwall openers each forward to
 * the shared internal object. Calls that go through getInternal do nothing, or return null, when
 * VellezoInternal is not initialized. Setters such as setGender, setCallback and setServer go
 * straight to VellezoInternal.instance instead. Until initialize or initializeWithExtra has run,
 * the open calls return without effect.
 */
package co.vellezo.offerwall;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import co.vellezo.offerwall.PreferenceManager.Companion.Field;
import co.vellezo.offerwall.lumberjack.AOLumberjack;
import co.vellezo.offerwall.utils.Logger;

import java.util.Map;

import org.json.JSONException;

public final class Vellezo {
    public static boolean debugEnabled;
    public static final Vellezo INSTANCE = new Vellezo();

    /**
     * Returns a fixed literal, not a value read from the build.
     */
    public final String getVersionName() {
        return "3.17.0";
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * The user id the host gave (sendEventData). Reads VellezoInternal.instance directly, not
     * through getInternal, so no null check happens
     * here.
     */
    public static final String getUserKey() {
        return VellezoInternal.instance.getParams().getUid();
    }

    public static final VellezoInternal getInternal() {
        return VellezoInternal.getInitializedInstance();
    }

    /**
     * Returns null in every case; its only work is asking the initialized instance for its default
     * view.
     */
    public static final Reserved requestRefresh() {
        VellezoInternal internal = getInternal();
        if (internal != null) {
            internal.getDefaultView();
        }
        return null;
    }

    // Local clock corrected by the stored offset to the server time.
    public static final long getServerTime() {
        // With no stored gap, the default of 0 leaves the local clock unchanged; a stored gap of
        // -2000 reports a time two seconds behind it.
        return System.currentTimeMillis() + PreferenceManager.Companion.getLong(Field.SERVER_TIME_GAP, 0L);
    }

    public static final String getClientId() {
        VellezoInternal internal = getInternal();
        if (internal != null) {
            return internal.getParams().getClientId();
        }
        return null;
    }

    /**
     * Passes a null extra. Entering the synchronized initializeWithExtra on the same class lock is
     * allowed because Java monitors are reentrant.
     */
    public static final synchronized void initialize(Context context, String key) {
        initializeWithExtra(context, key, null);
    }

    /**
     * Locks on Vellezo.class like initialize; a null context returns silently, and any exception is
     * logged, never rethrown.
     */
    public static final synchronized void initializeWithExtra(Context context, String key, String extra) {
        if (context == null) {
            return;
        }
        try {
            VellezoInternal.instance.initialize(context, key, extra);
        } catch (Exception e) {
            Logger.logInfo("error= %s", e.getMessage());
        }
    }

    public static final void setLogLevel(int value) {
        // Forwards the value unchanged to setBirthYear on VellezoInternal.instance, without the
        // initialization check that getInternal applies.
        VellezoInternal.instance.setBirthYear(value);
    }

    public static final void setDebugMode(boolean enabled) {
        // The flag is stored first because the verbose, warn and error calls below read
        // debugEnabled rather than the parameter.
        debugEnabled = enabled;
        Logger.setInfoEnabled(enabled);
        Logger.setVerboseEnabled(debugEnabled);
        Logger.setWarnEnabled(debugEnabled);
        Logger.setErrorEnabled(debugEnabled);
        // The lumberjack instance may be null; in that case only the Logger switches change.
        AOLumberjack instance = AOLumberjack.getInstance();
        if (instance != null) {
            instance.setDebugEnable(debugEnabled);
        }
    }

    public static final void setGender(Gender gender) {
        VellezoInternal.instance.setGender(gender);
    }

    public static final void setCallback(OfferwallCallback offerwallCallback) {
        VellezoInternal.instance.setListener(offerwallCallback);
    }

    public static final void setServer(Server server) {
        VellezoInternal.instance.setServer(server);
    }

    public static final void sendEventData(String data) throws JSONException {
        VellezoInternal internal = getInternal();
        // When the SDK is not initialized, the data is dropped silently; otherwise setUserId may
        // throw the declared JSONException.
        if (internal != null) {
            internal.setUserId(data);
        }
    }

    public static final void reloadOfferwall() {
        VellezoInternal internal = getInternal();
        if (internal != null) {
            internal.openInAppBrowser(true);
        }
    }

    public static final void openOfferwall() throws JSONException {
        // Opens with the flag set to true and every other option null.
        openOfferwallWithOptions(null, true, null, null, null, null);
    }

    public static final void openOfferwallWithOptions(Integer num, boolean flag, String category, String subcategory, Map map, TaskStackBuilder taskStackBuilder) throws JSONException {
        VellezoInternal internal = getInternal();
        if (internal != null) {
            internal.showOfferwall(num, flag, category, subcategory, map, taskStackBuilder);
        }
    }

    public static final void openOfferwallForCategory(String category, String subcategory) throws JSONException {
        openOfferwallWithOptions(null, true, category, subcategory, null, null);
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public static void openOfferwallWithOptions$default(Integer num, boolean flag, String category, String subcategory, Map map, TaskStackBuilder taskStackBuilder, int mask, Object marker) throws JSONException {
        // Example: mask 42 (bits 2, 8 and 32) sets flag to false and sets subcategory and
        // taskStackBuilder to null, while num, category and map keep the given values. The default
        // for flag here is false, whereas openOfferwall passes true. The marker argument is
        // ignored.
        if ((mask & 1) != 0) {
            num = null;
        }
        if ((mask & 2) != 0) {
            flag = false;
        }
        if ((mask & 4) != 0) {
            category = null;
        }
        if ((mask & 8) != 0) {
            subcategory = null;
        }
        if ((mask & 16) != 0) {
            map = null;
        }
        if ((mask & 32) != 0) {
            taskStackBuilder = null;
        }
        openOfferwallWithOptions(num, flag, category, subcategory, map, taskStackBuilder);
    }
}
