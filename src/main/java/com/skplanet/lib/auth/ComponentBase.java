/*
 * Empty type used as the ignored marker parameter in DaggerAuthComponent's overloads.
 */
package com.skplanet.lib.auth;

public abstract class ComponentBase {
}
