/*
 * Empty marker interface with no members, for types to implement.
 */
package com.renvadex.review.util;

public interface ReviewMarkerInterface {
}
