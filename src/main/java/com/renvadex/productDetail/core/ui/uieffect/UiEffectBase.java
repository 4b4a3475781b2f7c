/*
 * Marker type for the one-off UI effects that UiEffectChannel carries.
 */
package com.renvadex.productDetail.core.ui.uieffect;

public interface UiEffectBase {
}
