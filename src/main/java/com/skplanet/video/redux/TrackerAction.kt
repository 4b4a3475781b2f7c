/*
 * An action with no data that asks for click beacons to be tracked.
 */
package com.skplanet.video.redux

sealed class TrackerAction : SKPAdVideoAction {
    object TrackClickBeacons : TrackerAction()
}
