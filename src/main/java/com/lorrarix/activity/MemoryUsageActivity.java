package com.lorrarix.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Debug;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrarix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Memory diagnostics: buttons hold or drop 1 MB int arrays and 1 MB bitmaps and run the GC, and
 * the figures refresh every second.
 */
public class MemoryUsageActivity extends Activity {
	/** Kept static so what was allocated outlives the screen, like a leak would. */
	static List intBuffers = new ArrayList();
	/**
	 * Held statically for the same reason; its size times 1 MB is the bitmap figure shown.
	 */
	static List bitmapDrawables = new ArrayList();
	private Timer timer;

	/**
	 * Shows the error text in a long toast; Toast needs a thread with a Looper, so this belongs on
	 * the main thread.
	 */
	final void reportOutOfMemory(OutOfMemoryError error) {
		Toast.makeText(this, "OutOfMemoryError: " + error.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_usage);
		findViewById(R.id.gc).setOnClickListener(new GcClickListener(this));
		findViewById(R.id.addData).setOnClickListener(new AllocIntClickListener(this));
		findViewById(R.id.removeData).setOnClickListener(new FreeIntClickListener(this));
		findViewById(R.id.addBitmap).setOnClickListener(new AllocBitmapClickListener(this));
		findViewById(R.id.removeBitmap).setOnClickListener(new FreeBitmapClickListener(this));
		updateMemoryInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A cancelled Timer cannot schedule again, so each resume makes a new one; the first
		// refresh comes one second later.
		timer = new Timer();
		timer.schedule(new MemoryRefreshTask(this), 1000, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
	}

	private void setMb(int id, long bytes) {
		((TextView) findViewById(id)).setText(String.format("%.1f MB", bytes / 1048576.0));
	}

	final void updateMemoryInfo() {
		Runtime runtime = Runtime.getRuntime();
		// Used Java heap, e.g. a 24 MB total with 6 MB free gives 18 MB.
		long vmAllocated = runtime.totalMemory() - runtime.freeMemory();
		long nativeAllocated = Debug.getNativeHeapAllocatedSize();
		// The long factor keeps the product from overflowing int: 2048 entries would already be
		// 2^31 bytes.
		setMb(R.id.dataSize, intBuffers.size() * 1048576L);
		setMb(R.id.bitmapSize, bitmapDrawables.size() * 1048576L);
		setMb(R.id.vmHeap, runtime.totalMemory());
		setMb(R.id.nativeHeap, Debug.getNativeHeapSize());
		setMb(R.id.vmAllocated, vmAllocated);
		setMb(R.id.nativeAllocated, nativeAllocated);
		setMb(R.id.totalAllocated, vmAllocated + nativeAllocated);
		setMb(R.id.max, runtime.maxMemory());
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		((TextView) findViewById(R.id.tasks)).setText(am.getMemoryClass() + " MB");
	}
}
