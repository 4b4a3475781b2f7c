/*
 * Annotation that tags a binding method or property accessor with the ViewModel class it supplies.
 */
package com.skplanet.dagger.base

import androidx.lifecycle.ViewModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

/**
 * Runtime retention keeps the key readable by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class ViewModelKey(
    val value: KClass<out ViewModel>
)
