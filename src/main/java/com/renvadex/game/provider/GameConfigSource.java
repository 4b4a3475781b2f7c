/*
 * Declares the top, bottom and side margin values that game layout reads.
 */
package com.renvadex.game.provider;

public interface GameConfigSource {
    int getMarginTop();

    int getMarginBottom();

    int getMarginSide();
}
