package com.skplanet.lib.auth

/**
 * Encapsulate account data.
 */
class Account(val appId: String, val publisherUserId: String)
