/*
 * Completes install postbacks: when a package is added, the click key stored for it is looked up
 * and sent through PostbackApi. Broadcasts are handled on a single-thread executor owned by the
 * receiver instance, while registerPackage runs the same check on the caller's thread. A
 * successful postback, or a 4xx rejection, removes the stored package info. Success also sends a
 * local postback_complete broadcast that other components can listen for.
 */
package co.vellezo.offerwall.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.api.PostbackApi
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.utils.Logger
import com.google.gson.GsonBuilder
import retrofit2.HttpException
import java.util.concurrent.Executors

class InstallReceiver : BroadcastReceiver() {
    private val executor = Executors.newSingleThreadExecutor()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            when (intent.action) {
                // The package name is the data URI's scheme-specific part, for example
                // package:com.example.app gives com.example.app; all other actions are ignored.
                Intent.ACTION_PACKAGE_ADDED -> executor.execute {
                    checkInstall(context, intent.data?.schemeSpecificPart)
                }
            }
        }
    }

    companion object {
        /** Sends the postback of a package that was installed while no receiver listened. */
        fun registerPackage(context: Context, packageName: String) = checkInstall(context, packageName)

        private fun checkInstall(context: Context?, packageName: String?) {
            VellezoInternal.instance.defaultView

            Logger.logError("@#@# check install packageName=%s", packageName)

            if (context != null && packageName != null) {
                val clickKey = InstallPackages.getClickKey(context, packageName)

                // Without a stored click key, no postback is requested.
                if (clickKey != null) {
                    Logger.logError("@#@# complete packageName=%s", packageName)
                    completePostback(context, clickKey, packageName)
                }
            }
        }

        private fun completePostback(context: Context, clickKey: String, packageName: String) {
            PostbackApi.instance.requestPostback(clickKey).subscribe({
                InstallPackages.deletePackageInfo(context, packageName)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("postback_complete"))
            }, { throwable ->
                if (throwable is HttpException) {
                    val code = throwable.code()

                    // Client errors (400–499) end the postback: package info is deleted before the
                    // error body is parsed, so it is removed even if parsing fails. Other errors
                    // leave it stored.
                    if (code in 400..499) {
                        val response = throwable.response()
                        val gson = GsonBuilder().create()

                        try {
                            InstallPackages.deletePackageInfo(context, packageName)

                            val error = gson.fromJson(
                                response?.errorBody()?.string(), VellezoError::class.java
                            )
                            Logger.logInfo(error.message)
                        } catch (e: Exception) {
                        }
                    }
                }
            }, {
            })
        }
    }
}
