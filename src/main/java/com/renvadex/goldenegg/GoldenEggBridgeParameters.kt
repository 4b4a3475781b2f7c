/*
 * Bundles the host screen's callbacks and URL handler, so GoldenEggBridge reaches its host only
 * through these functions.
 */
package com.renvadex.goldenegg

import android.content.Intent

data class GoldenEggBridgeParameters(val isFinish: () -> Boolean,
                                     val startActivity: (Intent) -> Unit,
                                     val launchNewGoldenEgg: (url: String) -> Unit,
                                     val executeFinish: () -> Unit,
                                     val processUrl: GoldenEggUrlProcess)
