/*
 * Adds nothing to HighlightTextHolder, whose highlightText getter builds the response.
 */
package com.renvadex.productDetail.core.data.model

interface AdditionalBenefitInfo : HighlightTextHolder
