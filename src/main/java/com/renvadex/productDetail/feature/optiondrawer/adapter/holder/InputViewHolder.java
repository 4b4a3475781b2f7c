/*
 * Option drawer row for a free-text input option. bind first reports the stored text to the host
 * through the change callback, then shows or hides the title and the field. It attaches a text
 * watcher that reports each edit with the row's binding position, fills the field and hint, and
 * wires a debounced clear button. Clearing sets empty text, which the watcher reports like any
 * other edit and which also hides the clear button.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.databinding.HolderOptionInputBinding;
import com.renvadex.productDetail.core.domain.model.UserInputOption;
import com.renvadex.productDetail.feature.optiondrawer.state.input.OptionInputState;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.util.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InputViewHolder extends RecyclerView.ViewHolder {
    public final HolderOptionInputBinding binding;
    public final Function2<? super Integer, ? super UserInputOption, Unit> onInputChanged;

    public InputViewHolder(HolderOptionInputBinding binding, Function2<? super Integer, ? super UserInputOption, Unit> onInputChanged) {
        super(binding.getRoot());
        this.binding = binding;
        this.onInputChanged = onInputChanged;
    }

    /**
     * The empty text passes through the watcher, so the host receives an empty input for this row.
     */
    public static Unit onClearClick(InputViewHolder holder, View view) {
        holder.binding.editText.setText("");
        return Unit.INSTANCE;
    }

    /**
     * Static accessors through which the anonymous watcher reaches the holder's binding and
     * callback.
     */
    public static final HolderOptionInputBinding getBinding(InputViewHolder holder) {
        return holder.binding;
    }

    public static final Function2<? super Integer, ? super UserInputOption, Unit> getOnInputChanged(InputViewHolder holder) {
        return holder.onInputChanged;
    }

    public final void bind(final OptionInputState state) {
        // Reports the stored text before any edit, so the host holds a value for this row even if
        // the user never types.
        this.onInputChanged.invoke(Integer.valueOf(getBindingAdapterPosition()), new UserInputOption(state.getInputText(), state.getOptItemNo(), state.getOptClfCd()));
        // An empty name hides both the title and the input field.
        if (state.getName().length() > 0) {
            this.binding.titleText.setText(state.getName());
            TextView tvTitle = this.binding.titleText;
            tvTitle.setVisibility(View.VISIBLE);
            TextView etInput = this.binding.editText;
            etInput.setVisibility(View.VISIBLE);
        } else {
            TextView tvTitle2 = this.binding.titleText;
            tvTitle2.setVisibility(View.GONE);
            TextView etInput2 = this.binding.editText;
            etInput2.setVisibility(View.GONE);
        }
        TextView etInput3 = this.binding.editText;
        // Attached before setText below, so restoring the stored text also runs the watcher, which
        // updates the clear button and reports that text.
        etInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TouchEffectImageView touchEffectImageView = getBinding(InputViewHolder.this).initButton;
                boolean z = true;
                if (s != null && s.length() != 0) {
                    z = false;
                }
                // The clear button shows only while there is text. Null or empty text hides it.
                touchEffectImageView.setVisibility(z ? View.GONE : View.VISIBLE);
                Function2 function2 = getOnInputChanged(InputViewHolder.this);
                // The position is read at each edit rather than captured at bind, so it follows
                // the row's current place in the adapter.
                Integer numValueOf = Integer.valueOf(InputViewHolder.this.getBindingAdapterPosition());
                // The option item number and class code come from the state captured when this
                // watcher was created.
                UserInputOption userInputOption = new UserInputOption(String.valueOf(s), state.getOptItemNo(), state.getOptClfCd());
                function2.invoke(numValueOf, userInputOption);
            }
        });
        etInput3.setText(state.getInputText());
        etInput3.setHint(state.getPlaceHolder());
        TouchEffectImageView btnInit = this.binding.initButton;
        // Clear taps go through the debounce helper with a 300 ms interval.
        ExtensionsKt.setOnClickWithDebounce(btnInit, 300L, (Function1<View, Unit>) it -> onClearClick(this, it));
    }
}
