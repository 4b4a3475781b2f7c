/*
 * Holds a single remembered composable lambda that renders a snackbar by passing the SnackbarData
 * message text to DefaultSnackbarHostContent, exposed both as a static field and through a getter.
 */
package com.renvadex.mediatool.presentation.composables;

import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletonsKt {

    public static final ComposableSingletonsKt INSTANCE = new ComposableSingletonsKt();

    public static Function3 defaultSnackbarLambda = ComposableLambdaKt.composableLambdaInstance(-1335959204, false, new Function3<SnackbarData, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(SnackbarData it, Composer composer, Integer changed) {
            int dirty;
            // Example: changed 0 with the data reported as unchanged gives dirty 2, and 2&19 is 2,
            // not 18, so the body runs; a caller passing changed 18 keeps dirty 18, which leaves
            // the decision to shouldExecute, and on a skip skipToGroupEnd keeps the previous
            // output.
            if ((changed & 6) == 0) {
                dirty = changed | (composer.changed(it) ? 4 : 2);
            } else {
                dirty = changed;
            }
            if (composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1335959204, dirty, -1, "com.renvadex.mediatool.presentation.composables.ComposableSingletons$DefaultSnackbarHostKt.lambda$-1335959204.<anonymous> (DefaultSnackbarHost.kt:29)");
                }

                DefaultSnackbarHostKt.DefaultSnackbarHostContent(it.getVisuals().getMessage(), composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    });

    public final Function3 getDefaultSnackbarLambda() {
        return defaultSnackbarLambda;
    }

}
