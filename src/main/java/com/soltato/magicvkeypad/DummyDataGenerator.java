package com.soltato.magicvkeypad;

/** One chunk of dummy input added per key, so that the result's dummy data grows like the input. */
class DummyDataGenerator {
	String generate() {
		return KeypadSetting.randomString(0, 10);
	}
}
