package com.renvadex.game.provider

import com.renvadex.game.util.Draggable

/**
 * The default delegate is a new AppMissionDelegate per instance, so tooltip state is not shared
 * between MissionComponents objects.
 */
class MissionComponents(
    private val store: LockScreenCheck = LockScreenCheckImpl(),
    private val settings: GameConfigSource = GameConfigImpl(),
    private val router: GameManager = GameManagerImpl(),
    private val counter: PreferenceChecks = PreferenceChecksImpl(),
    private val logger: Navigator2 = NavigatorImpl(),
    private val delegate: Draggable = AppMissionDelegate(),
) : LegacyGameProviderHub {
    override fun getStore(): LockScreenCheck = store

    override fun getSettings(): GameConfigSource = settings

    override fun getRouter(): GameManager = router

    override fun getCounter(): PreferenceChecks = counter

    override fun getLogger(): Navigator2 = logger

    override fun getDelegate(): Draggable = delegate
}
