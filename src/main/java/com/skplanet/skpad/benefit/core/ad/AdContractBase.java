/*
 * Abstract base type with no members or behavior.
 */
package com.skplanet.skpad.benefit.core.ad;

public abstract class AdContractBase { }
