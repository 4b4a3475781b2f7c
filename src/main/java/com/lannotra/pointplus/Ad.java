/*
 * Declares what a lock-screen ad offers: its info, its poster stream, and calls for exposure,
 * click, unlock and completion.
 */
package com.lannotra.pointplus;

import java.io.IOException;
import java.io.InputStream;

/**
 * 잠금 화면에 보일 광고
 */
public interface Ad {
    AdInfo getAdInfo();

    void expose();

    void click();

    void unlock();

    void complete(boolean fast);

    InputStream getPosterInputStream() throws IOException;
}
