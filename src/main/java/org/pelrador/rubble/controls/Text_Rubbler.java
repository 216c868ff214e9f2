/*
 * Shows text under a bitmap overlay that the user scratches away with a finger. setup() must run
 * first: it builds the erasing paint, the path and an editable copy of the overlay bitmap, then
 * sets ready. Until then touches are consumed but ignored, and only the text is drawn. Touch
 * events grow a path. onDraw burns that path into the overlay with DST_OUT, so those pixels turn
 * transparent, and then draws the overlay over the text.
 */
package org.pelrador.rubble.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;
import com.lorrarix.R;

/**
 * 一个中间带文字、覆盖图层可被擦除的控件
 *
 */
public class Text_Rubbler extends TextView {

	/**
	 * Smallest move in pixels, along either axis, that adds a curve segment; setup() sets it to 1.
	 */
	private float minMove;

	public Text_Rubbler(Context context) {
		super(context);
	}

	public Text_Rubbler(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Text_Rubbler(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Paint paint;
	private Bitmap bitmap;
	private float lastX, lastY;// 最后的点
	private boolean ready = false; // 是否可以开始擦除了

	/**
	 * Becomes true on the first touch after setup(), and nothing in this class clears it.
	 */
	public boolean erasing;

	public final void setup() {
		minMove = 1;
		paint = new Paint();
		paint.setColor(0xff000000);
		// DST_OUT：画过的地方擦除底图
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		paint.setAntiAlias(true);
		paint.setDither(true);
		// 设定只绘制图像的的轮廓。
		paint.setStyle(Paint.Style.STROKE);
		// 设定连接处样式
		paint.setStrokeJoin(Paint.Join.ROUND);
		// 设定端点处样式
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(16);

		path = new Path();

		// 覆盖图层的 drawable 资源
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guaguale).copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(bitmap);
		ready = true;
		erasing = false;
	}

	private Path path;
	private Canvas canvas;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (ready) {
			// The pending path is burned into the overlay on every redraw, not only on release, so
			// the scratched area shows while the finger is still moving.
			this.canvas.drawPath(path, paint);
			// 绘制整个图层
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (ready) {
			float x, y, dx, dy;
			erasing = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 起点
				x = event.getX();
				y = event.getY();

				path.reset();
				// 从某处开始作图
				path.moveTo(x, y);

				lastX = x;
				lastY = y;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// 任务结束
				x = event.getX();
				y = event.getY();
				// 从当前点开始作图
				path.lineTo(x, y);
				canvas.drawPath(path, paint);
				path.reset();

				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// 承接过程
				x = event.getX();
				y = event.getY();
				dx = Math.abs(x - lastX);
				dy = Math.abs(y - lastY);
				// Example: last point (10,10) and a touch at (14,12) give dx 4, so a curve runs to
				// (12,11) with (10,10) as its control point; ending each segment at a midpoint
				// keeps the joins smooth.
				if (dx >= minMove || dy >= minMove) {

					path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

					lastX = x;
					lastY = y;
				}
				invalidate();
				break;
			}
		}
		// Every event is consumed, so the view keeps receiving the MOVE and UP events of a
		// gesture.
		return true;
	}

}
