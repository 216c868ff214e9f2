package com.lorrarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws the text with a white outline by painting it at eight 2px offsets, then in bold text color
 * on top. super.onDraw is not called, so gravity and line wrapping are ignored.
 */
public class WithSideTextView extends TextView {

	Context context;
	AttributeSet attrs;
	
	public WithSideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
 
        float textWidth = getPaddingLeft();
        // Baseline at top padding plus text size, e.g. padding 4 and size 20 gives y = 24.
        float textHeight = this.getPaddingTop() + getTextSize();
        textPaint.setTextSize(this.getTextSize());        

        // draw white parts
        textPaint.setColor(Color.WHITE);
        canvas.drawText(getText().toString(), textWidth-2, textHeight, textPaint);
        canvas.drawText(getText().toString(), textWidth+2, textHeight, textPaint);
        canvas.drawText(getText().toString(), textWidth, textHeight-2, textPaint);
        canvas.drawText(getText().toString(), textWidth, textHeight+2, textPaint);
        canvas.drawText(getText().toString(), textWidth+2, textHeight+2, textPaint);
        canvas.drawText(getText().toString(), textWidth-2, textHeight-2, textPaint);
        canvas.drawText(getText().toString(), textWidth+2, textHeight-2, textPaint);
        canvas.drawText(getText().toString(), textWidth-2, textHeight+2, textPaint);
        textPaint.setFakeBoldText(true);
        // Uses the default color of the color list, so state-specific colors such as pressed are
        // ignored.
        textPaint.setColor(getTextColors().getDefaultColor());
        canvas.drawText(getText().toString(), textWidth, textHeight, textPaint);
	}

}
