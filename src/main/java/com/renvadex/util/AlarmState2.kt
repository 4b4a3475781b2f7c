package com.renvadex.util

/**
 * The live alarm API's answer, as LiveAlarmHelper.parseAlarmState reads it: state ("ONAIR",
 * "ENDED" or "SCHEDULED"), notificationState ("ON" once the alarm is set) and linkUrl.
 */
class AlarmState2 {
    var state: String = ""
    var notificationState: String = ""
    var linkUrl: String = ""
}
