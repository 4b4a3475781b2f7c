package com.skplanet.skpad.benefit.event;

import com.skplanet.lib.rxbus.RxEvent;

/**
 * The session of the user changed (published on RxBus by AuthManager).
 */
public class SessionChangedEvent extends RxEvent {
}
