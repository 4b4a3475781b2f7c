/*
 * Declares the calls the game module makes into the app: permission checks, toasts, event
 * tracking, dimensions, strings and making a view draggable. It carries no behaviour of its own.
 */
package com.renvadex.game.util

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope

/** The mission side of the game module, done by the app (AppMissionDelegate). */
interface Draggable {
    val isDraggable: Boolean

    fun hasPermission(missionLabelType: String?): Boolean
    fun attachToScope(scope: CoroutineScope, config: TooltipConfig)
    fun showToast(context: Context, key: String, permissionResponse: Int)
    fun dismiss()
    fun resolveDimension(context: Context, key: String, securedSessionKey: Int): Int
    fun getTag(): String
    fun getTitle(): String
    fun trackEvent(type: String, vararg fieldsMap: Pair<String, String?>)
    fun getUrl(): String
    fun getPath(): String
    fun getStringResource(url: String, context: Context): String
    /**
     * verticalRange may be null, but both callbacks are required, so a caller with nothing to do
     * passes empty lambdas.
     */
    fun makeDraggable(
        anchorView: View,
        draggable: Boolean,
        enableSnap: Boolean,
        verticalRange: IntRange?,
        onDragStart: () -> Unit,
        onDragEnd: () -> Unit
    )
}
