/*
 * Supplies game layout margins by reading the ScreenInfo singleton on every call, so each result
 * reflects its state at that moment.
 */
package com.renvadex.game.provider;

import com.renvadex.global.util.ScreenInfo;

public final class GameConfigImpl implements GameConfigSource {
    @Override
    public int getMarginTop() {
        return ScreenInfo.getInstance().getStatusBarHeight();
    }

    @Override
    public int getMarginBottom() {
        return ScreenInfo.getInstance().getContentHeight();
    }

    @Override
    public int getMarginSide() {
        return ScreenInfo.getInstance().getHeightPx();
    }
}
