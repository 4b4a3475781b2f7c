package com.skplanet.skpad.benefit.event;

import com.skplanet.lib.rxbus.RxEvent;

/**
 * A session is ready (published on RxBus by AuthManager).
 */
public class SessionReadyEvent extends RxEvent {
}
