package com.quateren.aotp.lib.store;

/** One DbStore operation, run against the store's open database. */
interface AccountCommand {
	Object execute();
}
