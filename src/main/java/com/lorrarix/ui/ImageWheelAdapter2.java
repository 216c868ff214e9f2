/*
 * Supplies five fixed segment drawables to a wheel widget as image views, each scaled to the item
 * size given at construction. Scaled bitmaps are held through soft references, one per index, so
 * the runtime may drop them under memory pressure; getItem then decodes and scales them again on
 * demand.
 */
package com.lorrarix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrarix.R;
import com.welrozo.image.BitmapUtils;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture tiles adapter
 */
public final class ImageWheelAdapter2 extends AbstractWheelAdapter {

	private final int imageIds[] = { R.drawable.segment_1, R.drawable.segment_2,
			R.drawable.segment_3, R.drawable.segment_4, R.drawable.segment_5 };
	
	private Context context;
	private List bitmapCache;
	/**
	 * The constructor overwrites these defaults before any bitmap is loaded, which matters because
	 * loadScaledBitmap reads them.
	 */
	int itemWidth = 60;
	int itemHeight = 36;
	private ViewGroup.LayoutParams layoutParams;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 */
	public ImageWheelAdapter2(Context context, int w, int h) {
		this.context = context;
		itemWidth = w;
		itemHeight = h;
		// Views are 10 pixels smaller than the item in each direction, so w=60 and h=36 give 50 by
		// 26 views; the 5-pixel padding in getItem shrinks the bitmap area further.
		layoutParams = new ViewGroup.LayoutParams(itemWidth - 10, itemHeight - 10);
		// Filled in the same order as imageIds, so cache slot n pairs with imageIds[n].
		this.bitmapCache = new ArrayList(imageIds.length);
		for (int id : imageIds) {
			bitmapCache.add(new SoftReference(loadScaledBitmap(id)));
		}
	}

	private Bitmap loadScaledBitmap(int id) {
		Bitmap original = BitmapUtils.decodeResource(context.getResources(), id);
		Bitmap scaled = Bitmap.createScaledBitmap(original, itemWidth, itemHeight, true);
		// When scaling made a copy, the full-size decode is recycled right away, and only the scaled copy is kept.
		if (scaled != original) {
			original.recycle();
		}
		return scaled;
	}
	
	@Override
	public final int getItemsCount() {
		return imageIds.length;
	}

	@Override
	public final View getItem(int index, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
		}
		
		imageView.setLayoutParams(layoutParams);

		// A cleared soft reference returns null, which triggers a fresh decode and a new reference
		// in that slot.
		Bitmap bitmap = (Bitmap) ((SoftReference) bitmapCache.get(index)).get();
		if (bitmap == null) {
			bitmap = loadScaledBitmap(imageIds[index]);
			bitmapCache.set(index, new SoftReference(bitmap));
		}
		imageView.setImageBitmap(bitmap);
		imageView.setPadding(5, 5, 5, 5);
		return imageView;
	}
}
