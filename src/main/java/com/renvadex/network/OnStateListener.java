/*
 * Callback that receives one boolean when a watched state changes.
 */
package com.renvadex.network;

public interface OnStateListener {
    void onStateChanged(boolean z);
}
