package tv.pelsanix.imagecompare.ui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

import tv.pelsanix.imagecompare.ui.ImageResult;
import tv.pelsanix.imagecompare.ui.camera2.CameraManager;
import tv.pelsanix.imagecompare.ui.decode.DecodeResult;
import tv.pelsanix.imagecompare.ui.motion.MotionMonitor;
import tv.pelsanix.imagecompare.update.UpdateChecker;

/**
 * Base capture screen. Each resume rebuilds the preview, overlay and camera, and each pause tears
 * them down. The camera opens only once the surface exists. Subclasses set mode and provide
 * initCapture.
 */
public abstract class BaseCaptureActivity extends CaptureActivity implements Camera.OnZoomChangeListener, SensorEventListener, SurfaceHolder.Callback {

	// 标签
	private static final String TAG = BaseCaptureActivity.class.getSimpleName();
	
	/**
	 * Pixels of finger spread per zoom level. It is recomputed as screenWidth / maxZoom once the
	 * camera opens, e.g. 1080 / 30 = 36.
	 */
	private static int zoomStep = 100;
	
	protected int mode;
	// 消息处理
	private tv.pelsanix.imagecompare.ui.ui.CaptureHandler handler;
	private tv.pelsanix.imagecompare.ui.camera2.CameraManager cameraManager;
	private boolean surfaceReady;
	
    // 扫描线条动画
	private tv.pelsanix.imagecompare.ui.ui.ScanOverlayView overlay;
	private TextView statusText;
	private FrameLayout container;
	private SurfaceView surfaceView;
	
	public boolean captureReady = false;
	public boolean scanning = false;
	
    // 感应相关的变量
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private boolean sensorRegistered = false;
	private float tiltX, tiltY;
	
	// 缩放相关的变量
	private int maxZoom = 1;
	private int pinchState = 0;
	private float pinchStartDistance = 0.0f;
	private int startZoom = 0;
	private float lastPinchDistance = 0.0f;
	private int screenWidth;
	
	protected MotionMonitor captureHelper;
	private TemplateUpdateListener updateListener;

	protected abstract void initCapture();
	
	/**
	 * Logs the result, hands it back as an ImageResult under the "result" extra, and closes the
	 * screen.
	 */
	public final void returnResult(DecodeResult result){
		MotionMonitor.appendLog(this.getBaseContext(), result);
		setResult(RESULT_OK, new Intent().putExtra("result", new ImageResult(result)));
		finish();
	}
	
	public final void setScanning(boolean scanning) {
		// The label is touched only when the state actually flips.
		if (scanning != this.scanning) {
			if ((this.scanning = scanning) == true) 
				statusText.setText("scaning...");	
			else
				statusText.setText(this.mode == 1 ? "扫描实物" : "添加实物图片");
		}
	}
	
	/** In item mode the fast decoder matches, and the label says so, only while the device is still. */
	@Override
	public void onMotionState(boolean still) {
		fastScanEnabled = still;
		setScanning(still);
	}

	public final Handler getHandler() {
		return handler;
	}

	public final CameraManager getCamera() {
		return cameraManager;
	}

	/**
	 * Maps accelerometer tilt to degrees. x above 6 gives 0, x below -6 gives 180, either axis at
	 * 3.5 or more in magnitude gives 90. Anything flatter gives 0.
	 */
	public final int getDeviceOrientation() {
		int angle = 0;
		if (tiltX > 6.0f) {
			angle = 0;
		} else if (tiltX < -6.0f) {
			angle = 180;
		} else if ((Math.abs(tiltX) >= 3.5) || (Math.abs(tiltY) >= 3.5)) {
			angle = 90;
		}
		return angle;
	}

	/**
	 * Distance between the first two pointers. It is 0 with fewer than two, which never starts a
	 * pinch.
	 */
	private static float pointerDistance(MotionEvent evt) {
		float distance = 0;

		if (evt.getPointerCount() >= 2) {
			float x = evt.getX(0) - evt.getX(1);
			float y = evt.getY(0) - evt.getY(1);
			distance = FloatMath.sqrt(x * x + y * y);
		}

		return distance;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case 261:
			float distance = pointerDistance(event);
			// A pinch starts only when the fingers begin more than one zoom step apart. It records
			// the zoom and spread it measures from.
			if (distance > zoomStep) {
				pinchState = 1;
				pinchStartDistance = distance;
				lastPinchDistance = distance;
				startZoom = cameraManager.getZoom2();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:
		case 262:
			pinchState = 0;
			lastPinchDistance = 0.0f;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pinchState == 1) {
				distance = pointerDistance(event);
				// Zoom is applied on the first move, then only after the spread changes by more
				// than two steps. This keeps small jitter from sending zoom calls.
				if (lastPinchDistance == 0.0f
						|| (Math.abs(distance - lastPinchDistance) > (zoomStep << 1))) {
					// The zoom offset is measured from the pinch start. With steps of 36, a spread
					// from 200 to 380 gives startZoom + 5. The int division truncates toward zero.
					cameraManager.setZoom(startZoom
							+ (int) (distance - pinchStartDistance) / zoomStep);
					lastPinchDistance = distance;
				}
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        final Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        container = new FrameLayout(this);
        setContentView(container);
        MotionMonitor.uploadInBackground(getBaseContext());
        updateListener = new TemplateUpdateListener(this);
        new UpdateChecker(getBaseContext(), updateListener).checkUpdate();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In mode 2, back closes at once; other modes first ask for confirmation.
			if (mode == 2) {
				finish();
				break;
			}
			new AlertDialog.Builder(this)
					.setTitle("退出提示")
					.setMessage("确定退出吗？（40220_4）")
					.setPositiveButton("确定", new ExitClickListener(this))
					.setNegativeButton("取消", new DismissClickListener())
					.show();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		// These keys are consumed so they do not reach the system while capturing.
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		if (sensorRegistered)
			sensorManager.unregisterListener(this);
		
		if (this.captureHelper != null) {
			this.captureHelper.stopMonitoring();
		}
    	// The handler quits before the driver closes, so the preview stops and the decode thread
    	// is told to quit while the camera is still open. Clearing it lets initCamera2 build a
    	// fresh one.
    	if (handler != null) {
    		try {
				handler.quit();
				handler = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	Context ctx = getApplicationContext();
        // The current zoom is saved before the driver closes; initCamera2 restores it on the next
        // open.
        int zoom = cameraManager.getZoom2();
		PreferenceManager
			.getDefaultSharedPreferences(ctx).edit()
			.putInt("icu.zoom", zoom).commit();
		
		cameraManager.closeDriver();
    	
    	if (!surfaceReady) {
    		SurfaceView surfaceView = this.surfaceView;
    		surfaceView.getHolder().removeCallback(this);
    	}
    	
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceView = new SurfaceView(this);
		overlay = new ScanOverlayView(this, null);
		statusText = new TextView(this);
		container.removeAllViews();
		container.addView(surfaceView);
		container.addView(overlay);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = 81;
		container.addView(statusText,params);
		// The surface does not exist yet, so the camera is opened from surfaceCreated.
		surfaceReady = false;
		cameraManager = new CameraManager(getApplication());
		overlay.setCameraController(cameraManager);
		SurfaceHolder holder = surfaceView.getHolder();
		if (surfaceReady) {
			initCamera2(holder);
		} else {
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		// Runs after the camera manager exists but before the camera opens.
		initCapture();
		
		this.handler = null;
		this.statusText.setVisibility(View.VISIBLE);
		this.overlay.setVisibility(View.VISIBLE);
		
		this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Tilt is only tracked when registration succeeds; onPause unregisters based on this flag.
		sensorRegistered = sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			tiltX = event.values[0];
			tiltY = event.values[1];
			@SuppressWarnings("unused")
			float[] values = event.values;
		}
	}

	@Override
	public void onZoomChange(int value, boolean stopped, Camera mcamera) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Opens the camera once per surface. A null holder is logged here, and initCamera2 then
		// rejects it.
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null)
			throw new IllegalStateException("No SurfaceHolder provided");
		// Guards against a surface callback arriving after the camera was already opened.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
		} else {
			try {
				this.cameraManager.openDriver(surfaceHolder);
				// The handler is created right after the driver opens. Its constructor starts the
				// preview and the first frame request.
				if ( handler == null ) handler = new tv.pelsanix.imagecompare.ui.ui.CaptureHandler(this, cameraManager, mode);
				this.maxZoom = this.cameraManager.getMaxZoom2();
				zoomStep = screenWidth / this.maxZoom;
            	cameraManager.setZoomChangeListener(this);
            	Context applicationContext = getApplicationContext();
            	int defaultZoom = PreferenceManager.getDefaultSharedPreferences(applicationContext).getInt("icu.zoom", 0);
            	// A stored 0 means nothing was saved, so the camera's own zoom is kept.
            	if (defaultZoom != 0) this.cameraManager.setZoom(defaultZoom);
			} catch (IOException ioe) {
				Log.w(TAG, ioe);
				// Any failure opening the camera closes the screen rather than leaving a dead
				// preview.
				finish();
			} catch (RuntimeException e) {
				Log.w(TAG, "Unexpected error initializing camera", e);
				finish();
			}
		}
	}

}
