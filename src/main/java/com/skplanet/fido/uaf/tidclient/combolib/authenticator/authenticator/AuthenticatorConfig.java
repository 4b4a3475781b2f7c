package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

/** Fixed properties of the authenticators of this ASM. */
public final class AuthenticatorConfig {
	/** Digest of key ids and of the key store aliases made from them. */
	public static final String HASH_ALGORITHM = "SHA-256";
	/** UAF authenticator API version in the command protocol. */
	public static final int API_VERSION = 1;

	private AuthenticatorConfig() {
	}
}
