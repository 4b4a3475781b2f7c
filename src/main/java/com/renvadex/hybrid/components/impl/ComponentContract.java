/*
 * Declares an empty abstract class with no members of its own.
 */
package com.renvadex.hybrid.components.impl;

public abstract class ComponentContract
{
}
