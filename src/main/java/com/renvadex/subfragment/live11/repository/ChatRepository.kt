/*
 * Passes each chat request straight to the LiveApiService it was given and returns that call's
 * result unchanged, doing no processing of its own.
 */
package com.renvadex.subfragment.live11.repository

import com.renvadex.subfragment.live11.api.LiveApiService

class ChatRepository(private val api: LiveApiService) {

    companion object {
        val TAG = ChatRepository::class.java.simpleName
    }

    fun sendMessage(query: String, body: String) = api.postJson(query, body)

    fun getChatList(url: String) = api.get(url)

    fun deleteChat(url: String) = api.naviURL(url)

    fun updateChat(query: String) = api.postQuery(query)
}
