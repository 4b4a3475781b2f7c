package com.renvadex.subfragment.live11.ui.manager

/**
 * A singleton action that does nothing when it is invoked.
 */
object ProcessAlarmNoOpAction : () -> Unit {
    override fun invoke() {}
}
