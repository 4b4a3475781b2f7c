/*
 * Groups service, basket and order identifiers with an optional purchase URL.
 */
package com.renvadex.productDetail.core.domain.model

data class QuaviFenConfig(
  val serviceId: String,
  val basketId: String,
  val orderId: String,
  val buyUrl : String?
)
