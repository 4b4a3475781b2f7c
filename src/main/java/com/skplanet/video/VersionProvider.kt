/*
 * Returns a fixed SDK version string each time it is read.
 */
package com.skplanet.video

object VersionProvider {
    val sdkVersion: String get() = "1.14.6"
}
