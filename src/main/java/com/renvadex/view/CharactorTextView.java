/*
 * Text view that swaps every ASCII space in incoming text for a no-break space (U+00A0), so
 * wrapping never breaks a line at those spaces.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CharactorTextView extends TextView {

	public CharactorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	public CharactorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text.toString().replace(" ", "\u00A0"), type);
	}
}
