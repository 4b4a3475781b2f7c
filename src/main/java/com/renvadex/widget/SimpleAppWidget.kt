/*
 * Provides a home-screen widget whose home and search buttons open the Intro activity, the search
 * one with a "start_option" extra of "search". On API 26 and later onUpdate binds each button
 * straight to an activity PendingIntent through updateWidget and createPendingIntent. On older
 * versions it binds them to broadcasts carrying homeAction or searchAction, which come back to
 * onReceive and are turned there into activity launches. requestUpdate lets other code trigger
 * onUpdate for every placed widget, reaching the app through Intro.instance, and failures in each
 * path are logged through AppLog, not rethrown.
 */
package com.renvadex.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog

@StabilityInferred(parameters = 0)
class SimpleAppWidget : AppWidgetProvider() {
    /**
     * both actions are matched against the incoming intent in onReceive and used as the broadcast
     * actions in onUpdate, so the two places must keep the same strings.
     */
    val homeAction = "com.renvadex.widget.HOME"
    val searchAction = "com.renvadex.widget.SEARCH"

    fun createPendingIntent(context: Context, isSearch: Boolean): PendingIntent {
        val intent = Intent(context, Intro::class.java)
        // the action makes the search intent differ from the home one, so the two PendingIntents,
        // which share request code 0 and target, stay distinct; extras alone would not separate
        // them.
        if (isSearch) {
            intent.action = "action_widget"
            intent.putExtra("start_option", "search")
        }

        // Android 12 and later require an explicit mutability flag, hence FLAG_IMMUTABLE there;
        // without FLAG_UPDATE_CURRENT an existing matching PendingIntent keeps its old extras.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                0,
                intent,
                0
            )
        }
    }

    fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        try {
            // a fresh RemoteViews is built for each widget id, and nothing shows until
            // updateAppWidget pushes it.
            val views = RemoteViews(context.packageName, LayoutIds.widget_layout)

            // add onclick
            views.setOnClickPendingIntent(
                ViewIds.widget_btn_home,
                createPendingIntent(context, false)
            )

            views.setOnClickPendingIntent(
                ViewIds.widget_btn_search,
                createPendingIntent(context, true)
            )

            appWidgetManager.updateAppWidget(appWidgetId, views)
        } catch (e: Exception) {
            AppLog.logException("SimpleAppWidget", e)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // the base class dispatches the standard widget broadcasts such as updates to onUpdate;
        // the custom actions fall through to the checks below.
        super.onReceive(context, intent)

        if (context == null || intent == null) return

        try {
            AppLog.log("SimpleAppWidget", "onReceive action: ${intent.action}")

            // reached below API 26, where the search button broadcasts searchAction; the broadcast
            // is turned into an activity launch carrying the search extra.
            if (searchAction == intent.action) {
                val searchIntent = Intent(context, Intro::class.java)
                searchIntent.putExtra("start_option", "search")

                // CLEAR_TOP with SINGLE_TOP reuses a running Intro at the top of its task instead
                // of stacking a new one, and NEW_TASK allows the start from a non-activity
                // context.
                searchIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                searchIntent.action = "action_widget"
                // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent already
                // created with the same action and request code.
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        context,
                        0,
                        searchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        context,
                        0,
                        searchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                val views = RemoteViews(context.packageName, LayoutIds.widget_layout)
                views.setOnClickPendingIntent(ViewIds.widget_btn_search, pendingIntent)
                // sending starts Intro immediately from this receiver.
                pendingIntent.send()
            } else if (homeAction == intent.action) {
                val homeIntent = Intent(context, Intro::class.java)
                homeIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        context,
                        0,
                        homeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        context,
                        0,
                        homeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                val views = RemoteViews(context.packageName, LayoutIds.widget_layout)
                views.setOnClickPendingIntent(ViewIds.widget_btn_home, pendingIntent)
                pendingIntent.send()
            }
        } catch (e: Exception) {
            AppLog.logException("SimpleAppWidget", "Fail to widget action: ${intent.action}", e)
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        if (context == null || appWidgetIds == null || appWidgetManager == null) return

        try {
            // from API 26 the buttons launch Intro directly via updateWidget.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (i in appWidgetIds.indices) {
                    updateWidget(context, appWidgetManager, appWidgetIds[i])
                }
            } else {
                // older versions route the clicks through broadcasts handled in onReceive
                for (widgetId in appWidgetIds) {
                    val views = RemoteViews(
                        context.packageName,
                        LayoutIds.widget_layout
                    )

                    // this intent names only an action, no component; the home and search
                    // broadcasts share request code 0 and stay separate by action.
                    val homeIntent = Intent(homeAction)
                    val pendingHomeIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        homeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    views.setOnClickPendingIntent(ViewIds.widget_btn_home, pendingHomeIntent)

                    val searchIntent = Intent(searchAction)
                    val pendingSearchIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        searchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    views.setOnClickPendingIntent(ViewIds.widget_btn_search, pendingSearchIntent)

                    appWidgetManager.updateAppWidget(widgetId, views)
                }
            }
        } catch (e: Exception) {
            AppLog.logException("SimpleAppWidget", e)
        }
    }

    companion object {
        @JvmStatic
        fun requestUpdate() {
            try {
                // Intro.instance serves as the context for every step here.
                val intent = Intent(Intro.instance, SimpleAppWidget::class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                // passes the ids of every widget of this provider, so the base onReceive forwards
                // them to onUpdate; with no widget placed the array is empty and nothing is
                // redrawn.
                intent.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(Intro.instance).getAppWidgetIds(
                        ComponentName(
                            Intro.instance,
                            SimpleAppWidget::class.java
                        )
                    )
                )
                Intro.instance.sendBroadcast(intent)
            } catch (e: Exception) {
                AppLog.logException("SimpleAppWidget", e)
            }
        }
    }
}
