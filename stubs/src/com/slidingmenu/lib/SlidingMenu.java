/*
 * Stand-in for com.slidingmenu.lib.SlidingMenu (jfeinstein10 SlidingMenu, not served by any registry).
 * Only the members the app calls:
 * a menu ("behind") view under a content ("above") view that slides right to uncover the menu.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean menuShowing;

	private final int touchSlop;
	private float downX, downY, lastX;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setMenu(View v) {
		behind.removeAllViews();
		behind.addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContent(View v) {
		above.removeAllViews();
		above.addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return above.getChildCount() > 0 ? above.getChildAt(0) : null;
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidth(int pixels) {
		shadowWidth = pixels;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** the width of content left in view when the menu shows */
	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setBehindOffset(int pixels) {
		behindOffset = pixels;
		LayoutParams lp = (LayoutParams) behind.getLayoutParams();
		lp.rightMargin = pixels;
		behind.setLayoutParams(lp);
		if (menuShowing)
			slideTo(menuOffset(), false);
	}

	/** how far the menu fades while closed */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		menuShowing = true;
		slideTo(menuOffset(), animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		menuShowing = false;
		slideTo(0, animate);
	}

	private int menuOffset() {
		int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, w - behindOffset);
	}

	private void slideTo(int x, boolean animate) {
		above.animate().cancel();
		behind.setVisibility(View.VISIBLE);
		if (animate) {
			above.animate().translationX(x).setDuration(250).setUpdateListener(a -> onSlide()).withEndAction(this::onSlide);
		} else {
			above.setTranslationX(x);
			onSlide();
		}
	}

	private void onSlide() {
		float open = menuOffset() == 0 ? 0 : above.getTranslationX() / menuOffset();
		behind.setVisibility(open > 0 || menuShowing ? View.VISIBLE : View.INVISIBLE);
		// The library fades the closed menu by drawing a black layer over it; this stub lowers the
		// menu's alpha instead, so whatever lies beneath shows through.
		behind.setAlpha(1 - fadeDegree * (1 - open));
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (menuShowing)
			slideTo(menuOffset(), false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = (int) above.getTranslationX();
		if (shadow != null && shadowWidth > 0 && left > 0) {
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// a tap on the content strip left in view closes the menu
			return menuShowing && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canDrag()) {
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
					dragging = true;
			}
			return dragging;
		default:
			return false;
		}
	}

	private boolean canDrag() {
		if (menuShowing)
			return downX >= above.getTranslationX();
		if (touchModeAbove == TOUCHMODE_FULLSCREEN)
			return true;
		return touchModeAbove == TOUCHMODE_MARGIN && downX <= dp(48);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return menuShowing || canDrag();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canDrag() && Math.abs(ev.getX() - downX) > touchSlop)
				dragging = true;
			if (dragging) {
				above.animate().cancel();
				float x = above.getTranslationX() + ev.getX() - lastX;
				above.setTranslationX(Math.max(0, Math.min(menuOffset(), x)));
				onSlide();
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				if (above.getTranslationX() > menuOffset() / 2f)
					showMenu();
				else
					showContent();
			} else if (menuShowing) {
				showContent();
			}
			dragging = false;
			return true;
		}
		return false;
	}
}
