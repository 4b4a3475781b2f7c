/*
 * Returns a new ErrorTypeMapper for each get(). create() always returns the same factory from
 * InstanceHolder. The JVM initializes that static field once, during class initialization, so no
 * locking is needed.
 */
package com.skplanet.lib.unit.data.mapper;

import dagger.internal.Factory;

public final class ErrorTypeMapper_Factory implements Factory<ErrorTypeMapper> {

    @Override
    public ErrorTypeMapper get() {
        return newInstance();
    }

    public static ErrorTypeMapper_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static ErrorTypeMapper newInstance() {
        return new ErrorTypeMapper();
    }

    public abstract static class InstanceHolder {
        public static final ErrorTypeMapper_Factory instance = new ErrorTypeMapper_Factory();

        public static ErrorTypeMapper_Factory getInstance() {
            return instance;
        }
    }
}
