/*
 * Bundles an optional event type, product list, title and tooltip text.
 */
package com.renvadex.subfragment.live11.models

data class SetProductsModel(val eventType: String?, val products: List<Product>?, val title: String?, val tooltipText: String?)
