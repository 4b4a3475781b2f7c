/*
 * Applies the same three JsonBuilder settings as JsonConfigDefault: unknown keys are ignored,
 * lenient parsing is off and input value coercion is on; invoke casts its argument and returns
 * Unit.
 */
package com.renvadex.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JsonConfigLenient implements Function1 {

    public static final JsonConfigLenient instance = new JsonConfigLenient();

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
