/*
 * Serves as a GameProviderHub holding eight collaborators. Any collaborator the constructor omits
 * gets a new default implementation, and its getter returns that same object on every call.
 */
package com.renvadex.game.provider

import com.renvadex.game.util.SessionInfo

/**
 * Defaults are created per construction, so two hubs built with defaults each get their own
 * GameConfigImpl and NavigatorImpl rather than sharing them.
 */
class GameComponents(
    private val lockScreenCheck: LockScreenCheck = LockScreenCheckImpl(),
    private val gameConfig: GameConfigSource = GameConfigImpl(),
    private val gameManager: GameManager = GameManagerImpl(),
    private val preferenceChecks: PreferenceChecks = PreferenceChecksImpl(),
    private val viewGroupProvider: ViewGroupProvider = ActivityViewProvider(),
    private val navigator2: GameNavigator = NavigatorImpl(),
    private val webViewConfigurer: WebViewConfigurer = WebViewConfigurerImpl(),
    private val sessionInfo: SessionInfo = GameDelegateImpl(),
) : GameProviderHub {
    override fun getLockScreenCheck(): LockScreenCheck {
        return lockScreenCheck
    }

    override fun getGameConfig(): GameConfigSource {
        return gameConfig
    }

    override fun getGameManager(): GameManager {
        return gameManager
    }

    override fun getPreferenceChecks(): PreferenceChecks {
        return preferenceChecks
    }

    override fun getViewGroupProvider(): ViewGroupProvider {
        return viewGroupProvider
    }

    override fun getNavigator(): GameNavigator {
        return navigator2
    }

    override fun getWebViewConfigurer(): WebViewConfigurer {
        return webViewConfigurer
    }

    /**
     * Typed as SessionInfo but defaulting to GameDelegateImpl, so any SessionInfo, such as a test
     * double, can be injected here.
     */
    override fun getDelegate(): SessionInfo {
        return sessionInfo
    }
}
