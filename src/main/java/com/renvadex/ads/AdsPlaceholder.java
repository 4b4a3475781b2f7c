/*
 * Empty final class with no members, state or behavior.
 */
package com.renvadex.ads;

public final class AdsPlaceholder
{
}
