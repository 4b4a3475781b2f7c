/*
 * An RxEvent with no fields; subscribers react to its type alone.
 */
package com.skplanet.skpad.benefit.presentation.feed.fab

import com.skplanet.lib.rxbus.RxEvent

class OptInAndShowPopSuccessEvent : RxEvent()
