package com.renvadex.tracker

/** Other names the callers give the same classes: an event is a TrackingLog, a tracker or impression log is a TrackingData. */
typealias TrackerEvent = TrackingLog
typealias Tracker3 = TrackingData
typealias ImpressionLog = TrackingData
