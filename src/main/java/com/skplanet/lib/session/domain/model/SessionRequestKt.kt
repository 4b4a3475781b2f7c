/*
 * Validation helper that Java code reaches as static methods of SessionRequestKt.
 */
@file:JvmName("SessionRequestKt")

package com.skplanet.lib.session.domain.model

import android.text.TextUtils

/**
 * Returns true only when all five constructor strings are non-empty. Body properties such as
 * deviceId or hmac are not checked.
 */
fun SessionRequest.isValid(): Boolean {
    return !(TextUtils.isEmpty(adId) || TextUtils.isEmpty(appId) ||
            TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(locale) ||
            TextUtils.isEmpty(resolution))
}
