/*
 * Supplies a wheel widget with 24 fixed drawable frames, each decoded and scaled to width by
 * height. The constructor decodes every frame up front and keeps each bitmap in a SoftReference at
 * the same index as its resource id. getItem reads that reference; if the garbage collector has
 * cleared it, getItem decodes the frame again and stores a fresh reference.
 */
package com.lorrarix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrarix.R;
import com.welrozo.image.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public final class ImageWheelAdapter extends AbstractWheelAdapter {

    private Context context;
    private List bitmapCache;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * These are only defaults; the constructor overwrites both before any bitmap is made.
     */
    int width = 60;
    int height = 36;
    /**
     * Array order is the wheel order, and index i of bitmapCache holds the bitmap for
     * frameResIds[i].
     */
    private final int frameResIds[] = new int[]{R.drawable.sec0000, R.drawable.sec0001, R.drawable.sec0011, R.drawable.sec0016, R.drawable.sec0017, R.drawable.sec0018, R.drawable.sec0019, R.drawable.sec0020, R.drawable.sec0021, R.drawable.sec0022, R.drawable.sec0002, R.drawable.sec0003, R.drawable.sec0004, R.drawable.sec0005, R.drawable.sec0006, R.drawable.sec0007, R.drawable.sec0008, R.drawable.sec0009, R.drawable.sec0010, R.drawable.subbrand_19, R.drawable.sec0012, R.drawable.sec0013, R.drawable.sec0014, R.drawable.sec0015};
    
    public ImageWheelAdapter(Context context, int w, int h) {
        this.context = context;
        width = w;
        height = h;
        // Views are laid out 10 px smaller than the bitmap in each direction. For example, w=60
        // and h=36 give 50×26 ImageViews showing 60×36 bitmaps, with 5 px of padding on every
        // side.
        layoutParams = new ViewGroup.LayoutParams(width - 10, this.height - 10);

        bitmapCache = new ArrayList(frameResIds.length);

        for (int i : frameResIds) {
            SoftReference weakRef = new SoftReference(loadScaledBitmap(i));
            bitmapCache.add(weakRef);
        }
    }

    @Override
    public final View getItem(int index, View convertView, ViewGroup parent) {
        ImageView itemImage = null;
        // A recycled view is assumed to be an ImageView from an earlier call.
        if (convertView == null) {
            itemImage = new ImageView(context);
        } else {
            itemImage = (ImageView) convertView;
        }
        itemImage.setLayoutParams(layoutParams);

        SoftReference softRef = null;
        Object objRef = null;
        Bitmap bmp = null;

        // load from cache
        softRef = (SoftReference) bitmapCache.get(index);

        objRef = softRef.get();

        // A soft reference can be cleared under memory pressure, so a missing bitmap is rebuilt
        // and cached again rather than treated as an error.
        if (objRef == null) {
            bmp = loadScaledBitmap(frameResIds[index]);
            bitmapCache.set(index, new SoftReference(bmp));
        } else {
            bmp = (Bitmap) objRef;
        }

        itemImage.setImageBitmap(bmp);
        itemImage.setPadding(5, 5, 5, 5);
        return itemImage;
    }

    /**
     * @param resId
     * @return the resized bitmap
     */
    private Bitmap loadScaledBitmap(int resId) {

        Bitmap origin = BitmapUtils.decodeResource(context.getResources(), resId);
        // The original is recycled only after the scaled copy is made, and only when it is a
        // separate bitmap. Callers only ever receive the scaled bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(origin, width, height, true);
        if (scaled != origin) {
            origin.recycle();
        }
        return scaled;
    }

    @Override
    public final int getItemsCount() {
        // Any index passed to getItem must be below this count.
        return frameResIds.length;
    }
}
