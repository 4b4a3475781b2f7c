package com.skplanet.lib.auth

/**
 * Auth module component.
 */
interface AuthComponent {
    /**
     * Auth use case.
     */
    fun authUseCase(): AuthUseCase

    /**
     * The AuthModule given here supplies every dependency the built component hands out.
     */
    interface Builder {
        fun build(): AuthComponent
        fun authModule(authModule: AuthModule): Builder
    }
}
