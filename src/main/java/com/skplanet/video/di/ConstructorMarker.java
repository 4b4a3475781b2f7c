/*
 * Declares an empty abstract type with no declared fields or methods.
 */
package com.skplanet.video.di;

public abstract class ConstructorMarker {
}
