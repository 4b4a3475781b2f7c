/*
 * Supplies a LegacyGameProviderHub whose getters return the constructor values, creating a new
 * default implementation per instance for any that are omitted. The parameter names do not match
 * the types they hold, so go by the type.
 */
package com.renvadex.game.provider

import com.renvadex.game.util.Draggable

class MissionComponents(
    private val store: LockScreenCheck = LockScreenCheckImpl(),
    private val settings: GameConfigSource = GameConfigImpl(),
    private val router: GameManager = GameManagerImpl(),
    private val counter: PreferenceChecks = PreferenceChecksImpl(),
    private val logger: GameNavigator = NavigatorImpl(),
    private val delegate: Draggable = AppMissionDelegate(),
) : LegacyGameProviderHub {
    override fun getLockScreenCheck(): LockScreenCheck = store

    override fun getGameConfig(): GameConfigSource = settings

    override fun getGameManager(): GameManager = router

    override fun getPreferenceChecks(): PreferenceChecks = counter

    override fun getNavigator(): GameNavigator = logger

    /**
     * Defaults to an AppMissionDelegate, whose tooltip state lives in this one instance for as
     * long as the hub is used.
     */
    override fun getDelegate(): Draggable = delegate
}
