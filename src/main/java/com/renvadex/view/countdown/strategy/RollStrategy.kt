package com.renvadex.view.countdown.strategy

/**
 * How a RollTextView rolls its characters: delayFactor is the part of the roll duration by which
 * each character starts after the one before it.
 */
class RollStrategy(val delayFactor: Double)
