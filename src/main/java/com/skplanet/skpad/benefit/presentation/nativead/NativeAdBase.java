/*
 * Empty abstract class that declares no members or behavior of its own.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

public abstract class NativeAdBase {
}
