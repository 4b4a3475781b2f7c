/*
 * Qualifier annotation that tells apart injected bindings marked with SdkName.
 */
package com.skplanet.dagger.base.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkName
