package com.skplanet.ec2sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Turns the "res" text of a chat API answer back into the JSON it carries: the server sends it
 * URL-encoded (UTF-8).
 */
public final class ResponseDecoder {
    private ResponseDecoder() {
    }

    public static String decode(String res) {
        try {
            return URLDecoder.decode(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return res;
        }
    }
}
