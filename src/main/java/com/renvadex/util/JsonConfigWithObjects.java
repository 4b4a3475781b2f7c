package com.renvadex.util;

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

/**
 * Same three builder settings as the other configs. It also passes builder.f a module in which
 * JsonObjectSerializer is registered against the JSONObject class.
 */
public final class JsonConfigWithObjects implements Function1 {

    public static final JsonConfigWithObjects instance = new JsonConfigWithObjects();

    public final void configure(kotlinx.serialization.json.c builder) {
        builder.e(true);
        builder.d(false);
        builder.c(true);

        kotlinx.serialization.modules.d moduleBuilder = new kotlinx.serialization.modules.d();
        moduleBuilder.e(Reflection.getOrCreateKotlinClass(JSONObject.class), JsonObjectSerializer.INSTANCE);
        builder.f(moduleBuilder.g());
    }

    @Override
    public Object invoke(Object obj) {
        configure((kotlinx.serialization.json.c) obj);
        return Unit.INSTANCE;
    }
}
