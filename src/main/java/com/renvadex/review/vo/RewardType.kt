/*
 * Lists the three review kinds that a Reward's type can take.
 */
package com.renvadex.review.vo

enum class RewardType { TEXT, IMAGE, VIDEO }
