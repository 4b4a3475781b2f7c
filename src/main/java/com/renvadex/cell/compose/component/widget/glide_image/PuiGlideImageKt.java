/*
 * Shows a Glide-loaded image clipped to rounded corners as a Compose composable, written out with
 * Compose's $changed and $default bit protocol. renderGlideImage resolves defaults (Modifier, null
 * description, 0 dp radius, Crop scale) and decides whether it may skip. If it does not skip, it
 * calls GlideImage, with a blank url replaced by the default thumbnail, which also fills both
 * placeholder arguments. On exit it registers recomposeGlideImage as the restart callback, so a
 * later recomposition re-enters with the same arguments.
 */
package com.renvadex.cell.compose.component.widget.glide_image;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.Dp;

import com.bumptech.glide.integration.compose.GlideImageKt;
import com.bumptech.glide.integration.compose.Placeholder;
import com.renvadex.DrawableIds;

import kotlin.Unit;
import kotlin.text.StringsKt;

public abstract class PuiGlideImageKt {

    public static Unit recomposeGlideImage(String url, Modifier modifier, String contentDescription, float cornerRadius, ContentScale contentScale, int changed, int defaults, Composer composer, int force) {
        // OR-ing in bit 0 forces the restarted call to execute rather than skip, and
        // updateChangedFlags adjusts the stored change bits for the re-run.
        renderGlideImage(url, modifier, contentDescription, cornerRadius, contentScale, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void renderGlideImage(final String url, final Modifier modifier, final String contentDescription, final float cornerRadius, final ContentScale contentScale, Composer composer, final int changed, final int defaults) {
        RoundedCornerShape roundedCornerShape;
        ContentScale contentScale2;
        float radius;
        Composer restartComposer;
        Modifier modifier2;
        String description;
        float radius2;
        ContentScale contentScale3;
        Composer group = composer.startRestartGroup(1667132223);
        // Compose $changed/$default bookkeeping: bits record which arguments changed or use defaults.
        int dirty = (changed & 6) == 0 ? (group.changed(url) ? 4 : 2) | changed : changed;
        if ((defaults & 2) != 0) {
            // A defaulted argument fills its whole slot (48 here), which includes the unchanged
            // bit, so it does not by itself prevent skipping.
            dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            dirty |= group.changed(modifier2) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= group.changed(contentDescription) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= group.changed(cornerRadius) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= group.changed(contentScale) ? 16384 : 8192;
        }
        // 9363 selects bit 0 plus each slot's unchanged bit, and 9362 is those bits without bit 0.
        // The body is therefore skipped only when every argument is unchanged or defaulted and no
        // forced run was requested.
        if (group.shouldExecute((dirty & 9363) != 9362, dirty & 1)) {
            if ((defaults & 2) != 0) {
                modifier2 = Modifier.Companion;
            }
            if ((defaults & 4) != 0) {
                description = null;
                radius = cornerRadius;
            } else {
                description = contentDescription;
                radius = cornerRadius;
            }
            if ((defaults & 8) != 0) {
                radius = Dp.constructor_impl(0);
            }
            if ((defaults & 16) != 0) {
                contentScale3 = ContentScale.Companion.getCrop();
                radius2 = radius;
            } else {
                radius2 = radius;
                contentScale3 = contentScale;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1667132223, dirty, -1, "com.renvadex.cell.compose.component.widget.glide_image.PuiGlideImage (PuiGlideImage.kt:27)");
            }
            // A radius of zero or below gets square corners, so a negative value never reaches
            // RoundedCornerShape.
            if (Dp.compareTo_0680j_4(radius, Dp.constructor_impl(0)) > 0) {
                roundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(radius);
            } else {
                roundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(0));
            }
            // A blank url falls back to the default thumbnail.
            GlideImageKt.GlideImage(StringsKt.isBlank(url) ? Integer.valueOf(DrawableIds.thum_default) : url, description, ClipKt.clip(modifier2, roundedCornerShape), null, contentScale3, 0.0f, null, GlideImageKt.placeholder(DrawableIds.thum_default), GlideImageKt.placeholder(DrawableIds.thum_default), null, null, group, ((dirty >> 3) & 112) | (dirty & 57344) | (Placeholder.$stable << 21) | (Placeholder.$stable << 24), 0, 1640);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            restartComposer = group;
            contentScale2 = contentScale3;
            radius = radius2;
        } else {
            restartComposer = group;
            description = contentDescription;
            radius = cornerRadius;
            contentScale2 = contentScale;
            // On a skip, the caller's raw arguments are kept so that the restart lambda can replay
            // them.
            group.skipToGroupEnd();
        }
        final Modifier modifier3 = modifier2;
        final String description2 = description;
        final float radius3 = radius;
        final ContentScale contentScale4 = contentScale2;
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The lambda captures the resolved values together with the original changed and
            // defaults flags, so a re-run resolves defaults the same way.
            scope.updateScope((nextComposer, force) -> recomposeGlideImage(url, modifier3, description2, radius3, contentScale4, changed, defaults, nextComposer, force));
        }
    }
}
