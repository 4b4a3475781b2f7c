/*
 * Maps between integer user-verification codes and authenticator names through one static map that
 * is filled once at class load. A lookup by code is a map get, and a lookup by name scans the
 * entries. Code 1024 is returned as the fallback when a name is unknown.
 */
package com.samsung.android.authfw.pass.common;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthenticatorType {
    public static final String FACEPRINT = "Faceprint";
    public static final String FINGERPRINT = "Fingerprint";
    public static final String FINGERPRINT_OR_IRIS = "Fingerprint|Iris";
    public static final String IRIS = "Iris";
    public static final String NONE = "None";
    public static final String ONLINE = "Online";
    public static final String PIN = "PIN";
    /**
     * Each constant is a single bit. A combination such as 2 | 64 = 66 is registered below as the
     * fingerprint-or-iris entry.
     */
    private static final int USER_VERIFY_ALL = 1024;
    private static final int USER_VERIFY_FACEPRINT = 16;
    private static final int USER_VERIFY_FINGERPRINT = 2;
    private static final int USER_VERIFY_HANDPRINT = 256;
    private static final int USER_VERIFY_IRIS = 64;
    private static final int USER_VERIFY_LOCATION = 32;
    private static final int USER_VERIFY_NONE = 512;
    private static final int USER_VERIFY_ONLINE = 4096;
    private static final int USER_VERIFY_PASSCODE = 4;
    private static final int USER_VERIFY_PATTERN = 128;
    private static final int USER_VERIFY_PIN = 8192;
    private static final int USER_VERIFY_PRESENCE = 1;
    private static final int USER_VERIFY_VOICEPRINT = 8;
    /**
     * Only the entries put in the static block are present. The other flag constants have no name
     * here, so contains and stringValueOf treat them as unknown.
     */
    private static HashMap<Integer, String> sPassAuthenticators = new HashMap<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface VerificationType {
    }

    static {
        sPassAuthenticators.put(512, "None");
        sPassAuthenticators.put(2, "Fingerprint");
        sPassAuthenticators.put(64, "Iris");
        sPassAuthenticators.put(16, "Faceprint");
        sPassAuthenticators.put(Integer.valueOf(USER_VERIFY_ONLINE), ONLINE);
        sPassAuthenticators.put(Integer.valueOf(USER_VERIFY_PIN), PIN);
        sPassAuthenticators.put(66, FINGERPRINT_OR_IRIS);
    }

    private AuthenticatorType() {
        // Throwing blocks instantiation even through reflection, since the class holds only static
        // members.
        throw new AssertionError();
    }

    public static boolean contains(@NonNull String value) {
        return sPassAuthenticators.containsValue(value);
    }

    public static List<String> getPassAuthenticators() {
        List<String> authenticators = new ArrayList<>();
        // The names are copied into a new list, so callers can change it without touching the map.
        // Its order follows HashMap iteration and is not fixed.
        authenticators.addAll(sPassAuthenticators.values());
        return authenticators;
    }

    public static String hexStringValueOf(String value) {
        // For example, "Fingerprint|Iris" maps to 66 and gives "42", while an unknown name maps to
        // 1024 and gives "400".
        return Integer.toHexString(integerValueOf(value).intValue());
    }

    public static Integer integerValueOf(@NonNull String value) {
        if (sPassAuthenticators.containsValue(value)) {
            // Each name appears once in the map, so the first key whose value matches is the only
            // match.
            for (Integer verificationType : sPassAuthenticators.keySet()) {
                int verificationType2 = verificationType.intValue();
                if (value.equals(sPassAuthenticators.get(Integer.valueOf(verificationType2)))) {
                    return Integer.valueOf(verificationType2);
                }
            }
        }
        return 1024;
    }

    public static String stringValueOf(int value) {
        String authenticator = sPassAuthenticators.get(Integer.valueOf(value));
        return authenticator == null ? "" : authenticator;
    }

    public static boolean contains(int value) {
        return sPassAuthenticators.containsKey(Integer.valueOf(value));
    }
}
