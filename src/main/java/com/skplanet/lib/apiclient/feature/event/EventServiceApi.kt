/*
 * Empty interface for the event service; it declares no calls.
 */
package com.skplanet.lib.apiclient.feature.event

interface EventServiceApi
