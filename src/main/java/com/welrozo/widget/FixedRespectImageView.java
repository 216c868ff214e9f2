/*
 * Image view whose height is set to its measured width times a ratio, read from its styled
 * attributes with a default of 1 or set later through setRespect.
 */
package com.welrozo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.lorrarix.R;

/**
 * 设置 respect 高/宽
 */

public class FixedRespectImageView extends ImageView {
	public float mRespectRatio;

	public FixedRespectImageView(Context context) {
		this(context, null, 0);
	}

	public FixedRespectImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedRespectImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.FixedRespectImageView);

		// Index 0 is the first attribute in the FixedRespectImageView styleable.
		mRespectRatio = a.getFloat(0, 1f);

		Log.i("respectRatio", "" + mRespectRatio);

		a.recycle();
	}

	/*
	 *设置 respect 高/宽 是 按照 高还是按照宽？
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		// Example: width 200 with ratio 1.5 gives height 300; the product is truncated toward
		// zero.
		int height = (int) (mRespectRatio * width);
		// When the product truncates to 0, the measured height is kept and the width is derived by
		// dividing it by the ratio.
		if (height == 0) {
			height = getMeasuredHeight();
			width = (int) (height / mRespectRatio);

		}
		setMeasuredDimension(width, height);
	}

	public void setRespect(float respect) {
		mRespectRatio = respect;

		// Forces a new measure pass so onMeasure applies the new ratio.
		requestLayout();
	}

}
