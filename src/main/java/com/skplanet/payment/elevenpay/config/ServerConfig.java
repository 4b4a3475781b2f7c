package com.skplanet.payment.elevenpay.config;

import com.skplanet.payment.elevenpay.ElevenPayAgent;

/** Server the pay screens talk to, passed on to the authentication screens as its ordinal. */
public final class ServerConfig {
    private static ElevenPayAgent.ServerType serverType = ElevenPayAgent.ServerType.PRODUCTION;

    private ServerConfig() {
    }

    public static int getServerType() {
        return serverType.ordinal();
    }
}
