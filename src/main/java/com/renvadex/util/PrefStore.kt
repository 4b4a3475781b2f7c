package com.renvadex.util

/** SharedPreferencesUtil under the name some Java callers use (its static members are inherited). */
abstract class PrefStore : SharedPreferencesUtil()
