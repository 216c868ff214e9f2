/*
 * Draws a resource image scaled to cicleR and centred in the view, a grey ring inside it, and a
 * gradient arc starting at the top. A background thread lowers sweepAngle by stamp every 100 ms
 * and requests a redraw each tick, until the arc reaches a full turn or the thread is interrupted.
 * Attach and detach start and stop that thread, and setTimes sets how long the full turn takes.
 */
package com.welrozo.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.lorrarix.R;

public class CicleView extends View implements Runnable {
	private float sweepAngle = -0.0f;// 扫描度数
	private float stamp;// 每次转动递减的度数
	private int cicleR = 300;// 直径
	private Bitmap bitmap;
	private SweepGradient sg;
	private Thread thread;

	public CicleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.youyaotv);
		SharedPreferences settings = context.getSharedPreferences(
				"yaoyaotv", Context.MODE_PRIVATE);
		// A stored value of 0 keeps the default of 300.
		int ciclewidth = settings.getInt("ciclewidth", 300);
		if (ciclewidth != 0) {
			cicleR = ciclewidth;
		}
		sg = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[] {
				Color.parseColor("#c6fa61"), Color.parseColor("#ed6e09"),
				Color.parseColor("#fcc74d"), Color.parseColor("#de000a") },
				null);
		// The thread starts at construction; onAttachedToWindow starts a new one only after detach
		// has cleared this field, and sweepAngle is not reset for it.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (thread != null) {
			// Interrupting either ends the loop at its next check or wakes the sleep, whose catch
			// sets the flag again so the loop then exits.
			thread.interrupt();
			thread = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#8b8ea1"));

		Bitmap bitmapst = Bitmap
				.createScaledBitmap(bitmap, cicleR, cicleR, true);

		// Example: width 500, cicleR 300 gives x = 100; a diameter wider than the view makes x
		// negative.
		int x = (getWidth() - cicleR) / 2;// 获得左上角的X坐标
		int y = (getHeight() - cicleR) / 2;// 获得左上角的Y坐标

		canvas.drawBitmap(bitmapst, x, y, paint);

		paint.setStrokeWidth(6.0f);
		// The ring radius is cicleR/2 - 30 (120 for 300), the same radius the arc gets from its
		// rectangle inset by 30 on each side.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, (int) (cicleR / 2)
				- 30, paint);
		paint.setStrokeWidth(8.0f);
		paint.setShader(sg);
		// Start angle 270 is the top; the negative sweep draws counterclockwise from there.
		canvas.drawArc(new RectF((getWidth() - cicleR) / 2 + 30,
				(getHeight() - cicleR) / 2 + 30, (getWidth() - cicleR) / 2
						+ cicleR - 30, (getHeight() - cicleR) / 2 + cicleR - 30), 270,
				sweepAngle, false, paint);
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			// The cast truncates toward zero, so the loop stops once the angle reaches -360.
			if ((int) sweepAngle <= -360) {
				break;
			}
			try {
				Thread.sleep(100);
				sweepAngle -= stamp;

			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}
			postInvalidate();
		}
	}

	public void setTimes(int times) {
		// Example: times 5 gives stamp 7.2, so 50 ticks of 100 ms make a full turn in 5 seconds;
		// before this is called stamp is 0 and the arc never grows.
		stamp = 360.0f / (times * 10.0f);
	}
}
