/*
 * Bundles one GameConfigSource, PreferenceChecks, StatusBarController and GameNavigator as
 * GameProviders. Any collaborator that is not passed in gets a new default implementation. Each
 * getter returns the same held instance on every call, so its callers share that instance's state.
 */
package com.renvadex.game.provider

class ComponentSet(
    private val gameConfig: GameConfigSource = GameConfigImpl(),
    private val preferenceChecks: PreferenceChecks = PreferenceChecksImpl(),
    private val statusBarController: StatusBarController = StatusBarControllerImpl(),
    private val navigator2: GameNavigator = NavigatorImpl(),
) : GameProviders {
    override fun getGameConfig(): GameConfigSource {
        return gameConfig
    }

    override fun getPreferenceChecks(): PreferenceChecks {
        return preferenceChecks
    }

    override fun getStatusBarController(): StatusBarController {
        return statusBarController
    }

    override fun getNavigator(): GameNavigator {
        return navigator2
    }
}
