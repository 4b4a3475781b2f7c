/*
 * A list that DSL blocks fill with maps built by the native and video creative builders, in call
 * order.
 */
package com.skplanet.lib.mock.builder

class Creatives : ArrayList<Map<String, Any>>() {
    fun creativeNative(block: CreativeNativeBuilder.() -> Unit) {
        add(CreativeNativeBuilder().apply(block).build())
    }

    fun creativeVideo(block: CreativeVideoBuilder.() -> Unit) {
        add(CreativeVideoBuilder().apply(block).build())
    }
}
