/*
 * Binds the date-picker dialog layout, either to a view the caller already inflated or by
 * inflating the layout itself. Both inflate overloads end in bind. bind finds the DatePicker under
 * a ConstraintLayout root and throws if it is absent, so a returned binding always holds both
 * views.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;

public final class MetadataDateDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DatePicker datePicker;

    public MetadataDateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull DatePicker datePicker) {
        this.rootView = rootView;
        this.datePicker = datePicker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * view must be the root ConstraintLayout, or the cast throws. Throws a NullPointerException
     * when the picker is absent.
     */
    @NonNull
    public static MetadataDateDialogBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = ViewIds.metadataDatePicker;
            DatePicker datePicker = ViewBindings.findChildViewById(view, id);
            if (datePicker == null) {
                break missingId;
            }

            return new MetadataDateDialogBinding((ConstraintLayout) view, datePicker);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MetadataDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MetadataDateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params. The child is
        // then added by hand only when asked, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_metadata_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
