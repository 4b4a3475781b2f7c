/*
 * Keeps one random device identifier in the local repository, creating it the first time
 * ensureDeviceId finds none; getDeviceId only reads it back.
 */
package com.renvadex.payment.skpay.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvadex.payment.skpay.data.repository.LocalRepository;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DeviceIdUtils {
    public static final DeviceIdUtils instance = new DeviceIdUtils();

    /**
     * Synchronized on the class so two concurrent first calls cannot each generate and store a
     * different UUID.
     */
    public static synchronized void ensureDeviceId(Context context, Function1<? super String, Unit> callback) {
        LocalRepository localRepository = LocalRepository.Companion.getInstance(context);
        String deviceId = localRepository.getCacheDeviceId();
        // A null and an empty cached value both count as missing.
        if (TextUtils.isEmpty(deviceId)) {
            String newId = UUID.randomUUID().toString();
            deviceId = newId;
            localRepository.setCacheDeviceId(deviceId);
        }
        SkPayLog.logDebugIfEnabled("deviceId : " + deviceId);
        if (callback != null) {
            callback.invoke(deviceId);
        }
    }

    public static String getDeviceId(Context context) {
        String deviceId = LocalRepository.Companion.getInstance(context).getCacheDeviceId();
        if (deviceId != null) {
            String trimmed = StringsKt.trim(deviceId).toString();
            if (trimmed != null) {
                return trimmed;
            }
        }
        // Returns an empty string when no id has been created yet; this method never creates one.
        return "";
    }
}
