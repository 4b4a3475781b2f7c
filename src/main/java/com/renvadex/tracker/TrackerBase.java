/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.renvadex.tracker;

public abstract class TrackerBase {
}
