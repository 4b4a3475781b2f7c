/*
 * Empty abstract base class that declares no members and holds no state.
 */
package com.skplanet.skpad.benefit.di;

public abstract class AbstractFactoryBase {}
