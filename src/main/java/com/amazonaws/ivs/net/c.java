package com.amazonaws.ivs.net;

import java.util.List;

/** R8 outline of the app's code: the data binding's {@code String.join(delimiter, items)}. */
public final class c {
    public static String a(String delimiter, List<String> items) {
        return String.join(delimiter, items);
    }
}
