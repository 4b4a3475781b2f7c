/*
 * Internal enum naming a single opt-in feature, Pop.
 */
package com.skplanet.skpad.benefit.presentation.feed.config

internal enum class OptInFeature { Pop }
