/*
 * Abstract base type that declares no members and no behaviour.
 */
package com.skplanet.lib.apiclient;

public abstract class ApiClientBase{
}
