/*
 * Kotlin function object that configures a kotlinx.serialization JsonBuilder to ignore unknown
 * keys, parse non-leniently and coerce input values; invoke casts its argument and returns Unit.
 */
package com.renvadex.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JsonConfigDefault implements Function1 {

    public static final JsonConfigDefault instance = new JsonConfigDefault();

    public final void configure(kotlinx.serialization.json.JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(false);
        builder.setCoerceInputValues(true);
    }

    @Override
    public Object invoke(Object obj) {
        configure((kotlinx.serialization.json.JsonBuilder) obj);
        return Unit.INSTANCE;
    }
}
