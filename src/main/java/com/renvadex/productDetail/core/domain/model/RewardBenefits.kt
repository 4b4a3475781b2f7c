/*
 * Bundles reward text items with optional plus-benefit and point details.
 */
package com.renvadex.productDetail.core.domain.model

data class RewardBenefits(
  val textItems: List<RewardTextItem>,
  val plusBenefitInfo: PlusBenefitInfo?,
  val pointInfo: RewardPointInfo?
)
