/*
 * Draws an animated backdrop: a solid background whose color cycles through four configured
 * colors, with four soft radial blobs on top that each sweep across the bounds in turn. The
 * constructor reads colors, cycle length and radius from a JSON object, and any slot that is
 * missing or fails to parse takes the built-in color for that slot. setVisible starts or stops a
 * looping ValueAnimator. Each animator update writes phase and invalidates, and draw derives the
 * background and every blob's position, sideways wave and fade from that one phase. currentBgColor
 * carries state from frame to frame as it eases toward the sampled target.
 */
package com.renvadex.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.renvadex.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlobGradientDrawable extends android.graphics.drawable.Drawable {
    /**
     * Null when stopped; startAnimation checks it so a running loop is never started twice.
     */
    public android.animation.ValueAnimator animator;
    /**
     * Cycle position from 0 to 1, written only by updatePhase from the animator's value.
     */
    public float phase;
    public final java.lang.String logTag = "BlobGradientDrawable";
    public final android.graphics.Paint blobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.Paint backgroundPaint = new Paint();
    /**
     * Scratch array refilled for each blob just before its RadialGradient is built; slot 3 is
     * always fully transparent.
     */
    public final int[] blobColorsArgb = new int[4];
    /**
     * Pairs with blobColorsArgb: alphas of 0.8, 0.6 and 0.25 times the fade at stops 0, 0.5 and
     * 0.8, then transparent at the rim.
     */
    public final float[] gradientStops = {0.0F, 0.5F, 0.8F, 1.0F};
    /**
     * -1 is opaque white as an ARGB int, so the first frames ease from white toward the palette.
     */
    public int currentBgColor = -1;
    public int targetBgColor = -1;
    public final int defaultCycleSeconds = 11;
    public final int minCycleSeconds = 6;
    public final int defaultBlobRadius = 300;
    public final float blobScale = 0.7F;
    public final float referenceWidth = 375.0F;
    /**
     * Each blob is visible for 0.35 of a cycle, and blob starts are 0.25 apart, so consecutive
     * passes overlap by 0.1 of the cycle.
     */
    public final float spreadRatio = 0.35F;
    public final float bgBlendRatio = 0.35F;
    public final float waveAmplitude = 18.0F;
    public final float waveFrequency = 2.0F;
    public final int cycleSeconds;
    public final int blobRadius;
    public final java.util.List<java.lang.Integer> bgColors;
    public final java.util.List<java.lang.Integer> blobColors;
    public final java.util.List<com.renvadex.view.BlobGradientDrawable.BlobConfig> blobConfigs;
    
    public BlobGradientDrawable(@org.jetbrains.annotations.NotNull()
    org.json.JSONObject option) {
        super();
        // A configured value below the minimum is raised to it, so 4 becomes 6.
        cycleSeconds = RangesKt.coerceAtLeast(option.optInt("cycleDuration", defaultCycleSeconds), minCycleSeconds);
        blobRadius = option.optInt("blobRadius", defaultBlobRadius);
        List<String> defaultBgColors = CollectionsKt.listOf("#D2FAF0", "#FFF9CE", "#FFEDFE", "#ECEAFF");
        List<String> defaultBlobColors = CollectionsKt.listOf("#E8FFED", "#FFF39B", "#FFDCFD", "#EED9FF");

        JSONArray bgColorArray = option.optJSONArray("bgColors");
        List<Integer> parsedBgColors = new ArrayList<>(4);
        for (int index = 0; index < 4; index++) {
            // JSONArray.optString returns an empty string for a missing index, so a short array,
            // an absent array and empty entries all fall back to the default at the same slot.
            String colorString = bgColorArray != null ? bgColorArray.optString(index) : null;
            if (colorString == null || colorString.length() == 0) {
                colorString = defaultBgColors.get(index);
            }
            int color;
            try {
                color = Color.parseColor(colorString);
            } catch (Exception e) {
                AppLog.Companion.logException(logTag, e);
                // On a parse failure the default color at the same index is used, so the list
                // always holds exactly four colors.
                color = Color.parseColor(defaultBgColors.get(index));
            }
            parsedBgColors.add(color);
        }
        bgColors = parsedBgColors;

        JSONArray blobColorArray = option.optJSONArray("blobColors");
        List<Integer> parsedBlobColors = new ArrayList<>(4);
        for (int position = 0; position < 4; position++) {
            // Blob colors are taken shifted by one slot
            int index = (position + 1) % 4;
            // Position 0 reads index 1, position 1 reads index 2, position 2 reads index 3 and
            // position 3 reads index 0.
            String colorString = blobColorArray != null ? blobColorArray.optString(index) : null;
            if (colorString == null || colorString.length() == 0) {
                colorString = defaultBlobColors.get(index);
            }
            int color;
            try {
                color = Color.parseColor(colorString);
            } catch (Exception e) {
                AppLog.Companion.logException(logTag, e);
                color = Color.parseColor(defaultBlobColors.get(index));
            }
            parsedBlobColors.add(color);
        }
        blobColors = parsedBlobColors;

        // Coordinates are fractions of the bounds' width and height; the first blob travels from
        // the top-left corner to the bottom-right corner.
        blobConfigs = CollectionsKt.listOf(
                new BlobConfig(0.0F, 0.0F, 1.0F, 1.0F),
                new BlobConfig(1.0F, 1.0F, 0.0F, 0.0F),
                new BlobConfig(0.0F, 0.0F, 0.0F, 1.0F),
                new BlobConfig(0.0F, 1.0F, 0.0F, 0.0F));
    }
    
    public static void updatePhase(BlobGradientDrawable drawable, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        drawable.phase = (Float) animatedValue;
        // invalidateSelf schedules the draw that renders the new phase.
        drawable.invalidateSelf();
    }
    
    public final int applyAlpha(int color, float alpha) {
        try {
            // Keeps the RGB channels and replaces the alpha; 0.8 gives (int) 204.0 = 204, and the
            // value is clamped to 0..255.
            return Color.argb(RangesKt.coerceIn((int) (alpha * 255), 0, 255), Color.red(color), Color.green(color), Color.blue(color));
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
            return color;
        }
    }
    
    public final int blendColors(int from, int to, float t) {
        try {
            float ratio = RangesKt.coerceIn(t, 0.0F, 1.0F);
            // Each channel is interpolated separately and truncated. With t = 0.35, a red channel
            // going from 0 to 200 becomes 70.
            return Color.argb((int) lerp(Color.alpha(from), Color.alpha(to), ratio),
                    (int) lerp(Color.red(from), Color.red(to), ratio),
                    (int) lerp(Color.green(from), Color.green(to), ratio),
                    (int) lerp(Color.blue(from), Color.blue(to), ratio));
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
            return from;
        }
    }
    
    public final int sampleGradientColor(float t) {
        try {
            int size = bgColors.size();
            float scaled = t * size;
            // With four colors and t = 0.9, scaled is 3.6, index is 3 and nextIndex wraps to 0,
            // and the blend factor is smoothstep(0.6) = 0.648. At t = 1.0, index is clamped to 3
            // and the factor is 1, which gives bgColors[0], the same color as at t = 0.
            int index = RangesKt.coerceIn((int) scaled, 0, size - 1);
            int nextIndex = (index + 1) % size;
            return blendColors(bgColors.get(index).intValue(), bgColors.get(nextIndex).intValue(), smoothstep(scaled - index));
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
            return -1;
        }
    }
    
    @java.lang.Override()
    public void draw(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas canvas) {
        try {
            float width = getBounds().width();
            float height = getBounds().height();
            // Empty bounds skip the whole frame, which also keeps the gradient radius positive.
            if (!(width <= 0.0F) && !(height <= 0.0F)) {
                // Radius scales with width against a 375-wide reference. A width of 750 gives 300
                // * 2 * 0.7 = 420.
                float radius = blobRadius * (width / referenceWidth) * blobScale;
                int target = this.targetBgColor = sampleGradientColor(this.phase);
                // Each frame moves the background 35% of the remaining way toward the target,
                // which smooths the start from white. The easing speed therefore depends on the
                // frame rate.
                int background = currentBgColor = blendColors(currentBgColor, target, bgBlendRatio);
                this.backgroundPaint.setColor(background);
                canvas.drawRect(getBounds(), this.backgroundPaint);
                int size = blobConfigs.size();
                for (int index = 0; index < size; index++) {
                    BlobConfig config = blobConfigs.get(index);
                    // Blob segment starts are 0, 0.25, 0.5 and 0.75 of the cycle.
                    float segmentPhase = (float) index / blobConfigs.size();
                    float offset = phaseOffset(this.phase, segmentPhase, spreadRatio);
                    // phaseOffset returns 0 both outside the segment and exactly at its start, and
                    // in both cases the blob is skipped.
                    if (!(offset <= 0.0F)) {
                        float fade = edgeFade(offset);
                        float progress = smoothstep(offset);
                        float centerX = lerp(config.getStartX() * width, config.getEndX() * width, progress);
                        float centerY = lerp(config.getStartY() * height, config.getEndY() * height, progress);
                        float deltaX = config.getEndX() * width - config.getStartX() * width;
                        float deltaY = config.getEndY() * height - config.getStartY() * height;
                        // Clamping to 1 avoids a division by zero when a blob's start and end
                        // coincide.
                        float length = RangesKt.coerceAtLeast((float) Math.sqrt(deltaX * deltaX + deltaY * deltaY), 1.0F);
                        // Sideways wave perpendicular to the movement direction
                        float wave = (float) Math.sin(progress * waveFrequency * 2.0 * Math.PI) * waveAmplitude * getBounds().width() / 375.0F;
                        // (-deltaY, deltaX) / length is the unit normal to the path. The wave
                        // peaks at 18 px for a width of 375 and completes two full periods per
                        // pass.
                        float drawX = centerX + -deltaY / length * wave;
                        float drawY = centerY + deltaX / length * wave;
                        int color = blobColors.get(index).intValue();
                        blobColorsArgb[0] = applyAlpha(color, RangesKt.coerceIn(0.8F * fade, 0.0F, 1.0F));
                        blobColorsArgb[1] = applyAlpha(color, RangesKt.coerceIn(0.6F * fade, 0.0F, 1.0F));
                        blobColorsArgb[2] = applyAlpha(color, RangesKt.coerceIn(fade * 0.25F, 0.0F, 1.0F));
                        blobColorsArgb[3] = 0;
                        // A new shader is built for every visible blob on every frame.
                        RadialGradient gradient = new RadialGradient(drawX, drawY, radius, blobColorsArgb, this.gradientStops, Shader.TileMode.CLAMP);
                        blobPaint.setShader(gradient);
                        canvas.drawCircle(drawX, drawY, radius, blobPaint);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception abandons the rest of the frame after logging.
            AppLog.Companion.logException(logTag, e);
        }
    }
    
    // Fades in over the first 20% and out over the last 20% of a blob's pass
    public final float edgeFade(float offsetRatio) {
        try {
            // An offset of 0.1 gives smoothstep(0.5) = 0.5, and 0.9 mirrors it to the same 0.5.
            if (offsetRatio < 0.2F) {
                return smoothstep(offsetRatio / 0.2F);
            }
            if (offsetRatio > 0.8F) {
                return smoothstep((1.0F - offsetRatio) / 0.2F);
            }
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
        }
        // Between 0.2 and 0.8 the blob is drawn at full strength, and the same value is returned
        // after a logged exception.
        return 1.0F;
    }
    
    public final float smoothstep(float t) {
        float clamped;
        try {
            clamped = RangesKt.coerceIn(t, 0.0F, 1.0F);
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
            return 0.0F;
        }
        // This is 3t² − 2t³ on the clamped input: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with zero
        // slope at both ends.
        return clamped * clamped * (3.0F - clamped * 2.0F);
    }
    
    public final float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }
    
    // Wrapped distance of the current phase past a segment start, normalized to the segment width; 0 outside it
    public final float phaseOffset(float currentPhase, float segmentPhase, float segmentWidth) {
        float diff = currentPhase - segmentPhase;
        // Wrapping diff into [-0.5, 0.5] keeps a pass that crosses 1 → 0 continuous. For phase
        // 0.05 and segment 0.75, diff is -0.7, which becomes 0.3 and gives an offset of 0.3 / 0.35
        // ≈ 0.857.
        if (diff < -0.5F) {
            diff += 1.0F;
        }
        if (diff > 0.5F) {
            diff -= 1.0F;
        }
        if (!(diff < 0.0F) && !(diff > segmentWidth)) {
            return diff / segmentWidth;
        }
        return 0.0F;
    }
    
    public final void startAnimation() {
        try {
            ValueAnimator currentAnimator = this.animator;
            // Returns without change while an animation is running, so repeated visibility calls
            // start only one loop.
            if (currentAnimator != null && currentAnimator.isRunning()) {
                return;
            }
            ValueAnimator newAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            newAnimator.setDuration(cycleSeconds * 1000L);
            // -1 is ValueAnimator.INFINITE. Each restart jumps the phase from 1 back to 0, and
            // both the background sampling and phaseOffset give matching results at 0 and 1, so
            // the jump does not show.
            newAnimator.setRepeatCount(-1);
            // A linear interpolator makes phase proportional to elapsed time within each cycle.
            newAnimator.setInterpolator(new LinearInterpolator());
            newAnimator.addUpdateListener(animation -> updatePhase(this, animation));
            newAnimator.start();
            this.animator = newAnimator;
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
        }
    }
    
    public final void stopAnimation() {
        try {
            ValueAnimator currentAnimator = this.animator;
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            // The animator is cleared even when none existed, so a later startAnimation builds a
            // fresh one.
            this.animator = null;
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
        }
    }
    
    @java.lang.Override()
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Visibility controls the animation: becoming visible starts it (or keeps it running), and
        // hiding cancels it. The base class's changed flag is returned unchanged.
        if (visible) {
            startAnimation();
            return changed;
        }
        stopAnimation();
        return changed;
    }
    
    /**
     * Requested alpha is ignored; blob transparency comes only from the fade and the gradient
     * stops.
     */
    @java.lang.Override()
    public void setAlpha(int alpha) {
    }
    
    @java.lang.Override()
    public void setColorFilter(@org.jetbrains.annotations.Nullable()
    android.graphics.ColorFilter colorFilter) {
    }
    
    @java.lang.Override()
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }
    
    /**
     * Immutable start and end points of one blob's pass, in fractions of the bounds.
     */
    public static final class BlobConfig {
        public final float startX;
        public final float startY;
        public final float endX;
        public final float endY;
        
        public BlobConfig(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
        
        public final float getEndX() {
            return endX;
        }
        
        public final float getEndY() {
            return endY;
        }
        
        public final float getStartX() {
            return startX;
        }
        
        public final float getStartY() {
            return startY;
        }
        
        @java.lang.Override()
        public boolean equals(@org.jetbrains.annotations.Nullable()
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BlobConfig)) {
                return false;
            }
            BlobConfig config = (BlobConfig) other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
            // equals consistent with hashCode's Float.hashCode.
            if (Float.compare(startX, config.startX) != 0) {
                return false;
            }
            if (Float.compare(startY, config.startY) != 0) {
                return false;
            }
            if (Float.compare(endX, config.endX) != 0) {
                return false;
            }
            return Float.compare(endY, config.endY) == 0;
        }
        
        @java.lang.Override()
        public int hashCode() {
            return ((Float.hashCode(startX) * 31 + Float.hashCode(startY)) * 31 + Float.hashCode(endX)) * 31 + Float.hashCode(endY);
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public java.lang.String toString() {
            return "BlobConfig(startX=" + startX + ", startY=" + startY + ", endX=" + endX + ", endY=" + endY + ")";
        }
    }
}
