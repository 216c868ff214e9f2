/*
 * Stand-in for com.dodowaterfall.widget.ScaleImageView (DodoWaterfall sample; no registry serves it):
 * an ImageView told the size of its picture up front, which keeps that picture's proportions at the width
 * its column gives it.
 */
package com.dodowaterfall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageWidth(int w) {
		imageWidth = w;
		requestLayout();
	}

	public void setImageHeight(int h) {
		imageHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0) {
			int width = getMeasuredWidth();
			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
				width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
		}
	}
}
