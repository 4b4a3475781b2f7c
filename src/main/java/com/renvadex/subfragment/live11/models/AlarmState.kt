/*
 * Enumerates eight alarm states, including INIT_ and PIP_CLOSE_ variants.
 */
package com.renvadex.subfragment.live11.models

enum class AlarmState {
    LOADING,
    ERROR,
    ON,
    OFF,
    INIT_ON,
    INIT_OFF,
    PIP_CLOSE_ON,
    PIP_CLOSE_ERROR
}
