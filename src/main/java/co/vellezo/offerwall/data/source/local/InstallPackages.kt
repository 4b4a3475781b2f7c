package co.vellezo.offerwall.data.source.local

import android.content.Context
import co.vellezo.offerwall.extension.sharedPreferences

/**
 * Packages of install ads that the user took part in, with the click key of each, until the
 * install postback is sent.
 */
internal object InstallPackages {
    private const val PREFIX = "install_package:"

    fun insertPackageInfo(context: Context?, adId: Int, packageName: String?, clickKey: String?) {
        if (context == null || packageName == null || clickKey == null) return
        context.sharedPreferences().edit().putString(PREFIX + packageName, clickKey).putInt("$PREFIX$packageName:ad", adId).apply()
    }

    fun getClickKey(context: Context, packageName: String): String? =
        context.sharedPreferences().getString(PREFIX + packageName, null)

    fun deletePackageInfo(context: Context, packageName: String) {
        context.sharedPreferences().edit().remove(PREFIX + packageName).remove("$PREFIX$packageName:ad").apply()
    }

    fun getPackages(context: Context): List<String>? =
        context.sharedPreferences().all.keys.filter { it.startsWith(PREFIX) && !it.endsWith(":ad") }.map { it.removePrefix(PREFIX) }
}
