/*
 * Declares an empty final class that has no fields or methods.
 */
package com.renvadex.hardware;

public final class EmptyHardwareHolder {
}
