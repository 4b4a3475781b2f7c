/*
 * Holds one Compose lambda that renders the on-air block for a JSON object. The lambda is built
 * once, when the class loads, and getOnAirLambda hands it out; each call runs renderOnAir, which
 * wraps the block in optional Compose tracing.
 */
package com.renvadex.cell.each;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.renvadex.cell.compose.cell.cap_broadcasting_onair.CapBroadcastingOnAirBlockKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

public final class BroadcastingOnAirComposables {
    public static final BroadcastingOnAirComposables INSTANCE = new BroadcastingOnAirComposables();
    /**
     * The key passed here is the same one given to traceEventStart, so trace events match this
     * lambda.
     */
    public static Function3 onAirLambda = ComposableLambdaKt.composableLambdaInstance(-1603777570, false,
            (Function3<JSONObject, Composer, Integer, Unit>) BroadcastingOnAirComposables::renderOnAir);

    public static Unit renderOnAir(JSONObject data, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1603777570, changed, -1, "com.renvadex.cell.each.ComposableSingletons$CellPuiCapBroadcastingOnAirKt.lambda$-1603777570.<anonymous> (CellPuiCapBroadcastingOnAir.kt:49)");
        }
        // changed & 14 keeps bits 1–3 (binary 1110), the Compose slot for the first argument's
        // change state; the trailing 2 marks the second parameter as defaulted, so the null passed
        // there yields the block's own default.
        CapBroadcastingOnAirBlockKt.CapBroadcastingOnAirBlock(data, null, composer, changed & 14, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getOnAirLambda() {
        return onAirLambda;
    }
}
