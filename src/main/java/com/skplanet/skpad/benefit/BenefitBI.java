/*
 * Holds a singleton that init creates on its first call; the Context and string arguments are not
 * read.
 */
package com.skplanet.skpad.benefit;

import android.content.Context;

import java.util.Map;

public class BenefitBI {
    public static BenefitBI instance;

    public static void init(Context context, String str) {
        if (instance == null) {
            synchronized (BenefitBI.class) {
                // Rechecked under the lock so a thread that waited does not replace an instance
                // just created.
                if (instance == null) {
                    instance = new BenefitBI();
                }
            }
        }
    }

    public static void trackEvent(String unitId, String eventType, String eventName) {
    }

    public static void trackEvent(String unitId, String eventType, String eventName, Map<String, Object> attributes) {
    }
}
