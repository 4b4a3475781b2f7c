/*
 * Item types the gate supports; the adapter uses their ordinals as view type ids.
 */
package com.renvadex.verticalgate

enum class ViewType(val type: String) {
	IMAGE("image"),
	VIDEO("video"),
}
