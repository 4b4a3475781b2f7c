/*
 * A single shared instance holds three fixed arrays of names; every directory ends in a slash, so
 * a file name such as su can be appended directly to form a path.
 */
package com.renvadex.payment.skpay.utils

/** The lists DeviceUtil's root check looks for: folders holding su, root binaries, root-manager apps. */
class NativeDataInfoManager private constructor() {
    val systemDirList = arrayOf(
        "/sbin/", "/system/bin/", "/system/xbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
        "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/su/bin/", "/vendor/bin/"
    )
    val rootFileNames = arrayOf("su", "busybox", "magisk")
    val rootAppsPackageNames = arrayOf(
        "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
        "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
        "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root", "com.zhiqupk.root.global"
    )

    companion object {
        // Built eagerly with the class, so getInstance always returns this one object.
        private val instance = NativeDataInfoManager()

        @JvmStatic
        fun getInstance(): NativeDataInfoManager = instance
    }
}
