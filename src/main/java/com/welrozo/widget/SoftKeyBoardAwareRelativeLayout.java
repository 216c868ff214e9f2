/*
 * Relative layout that infers whether the soft keyboard was shown or hidden from jumps in its own
 * measured height between measure passes. It reports each jump to a single listener through the
 * view's message queue.
 */
package com.welrozo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SoftKeyBoardAwareRelativeLayout extends RelativeLayout {

	private int mLastHeight = 0;
	/**
	 * The height must change by more than 128 pixels in one pass; smaller changes, such as bar
	 * resizes, are ignored.
	 */
	private static final int SOFT_KEYBOARD_HEIGHT = 128;
	Listener mLstener;

	public interface Listener {
		void onSoftKeyboardShown(boolean isShowed, int height);
	}

	public SoftKeyBoardAwareRelativeLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void notifyListener(final boolean isShowed, final int height) {
		// Posting delivers the callback after the current measure pass instead of inside it.
		post(new Runnable() {

			@Override
			public void run() {
				// mLstener is read when the runnable runs, so it may have been cleared after
				// posting.
				Listener listener = mLstener;
				if (listener != null) {
					listener.onSoftKeyboardShown(isShowed, height);
				}

			}
		});

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int deltaHeight = getMeasuredHeight() - mLastHeight;

		// The first pass only records a baseline. Example: 1800 to 1000 gives a delta of -800,
		// which is reported as shown with height 800.
		if (mLstener != null && mLastHeight != 0) {
			if (deltaHeight < -SOFT_KEYBOARD_HEIGHT) {
				notifyListener(true, -deltaHeight);
			} else if (deltaHeight > SOFT_KEYBOARD_HEIGHT) {
				notifyListener(false, deltaHeight);
			}
		}

		// The baseline is updated on every pass, even with no listener set.
		mLastHeight = getMeasuredHeight();
	}

	public void setListener(Listener listener) {
		mLstener = listener;
	}
}
