/*
 * Marks a field with the map key that ParamsBuilder uses for it.
 */
package com.skplanet.lib.paramsbuilder.annotation

@Target(AnnotationTarget.FILE, AnnotationTarget.FIELD, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Key(val value: String)
