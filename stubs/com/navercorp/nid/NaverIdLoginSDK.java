// Stand-in for the Naver Login SDK (com.navercorp.nid:oauth, not served by the registries): a
// sign-in service that is not rebuilt; it is never initialized here, so it holds no session.
package com.navercorp.nid;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private boolean initialized;

    private NaverIdLoginSDK() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void logout() {
        initialized = false;
    }
}
