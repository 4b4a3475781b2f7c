/*
 * Draws a cell either with Jetpack Compose or with its existing View code, chosen per cell id by
 * DataManager.AppSettings.isComposeEnabled. createOrReuseView returns either a PuiFrameLayout
 * holding one ComposeView or the view from the given creator. updateWithCompose uses Compose only
 * when the setting is on and the view is a PuiFrameLayout, and otherwise runs the original
 * updater. setComposeContent applies margins and tracking data to the frame, then sets content
 * that provides the frame as LocalView and runs composeBlock with the cell item. If the Compose
 * path throws, the error is logged and the original updater runs instead.
 */
package com.renvadex.cell.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import com.renvadex.cell.PuiUtil;
import com.renvadex.cell.compose.component.util.ViewCompositionLocalKt;
import com.renvadex.data.DataManager;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

public final class ComposeCell {

    /**
     * Shared instance through which callers reach these instance methods.
     */
    public static final ComposeCell instance = new ComposeCell();

    //<Functions> ********************************************************************************

    public final View createComposeView(@NonNull Context context) {
        // This frame is the wrapper type that updateWithCompose checks for, and setComposeContent
        // expects the ComposeView to be its first child.
        ViewGroup frameLayout = new PuiFrameLayout(context);
        ComposeView composeView = new ComposeView(context);
        // Disposes the composition when the view is detached from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        composeView.setLayoutParams(layoutParam);
        frameLayout.addView(composeView);
        return frameLayout;
    }

    public final View createOrReuseView(
        @NonNull Context context,
        @NonNull String cellId,
        @NonNull Function0<View> originalCreator
    ) {
        // Uses the same setting check as updateWithCompose, so a view made here is normally bound
        // by the matching path.
        return DataManager.AppSettings.getInstance().isComposeEnabled(cellId) ? createComposeView(context) : originalCreator.invoke();
    }

    public final void updateWithCompose(
            @NonNull Context context,
            @Nullable JSONObject cellItem,
            @NonNull View cellView,
            @NonNull String cellId,
            @NonNull Function3<JSONObject, Composer, Integer, Unit> composeBlock,
            @NonNull Function3<Context, JSONObject, View, Unit> originalUpdater
    ) {

        // A null item leaves the view untouched on both paths.
        if ( cellItem == null ) {
            return;
        }

        try {
            //Compose 적용 불가 케이스 - 먼저 체크 후 돌려보내기(예외처리)
            if ( !DataManager.AppSettings.getInstance().isComposeEnabled(cellId) || !(cellView instanceof PuiFrameLayout) ) {
                originalUpdater.invoke(context, cellItem, cellView);
                return;
            }

            //-------------------------------------------------------------------------------------------------------------
            // Compose 적용 진입
            //-------------------------------------------------------------------------------------------------------------
            try {
                setComposeContent(context, cellItem, (PuiFrameLayout) cellView, composeBlock);
            } catch (Exception e) {
                // Logs first and then falls back, so the cell is still drawn with View code.
                Logger.logger.logException(cellId, e);

                //앱 동작 우선이기 때문에 일단 여기서는 크래시 내지 않고 넘어가고 원복 처리
                originalUpdater.invoke(context, cellItem, cellView);
            }
        } catch (Exception e) {
            // The outer catch covers the setting lookup and a failure of the original updater;
            // nothing is rethrown.
            Logger.logger.logException(cellId, e);
        }
    }

    public final void setComposeContent(
            Context context, 
            JSONObject cellItem, 
            PuiFrameLayout parentFrame, 
            Function3<JSONObject, Composer, Integer, Unit> composeBlock
    ) {
        // Margins from the item are applied to the frame before the content is set.
        PuiUtil.bindLayoutMargins(context, parentFrame, cellItem);

        JSONObject logData = cellItem.optJSONObject("logData");
        // logData is null when the item has no "logData" object and is passed on as is.
        TrackingData trackingData = TrackingData.Companion.of(cellItem, logData);

        // set cellItem data for tracker
        trackingData.attachTo(parentFrame);

        // Child 0 is the ComposeView added by createComposeView; the cast fails if the frame has a
        // different first child.
        View childComposeView = parentFrame.getChildAt(0);
        ((ComposeView)childComposeView).setContent(
                (Function2) ComposableLambdaKt.composableLambdaInstance(696625419, true, (Function2<Composer, Integer, Unit>) (composer, count) -> {

                    // Cell측 COMPOSE 진입구간!
                    if (composer.shouldExecute((count & 3) != 2, count & 1)) {
                        // Trace start and end calls run only while a trace is in progress, and
                        // they are paired around the body.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(696625419, count, -1, "com.renvadex.cell.compose.ComposeCell.updateWithCompose.<anonymous> (ComposeCell.kt:111)");
                        }

                        // Provides parentFrame as LocalView, so composables inside composeBlock
                        // can reach the Android frame view.
                        CompositionLocalKt.CompositionLocalProvider(
                                ViewCompositionLocalKt.getLocalView().provides(parentFrame),
                                (Function2) ComposableLambdaKt.rememberComposableLambda(1120001099, true, (Function2<Composer, Integer, Unit>) (anotherComposer, anotherCount) -> {
                                    if (anotherComposer.shouldExecute((anotherCount & 3) != 2, anotherCount & 1)) {
                                        if (ComposerKt.isTraceInProgress()) {
                                            ComposerKt.traceEventStart(1120001099, anotherCount, -1, "com.renvadex.cell.compose.ComposeCell.updateWithCompose.<anonymous>.<anonymous> (ComposeCell.kt:112)");
                                        }
                                        // composeBlock receives the cell item captured when
                                        // setComposeContent ran, together with the current
                                        // composer.
                                        composeBlock.invoke(cellItem, anotherComposer, 0);

                                        if (ComposerKt.isTraceInProgress()) {
                                            ComposerKt.traceEventEnd();
                                        }

                                    } else {
                                        // When the composer reports that the group need not run,
                                        // skipToGroupEnd keeps the output composed earlier.
                                        anotherComposer.skipToGroupEnd();
                                    }
                                    return Unit.INSTANCE;
                                }, composer, 54),
                                composer,
                                ProvidedValue.$stable | 0x30
                        );

                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // The outer group skips the same way, which also leaves the provider and
                        // composeBlock unexecuted.
                        composer.skipToGroupEnd();
                    }

                    return Unit.INSTANCE;
                })
        );
    }
}
