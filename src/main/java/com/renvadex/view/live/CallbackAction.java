/*
 * Zero-argument Kotlin function object that opens the login activity; its one shared instance is
 * passed as the login prompt's callback.
 */
package com.renvadex.view.live;

import com.renvadex.util.LiveAlarmHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CallbackAction extends Lambda implements Function0 {
    public static final CallbackAction instance = new CallbackAction();

    public final void execute() {
        LiveAlarmHelper.INSTANCE.openLoginActivity();
    }

    CallbackAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }
}
