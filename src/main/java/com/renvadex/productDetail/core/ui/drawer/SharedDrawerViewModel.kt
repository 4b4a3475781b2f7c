/*
 * Stores drawer state in a SavedStateHandle: postEffect writes an effect under one key, effect
 * exposes it to observers, and drawerMode reads a stored mode or falls back to all-false flags.
 */
package com.renvadex.productDetail.core.ui.drawer

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.renvadex.util.ConsumableEvent

class SharedDrawerViewModel(
    private val savedState: SavedStateHandle
) : ViewModel() {

    /* ───────── Effect Channel ───────── */

    private val effectState =
        savedState.getLiveData<DrawerEffect?>("ARGS_DRAWER_EFFECT")

    /**
     * Every stored value, including null, is wrapped in a new ConsumableEvent.
     */
    val effect: LiveData<ConsumableEvent<DrawerEffect?>> =
        effectState.map { ConsumableEvent(it) }

    fun postEffect(effect: DrawerEffect) {
        savedState["ARGS_DRAWER_EFFECT"] = effect
    }

    /* ───────── Drawer Mode ───────── */

    val drawerMode: DrawerMode
        get() = savedState.get<DrawerMode>("ARGS_DRAWER_MODE") ?: DrawerMode(false, false, false)

}
