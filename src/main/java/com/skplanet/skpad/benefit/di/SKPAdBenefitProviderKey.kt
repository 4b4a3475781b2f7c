/*
 * Holds the string keys naming the SDK provider and its pop provider.
 */
package com.skplanet.skpad.benefit.di

internal class SKPAdBenefitProviderKey {
    companion object {
        const val providerKey = "SKPAdBenefit"
        const val providerPopKey = "SKPAdBenefit-pop"
    }
}
