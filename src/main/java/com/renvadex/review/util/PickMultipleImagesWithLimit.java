/*
 * Photo Picker contract for choosing several items that also writes the selection limit into the
 * launch intent as an extra.
 */
package com.renvadex.review.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import org.jetbrains.annotations.NotNull;

/**
 * PickMultipleVisualMedia with EXTRA to set the maximum number of items that can be select with Photo Picker.
 */
public final class PickMultipleImagesWithLimit extends ActivityResultContracts.PickMultipleVisualMedia {

    public int maxItems;

    public PickMultipleImagesWithLimit(int maxItems) {
        super(maxItems);
        // The limit is also kept here so createIntent can add it as an extra; later calls to
        // setMaxItems change only that extra, not the value passed to super.
        setMaxItems(maxItems);
    }

    public final void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    @NotNull
    @Override
    public Intent createIntent(@NotNull Context context, @NotNull PickVisualMediaRequest input) {
        Intent intent = super.createIntent(context, input);
        // The extra is added only on Android 13 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", maxItems);
        }
        return intent;
    }
}
