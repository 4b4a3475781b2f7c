/*
 * Supplies a NativeComponent for a given unit id.
 */
package com.skplanet.skpad.benefit.presentation.di

interface NativeComponentProvider {
    fun getNativeComponent(unitId: String): NativeComponent
}
