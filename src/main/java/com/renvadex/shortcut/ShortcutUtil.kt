/*
 * Creates launcher shortcuts that reopen the app at a given URL, and publishes a fixed set of
 * dynamic shortcuts. parseShortcutJson decodes a URL-encoded JSON payload and pins the shortcut in
 * one of two ways: at once with the app icon, or after Glide loads a remote image, in which case
 * ShortcutIconTarget pins it when the bitmap arrives. createShortcut does the pinning. It uses
 * ShortcutManager.requestPinShortcut on API 26 and later and the legacy INSTALL_SHORTCUT broadcast
 * before that. updateDynamicShortcuts works on its own and replaces the app's dynamic shortcuts
 * with three fixed entries on API 25 and later. Exceptions on these paths are logged through
 * AppLog and not passed back to the caller.
 */
package com.renvadex.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.data.DataManager
import com.renvadex.global.util.Md5
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import java.net.URLDecoder
import org.json.JSONObject

abstract class ShortcutUtil {
    companion object {
        // Payload is a URL-encoded JSON object with "Url", "IconName" and "imgUrl"
        @JvmStatic
        fun parseShortcutJson(data: String, cloneA: Context) {
            try {
                val shortCutKeys = "Url"
                val iconNameKey = "IconName"
                val iconImgUrlKey = "imgUrl"

                // A malformed encoding or invalid JSON throws here and ends in the catch below, so
                // no shortcut is made.
                val decode = URLDecoder.decode(data, "utf-8")
                val json = JSONObject(decode)

                val shortCutUrl = json.optString(shortCutKeys)
                // optString falls back to the app name when IconName is absent.
                val shortcutName = json.optString(iconNameKey, cloneA.resources.getString(StringResources2.app_name))
                // A blank or missing Url creates nothing.
                if (shortCutUrl.isBlank()) {
                    return
                }

                val imgUrl = json.optString(iconImgUrlKey)

                imgUrl.let {
                    // Both http and https addresses take the image-loading path. An empty or any
                    // other imgUrl pins the shortcut at once with the app icon.
                    if (it.startsWith("http")) {
                        loadIconAndCreateShortcut(it, cloneA, shortCutUrl, shortcutName)
                    } else {
                        createShortcut(cloneA, shortcutName, shortCutUrl)
                    }
                }

            } catch (e: Exception) {
                AppLog.logger.logException("ShortcutUtil", e)
            }

        }

        private fun loadIconAndCreateShortcut(imgUrl: String, cloneA: Context, shortCutUrl: String, shortcutName: String) {
            // The shortcut is not created here. ShortcutIconTarget.onResourceReady creates it once it receives
            // the Bitmap.
            Glide.with(cloneA)
                    .asBitmap()
                    .load(imgUrl)
                    .into(ShortcutIconTarget(cloneA, shortcutName, shortCutUrl))
        }

        /**
         * Holds what createShortcut needs until Glide delivers the bitmap. Only onResourceReady
         * pins the shortcut, so a load that never delivers an image pins nothing.
         */
        private class ShortcutIconTarget(
                private val context: Context,
                private val shortcutName: String,
                private val shortCutUrl: String
        ) : CustomTarget<Bitmap>() {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Use a mutable copy of the loaded icon, falling back to the original
                val safeBitmap = try {
                    // copy returns null for a config it cannot copy. A null result and a thrown
                    // error both leave the original resource in use through the elvis operator.
                    resource.copy(resource.config, true)
                } catch (e: Throwable) {
                    null
                } ?: resource

                try {
                    // Errors are caught here because this runs in Glide's callback, outside the
                    // try block in parseShortcutJson.
                    createShortcut(context, shortcutName, shortCutUrl, safeBitmap)
                } catch (e: Exception) {
                    AppLog.logger.logException("ShortcutUtil", e)
                }
            }

            /**
             * The bitmap is not kept after onResourceReady, so there is nothing to release when
             * Glide clears the target.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }

        @JvmStatic
        fun updateDynamicShortcuts(cloneA: Context) {
            // Dynamic shortcuts exist only from API 25, so older devices get none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                try {
                    val shortcutManager = cloneA.getSystemService(ShortcutManager::class.java)
                    val shortcutsList = ArrayList<ShortcutInfo?>()

                    val dMgr = DataManager
                    val shortcutBuilder1 = "renvadex_shortcutID1".let { shortcutID ->
                        ShortcutInfo.Builder(cloneA, shortcutID)
                            .setShortLabel("최근 본 상품")
                            .setLongLabel("최근 본 상품")
                            .setIcon(Icon.createWithResource(cloneA.applicationContext, DrawableIds.quick_ic_recent))
                            .setIntent(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("renvadex://loadurl?url=" + dMgr.getInstance().getUrl("todayProduct"))
                                )
                            )
                            .build()
                    }
                    shortcutsList.add(shortcutBuilder1)

                    // Same pattern as above, using the DataManager URL for the delivery key.
                    val shortcutBuilder2 = "renvadex_shortcutID2".let {
                        ShortcutInfo.Builder(cloneA, it)
                            .setShortLabel("주문/배송 조회")
                            .setLongLabel("주문/배송 조회")
                            .setIcon(Icon.createWithResource(cloneA.applicationContext, DrawableIds.quick_ic_delivery))
                            .setIntent(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("renvadex://loadurl?url=" + dMgr.getInstance().getUrl("delivery"))
                                )
                            )
                            .build()
                    }
                    shortcutsList.add(shortcutBuilder2)

                    val shortcutBuilder3 = "renvadex_shortcutID3".let {
                        ShortcutInfo.Builder(cloneA, it)
                            .setShortLabel("상품검색")
                            .setLongLabel("상품검색")
                            .setIcon(Icon.createWithResource(cloneA.applicationContext, DrawableIds.bt_living_search))
                            .setIntent(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("renvadex://loadurl?url=app://gosearchpopup/SEARCH")
                                )
                            )
                            .build()
                    }
                    shortcutsList.add(shortcutBuilder3)

                    // Assigning dynamicShortcuts replaces every dynamic shortcut the app had
                    // published with this list.
                    shortcutManager.dynamicShortcuts = shortcutsList
                } catch (e: Exception) {
                    AppLog.logger.logException("ShortcutUtil", e)
                }
            }
        }

        // Pins a launcher shortcut; before API 26 the legacy INSTALL_SHORTCUT broadcast is used
        private fun createShortcut(context: Context, title: String, url: String, bitmap: Bitmap? = null) {
            // On API 26 and later pinning needs launcher support. If isRequestPinShortcutSupported
            // is false, the method returns with no shortcut and no message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                if (shortcutManager.isRequestPinShortcutSupported) {
                    // The shortcut starts Intro, which receives the target URL as loadurl and
                    // start_option set to command.
                    val intent = Intent(context, Intro::class.java).apply {
                        // NEW_TASK lets the intent start from a context that is not an activity.
                        // CLEAR_TOP reuses an existing Intro instead of stacking another one.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("start_option", "command")
                        putExtra("loadurl", url)
                        // ShortcutInfo.Builder.setIntent rejects an intent without an action, so
                        // ACTION_VIEW is set here.
                        action = Intent.ACTION_VIEW
                    }

                    // The shortcut ID is computed from the url by Md5.md5Short rather than from
                    // the title.
                    val shortcutInfo = ShortcutInfo.Builder(context, Md5.md5Short(url))
                            .setShortLabel(title)
                            .setLongLabel(title)
                            .setIcon(if (bitmap == null) Icon.createWithResource(context, DrawableIds.icon) else Icon.createWithBitmap(bitmap))
                            .setIntent(intent)
                            .build()

                    // The system fires the IntentSender built from this result intent only after
                    // the pin succeeds. FLAG_IMMUTABLE gives the PendingIntent the mutability flag
                    // that newer API levels require.
                    val pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortcutInfo)
                    val successCallback = PendingIntent.getBroadcast(
                        context,
                        0,
                        pinnedShortcutCallbackIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    shortcutManager.requestPinShortcut(shortcutInfo, successCallback.intentSender)
                }
            } else {
                // This path has no support check, and its launch intent carries the same extras
                // but no action.
                val mIntent = Intent(context, Intro::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("start_option", "command")
                    putExtra("loadurl", url)
                }

                val intent = Intent().apply {
                    // duplicate set to false asks the launcher not to add a second icon with the
                    // same name.
                    putExtra("duplicate", false)
                    putExtra(Intent.EXTRA_SHORTCUT_INTENT, mIntent)
                    putExtra(Intent.EXTRA_SHORTCUT_NAME, title)

                    // A loaded bitmap goes in EXTRA_SHORTCUT_ICON. Otherwise the app icon is
                    // passed as a ShortcutIconResource under EXTRA_SHORTCUT_ICON_RESOURCE.
                    val extraName = if (bitmap == null) {
                        Intent.EXTRA_SHORTCUT_ICON_RESOURCE
                    } else {
                        Intent.EXTRA_SHORTCUT_ICON
                    }
                    putExtra(extraName, if (bitmap == null) Intent.ShortcutIconResource.fromContext(context, DrawableIds.icon) else bitmap)

                    action = "com.android.launcher.action.INSTALL_SHORTCUT"
                }

                context.sendBroadcast(intent)
                // The toast appears right after the broadcast is sent, whether or not a launcher
                // acts on it.
                Toast.makeText(context, "$title 바로가기 아이콘을 생성하였습니다 .", Toast.LENGTH_LONG).show()
            }
        }
    }
}
