/*
 * Dagger factory for PrivacyPolicyEventManager, which takes no dependencies. create() always
 * returns the one shared factory in InstanceHolder, while get() builds a new manager on every call
 * through newInstance().
 */
package com.skplanet.skpad.benefit.privacy;

import dagger.internal.Factory;

public final class PrivacyPolicyEventManager_Factory implements Factory {
    public static PrivacyPolicyEventManager_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static PrivacyPolicyEventManager newInstance() {
        return new PrivacyPolicyEventManager();
    }

    @Override // Provider
    public PrivacyPolicyEventManager get() {
        return newInstance();
    }

    /**
     * The nested holder class is initialized on first access, so INSTANCE is created when create()
     * is first called.
     */
    public static abstract class InstanceHolder {
        public static final PrivacyPolicyEventManager_Factory INSTANCE = new PrivacyPolicyEventManager_Factory();

        public static PrivacyPolicyEventManager_Factory getInstance() {
            return INSTANCE;
        }
    }
}
