package com.soltato.magicvkeypad;

/** Receives the keypad's results: the licence result first, then each confirm (10) or cancel (11). */
public interface MagicVKeypadOnClickInterface {
	void onMagicVKeypadClick(MagicVKeypadResult result);
}
