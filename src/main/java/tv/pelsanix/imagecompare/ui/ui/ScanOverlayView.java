package tv.pelsanix.imagecompare.ui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import tv.pelsanix.imagecompare.ui.camera2.CameraManager;

/**
 * Darkens everything outside the camera framing rectangle and pulses a horizontal line through its
 * middle.
 */
public final class ScanOverlayView extends View {
	
    private static final int ANIMATION_DELAY = 80;
    /**
     * Eight alpha steps at 80 ms each give one pulse every 640 ms.
     */
    private static final int[] scanAlphas = {0, 64, 128, 192, 255, 192, 128, 64};

    private final Paint paint;
    private final int maskColor;
    private final int borderColor;
    private final int scanLineColor;

    private CameraManager camera;
    private int alphaIndex;
    
    public ScanOverlayView(Context context, AttributeSet attrs) {
        super(context, null);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskColor = 1610612736;
        this.borderColor = -1342177280;
        this.scanLineColor = -3407872;
        this.alphaIndex = 0;
    }
    
    public final void setCameraController(CameraManager cameraManager) {
        this.camera = cameraManager;
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
    	
        if (this.camera != null) {
          Rect rect = this.camera.getFramingRect();
          if (rect != null) {
        	  int width = canvas.getWidth();
        	  int height = canvas.getHeight();
            
            this.paint.setColor(this.maskColor);
            // Four bands cover the area around the rectangle; the +1 keeps its right and bottom
            // edges uncovered.
            canvas.drawRect(0.0F, 0.0F, width, rect.top, this.paint);
            canvas.drawRect(0.0F, rect.top, rect.left, rect.bottom + 1, this.paint);
            canvas.drawRect(rect.right + 1, rect.top, width, rect.bottom + 1, this.paint);
            canvas.drawRect(0.0F, rect.bottom + 1, width, height, this.paint);
            
            this.paint.setColor(this.scanLineColor);
            this.paint.setAlpha(scanAlphas[this.alphaIndex]);
            // Advances one step per draw and wraps after the last alpha.
            this.alphaIndex = ((1 + this.alphaIndex) % scanAlphas.length);
            int centerY = rect.height() / 2 + rect.top;
            canvas.drawRect(2 + rect.left, centerY - 1, rect.right - 1, centerY + 2, this.paint);

            // Only the rectangle plus a 6 px margin is redrawn. Drawing stops when there is no
            // camera or no framing rectangle.
            postInvalidateDelayed(ANIMATION_DELAY, rect.left - 6, rect.top - 6, 6 + rect.right, 6 + rect.bottom);
          }
        }
      }
    
}
