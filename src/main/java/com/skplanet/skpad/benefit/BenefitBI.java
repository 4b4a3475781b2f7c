package com.skplanet.skpad.benefit;

import android.content.Context;

import java.util.Map;

public class BenefitBI {
    public static BenefitBI instance;

    public static void init(Context context, String str) {
        // Double-checked, so concurrent init calls create only one instance. Neither the context
        // nor the string argument is kept.
        if (instance == null) {
            synchronized (BenefitBI.class) {
                if (instance == null) {
                    instance = new BenefitBI();
                }
            }
        }
    }

    public static void trackEvent(String str, String str2, String str3) {
    }

    public static void trackEvent(String str, String str2, String str3, Map<String, Object> map) {
    }
}
