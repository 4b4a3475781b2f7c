/*
 * Function object that sets a kotlinx.serialization JsonBuilder exactly as JsonConfigDefault does:
 * unknown keys ignored, no lenient parsing, input values coerced; invoke casts its argument and
 * returns Unit.
 */
package com.renvadex.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JsonConfigPretty implements Function1 {

    public static final JsonConfigPretty instance = new JsonConfigPretty();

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
