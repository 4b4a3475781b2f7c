package com.skplanet.skpad.benefit.core.usercontext.data.database

/**
 * No user context is stored yet.
 */
class DatabaseNotFoundError : Exception()
