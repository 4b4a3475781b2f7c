/*
 * Implements Store with no storage behind it: every method fails at once with the same unchecked
 * exception built by createUnsupportedException, so load, loadAll, remove and save never return
 * normally.
 */
package com.quateren.aotp.lib.store;

import com.quateren.aotp.lib.Account;

public final class DefaultAccountStore implements Store {

	private final static String unsupportedMessage = "ProxyStore: Unsupported method";

	private static RuntimeException createUnsupportedException() {
		RuntimeException exception = new RuntimeException(unsupportedMessage);
		return exception;
	}

	@Override
	public final Account load(String id) {
		throw createUnsupportedException();
	}

	@Override
	public final Account[] loadAll() {
		throw createUnsupportedException();
	}

	@Override
	public final void remove(String id) {
		throw createUnsupportedException();
	}

	@Override
	public final void save(Account account) {
		throw createUnsupportedException();
	}

}
