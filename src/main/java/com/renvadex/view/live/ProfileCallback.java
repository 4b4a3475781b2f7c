/*
 * Single callback a listener implements to learn that a countdown finished.
 */
package com.renvadex.view.live;

public interface ProfileCallback {
    void onCountdownFinished();
}
