package co.vellezo.offerwall

/**
 * Values of the SDK that depend on its version and on the chosen server.
 */
internal object VellezoConfig {
    val sdkVersion: String get() = Vellezo.INSTANCE.versionName
    val customerServiceUrl: String get() = VellezoInternal.serverConfig.contactUrl
}
