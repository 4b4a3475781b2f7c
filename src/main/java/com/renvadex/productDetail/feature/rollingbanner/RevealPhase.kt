/*
 * Four named stages a rolling banner reveal can be in.
 */
package com.renvadex.productDetail.feature.rollingbanner

internal enum class RevealPhase { Idle, Visible, Playing, Dismissed }
