/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.skplanet.skpad.benefit.presentation.feed.di;

public abstract class FeedModuleBase {}
