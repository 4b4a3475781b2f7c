/*
 * Gives two ways to obtain a FeedComponent: from a FeedConfig, or from a context and unit id.
 */
package com.skplanet.skpad.benefit.presentation.feed.di

import android.content.Context

import com.skplanet.skpad.benefit.presentation.feed.FeedConfig

interface FeedComponentProvider {
    fun getFeedComponent(feedConfig: FeedConfig): FeedComponent
    fun getFeedComponent(context: Context, unitId: String): FeedComponent
}
