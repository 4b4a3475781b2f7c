/*
 * Declares the asynchronous network calls the game code makes; each takes a Kotlin Continuation
 * and returns an untyped Object.
 */
package com.renvadex.game.network;

import kotlin.coroutines.Continuation;

public interface ApiClient {
    Object requestData(String url, String body, kotlinx.serialization.DeserializationStrategy serializer, Continuation continuation);

    Object loadConfig(String url, Continuation continuation);

    Object submitForm(String url, String body, Continuation continuation);
}
