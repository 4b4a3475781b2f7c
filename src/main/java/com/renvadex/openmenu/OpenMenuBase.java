/*
 * An abstract class with no members, holding no state or behavior.
 */
package com.renvadex.openmenu;

public abstract class OpenMenuBase {
}
