/*
 * Supplies a function object that returns null for any event class, shared through one companion
 * instance, and serves as the fallback passed to withDefault on the tracker's event-class table.
 */
package com.skplanet.skpad.benefit.profile.bi

// Default for event classes without registered info: no info.
internal class EventClassInfoLookup : (ProfileEventTracker.EventClass) -> ProfileEventTracker.EventClassInfo? {
    override fun invoke(ec: ProfileEventTracker.EventClass): ProfileEventTracker.EventClassInfo? {
        return findEventClassInfo(ec)
    }

    private fun findEventClassInfo(ec: ProfileEventTracker.EventClass): ProfileEventTracker.EventClassInfo? {
        return null
    }

    companion object {
        val instance = EventClassInfoLookup()
    }
}
