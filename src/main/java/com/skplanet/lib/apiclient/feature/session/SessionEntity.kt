/*
 * Session data (key, device id, vd_id), all nullable, carried as SessionResponse.result.
 */
package com.skplanet.lib.apiclient.feature.session

class SessionEntity(val sessionKey: String?, val deviceId: String?, val vd_id: String?)

class SessionResponse(val result: SessionEntity?)
