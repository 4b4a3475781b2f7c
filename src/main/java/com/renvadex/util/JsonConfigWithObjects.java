package com.renvadex.util;

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

/**
 * Same three builder settings as the other configs. It also passes builder.setSerializersModule a module in which
 * JsonObjectSerializer is registered against the JSONObject class.
 */
public final class JsonConfigWithObjects implements Function1 {

    public static final JsonConfigWithObjects instance = new JsonConfigWithObjects();

    public final void configure(kotlinx.serialization.json.JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(false);
        builder.setCoerceInputValues(true);

        kotlinx.serialization.modules.SerializersModuleBuilder moduleBuilder = new kotlinx.serialization.modules.SerializersModuleBuilder();
        moduleBuilder.contextual(Reflection.getOrCreateKotlinClass(JSONObject.class), JsonObjectSerializer.INSTANCE);
        builder.setSerializersModule(moduleBuilder.build());
    }

    @Override
    public Object invoke(Object obj) {
        configure((kotlinx.serialization.json.JsonBuilder) obj);
        return Unit.INSTANCE;
    }
}
