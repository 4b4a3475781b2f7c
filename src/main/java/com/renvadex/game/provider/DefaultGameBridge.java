/*
 * Empty implementation of Hook that adds no members of its own.
 */
package com.renvadex.game.provider;

import com.renvadex.game.util.Hook;

public final class DefaultGameBridge implements Hook {
}
