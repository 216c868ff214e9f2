/*
 * Text view that draws its own text with a white outline instead of the normal text drawing. Eight
 * white copies are drawn offset 2 pixels around the position, then one copy in the text colour in
 * fake bold on top.
 */
package com.welrozo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WithSideTextView extends TextView {
	Context context;
	AttributeSet attrs;

	public WithSideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
	}

	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		int left = this.getPaddingLeft();
		// The baseline is approximated as top padding plus text size, and the text is drawn as one
		// line with no wrapping or gravity.
		float baseline = this.getTextSize() + this.getPaddingTop();
		paint.setTextSize(this.getTextSize());
		String text = this.getText().toString();
		paint.setColor(Color.WHITE);
		int step = 2;
		// Offsets of 2 pixels along both axes and both diagonals form the outline around the final
		// copy.
		canvas.drawText(text, left - step, baseline, paint);
		canvas.drawText(text, left + step, baseline, paint);
		canvas.drawText(text, left, baseline - step, paint);
		canvas.drawText(text, left, baseline + step, paint);
		canvas.drawText(text, left + step, baseline + step, paint);
		canvas.drawText(text, left - step, baseline - step, paint);
		canvas.drawText(text, left + step, baseline - step, paint);
		canvas.drawText(text, left - step, baseline + step, paint);
		paint.setFakeBoldText(true);
		// Only the default colour is used, so state-specific colours such as pressed or disabled
		// are not applied.
		paint.setColor(this.getTextColors().getDefaultColor());
		canvas.drawText(text, left, baseline, paint);
	}
}
