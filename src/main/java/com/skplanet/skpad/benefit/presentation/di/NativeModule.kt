/*
 * Defines NativeModule as an object with no members.
 */
package com.skplanet.skpad.benefit.presentation.di

object NativeModule
