/*
 * Produces a new MemoryCache on each get(). create() hands back one shared factory held in a
 * nested class, since the factory holds no state.
 */
package com.skplanet.lib.unit.data.cache;

import dagger.internal.Factory;

public final class MemoryCache_Factory implements Factory<MemoryCache> {

    @Override
    public MemoryCache get() {
        return newInstance();
    }

    public static MemoryCache_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static MemoryCache newInstance() {
        return new MemoryCache();
    }

    public abstract static class InstanceHolder {
        public static final MemoryCache_Factory instance = new MemoryCache_Factory();

        public static MemoryCache_Factory getInstance() {
            return instance;
        }
    }
}
