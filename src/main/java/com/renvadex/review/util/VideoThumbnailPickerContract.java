/*
 * Activity result contract that opens VideoThumbnailPickerActivity for a captured item and reads
 * back the chosen video. The input is a TakeMediaContract.CaptureData. The result is a new video
 * CaptureData with the returned URI and, when a thumbnail path comes back and decodes, that bitmap
 * as its preview. It is null when the result is not OK or no URI is returned.
 */
package com.renvadex.review.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.contract.ActivityResultContract;

import com.renvadex.review.photo.VideoThumbnailPickerActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.Result;
import kotlin.ResultKt;

public final class VideoThumbnailPickerContract extends ActivityResultContract {
    @NotNull
    @Override
    public Intent createIntent(@NotNull Context context, Object input) {
        // The input must be a CaptureData, or this cast throws.
        return createVideoPickerIntent(
                context, (TakeMediaContract.CaptureData) input);
    }

    @Override
    public TakeMediaContract.CaptureData parseResult(int resultCode, Intent intent) {
        TakeMediaContract.CaptureData result = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Uri videoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 and newer use the typed getter; older releases use the untyped one.
                videoUri = intent.getParcelableExtra("extra_video_uri", Uri.class);
            } else {
                videoUri = intent.getParcelableExtra("extra_video_uri");
            }

            if (videoUri != null) {
                String thumbnailPath = intent.getStringExtra("extra_video_thumbnail_path");
                Bitmap previewBitmap = null;

                // Without a path the result still carries the video, just with a null preview.
                if (thumbnailPath != null) {
                    // A failed decode leaves the preview empty
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeFile(thumbnailPath);
                    } catch (Throwable e) {
                        bitmap = null;
                    }

                    previewBitmap = bitmap;
                }

                result = new TakeMediaContract.CaptureData(MediaType2.Video.INSTANCE, videoUri, previewBitmap);
            }
        }

        return result;
    }

    @NotNull
    public Intent createVideoPickerIntent(@NotNull Context context,
                                          @NotNull TakeMediaContract.CaptureData captureData) {
        return VideoThumbnailPickerActivity.Companion.createIntent(context, captureData);
    }
}
