/*
 * An RxEvent with no payload; its type alone signals that the profile view closed.
 */
package com.skplanet.skpad.benefit.profile.domain.model

import com.skplanet.lib.rxbus.RxEvent

class RxBusEventProfileViewClosed : RxEvent()
