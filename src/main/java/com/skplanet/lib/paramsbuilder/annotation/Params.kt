/*
 * Class marker that ParamsBuilder requires before reading any @Key fields.
 */
package com.skplanet.lib.paramsbuilder.annotation

@Target(AnnotationTarget.FILE, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Params(val isGson: Boolean = false, val path: String)
