/*
 * Wraps package lookup and the starting or stopping of a Service, named by its class, through an
 * Activity. Start and stop failures are caught and logged under one tag instead of propagating.
 * The two stop methods behave alike; they differ in their log wording, and only stopServiceChecked
 * is exposed as a JVM static.
 */
package com.renvadex.hybrid.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renvadex.util.Logger

abstract class ProcessUtil {

    companion object {

        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            // Scans every returned application's package name one by one and returns false when
            // none matches; flag 0 requests no extra metadata.
            val packages = context.packageManager.getInstalledApplications(0)
            for (app in packages) {
                if (app.packageName == packageName) return true
            }
            return false
        }

        @JvmStatic
        fun startService(activity: Activity, service: Class<*>) {
            try {
                // Builds an explicit Intent from the class, so the service is addressed directly
                // rather than through an intent filter.
                activity.startService(Intent(activity, service))
            } catch (e: Exception) {
                Logger.logger.logErrorWithThrowable("Shopco-HBProcessUtil", "Fail to startService: ${service.name}  activity: $activity", e)
            }
        }

        @JvmStatic
        fun stopServiceChecked(activity: Activity, service: Class<*>) {
            try {
                // stopService returns true only when a running service was stopped, and that
                // result chooses which message is logged.
                val stopped = activity.stopService(Intent(activity, service))
                if (stopped) {
                    Logger.logger.logInfo("Shopco-HBProcessUtil", "startService: ${service.name} is stopped. activity: $activity")
                } else {
                    Logger.logger.logInfo("Shopco-HBProcessUtil", "startService: ${service.name} is not running. activity: $activity")
                }
            } catch (e: Exception) {
                Logger.logger.logErrorWithThrowable("Shopco-HBProcessUtil", "Fail to startService: ${service.name}  activity: $activity", e)
            }
        }

        fun stopServiceLogged(activity: Activity, service: Class<*>) {
            try {
                val stopped = activity.stopService(Intent(activity, service))
                if (stopped) {
                    Logger.logger.logInfo("Shopco-HBProcessUtil", "stopService: ${service.name} is stopped. activity: $activity")
                } else {
                    Logger.logger.logInfo("Shopco-HBProcessUtil", "stopService: ${service.name} is not running. activity: $activity")
                }
            } catch (e: Exception) {
                Logger.logger.logErrorWithThrowable("Shopco-HBProcessUtil", "Fail to stopService: ${service.name}  activity: $activity", e)
            }
        }
    }
}
