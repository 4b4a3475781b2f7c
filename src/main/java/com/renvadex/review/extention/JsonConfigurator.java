/*
 * Function passed to a Json builder so that decoding ignores unknown keys instead of failing on
 * them; invoke casts its argument and returns Unit.
 */
package com.renvadex.review.extention;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class JsonConfigurator implements Function1 {
   public static final JsonConfigurator INSTANCE = new JsonConfigurator();

   public final void configure(JsonBuilder builder) {
      builder.setIgnoreUnknownKeys(true);
   }

   @Override
   public Object invoke(Object builder) {
      this.configure((JsonBuilder)builder);
      return Unit.INSTANCE;
   }
}
