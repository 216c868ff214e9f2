/*
 * Text view that always reports itself focused, so focus-gated behaviour such as marquee scrolling
 * runs without real focus.
 */
package com.welrozo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// 始终得到焦点
	public boolean isFocused() {
		return true;
	}
}
