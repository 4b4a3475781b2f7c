/*
 * Empty interface for the ad service; it declares no calls.
 */
package com.skplanet.lib.apiclient.feature.ad

interface AdServiceApi
