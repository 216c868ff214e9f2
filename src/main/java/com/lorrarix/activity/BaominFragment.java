/*
 * Runs an enrollment screen whose submit button, photo and list start invisible. The root view's
 * click listener is triggered at once when there is no background image URL; otherwise a
 * background load starts with a callback holding the view. Camera and gallery results are decoded
 * with their EXIF rotation applied, center-cropped and scaled to a 100-pixel square. The result is
 * then handed to photoSetter as the pending bitmap, flagged in photoChanged and written to a temp
 * file.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.ui.FieldInfoAdapter;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BaominFragment extends BaseFragment {
	private ImageLoader imageLoader;

	ArrayList baominList;
	ApplyInfo applyInfo;
	FieldInfoAdapter photoSetter;
	boolean photoChanged;
	private String photoPath;
	/**
	 * Maps EXIF orientations 90, 180 and 270 to rotation degrees, with any other value leaving 0,
	 * then decodes and rotates the image. Returns null on any exception or when decoding gives no
	 * bitmap.
	 */
	private static Bitmap loadRotatedBitmap(String path) {
		try {
			File file = new File(path);
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());

			int degreeRotate = 0;
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degreeRotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degreeRotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degreeRotate = 270;
				break;
			}

			Bitmap bmp = BitmapUtils.decodeFile(path, 90000);
			if (bmp != null) {
				// 旋转图片 动作
				Matrix matrix = new Matrix();
				matrix.setRotate(degreeRotate);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
						bmp.getHeight(), matrix, false);
				return bmp;
			}
		} catch (Exception e) {
		}
		
		return null;
	}
	/**
	 * Writes to cameraTmp.png under YLYApplication.rootDir, creating the file if absent and
	 * overwriting it otherwise, with the data JPEG-compressed at quality 100. I/O failures are
	 * ignored, and the stream is closed in finally.
	 */
	private static void saveBitmapToTmp(Bitmap newBitmap) {
		File imgfile = new File(YLYApplication.rootDir + File.separator + "cameraTmp.png");
		FileOutputStream fout = null;
		try {
			if (!imgfile.exists()) {
				imgfile.createNewFile();
			}
			fout = new FileOutputStream(imgfile);
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
		} catch (IOException ioe) {
		} finally {
			if(fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * Takes the centered square whose side is min(width, height) and scales it to 100 pixels.
	 * Example: 400x300 gives inc_x = (400-300)>>1 = 50, length 300 and scale 100/300, so the crop
	 * starts at x 50 and the result is 100x100.
	 */
	private static Bitmap cropAndScale(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int inc_x = 0, inc_y = 0, length = 0;
		if (width > height) {
			inc_x = (width - height) >> 1;
			length = height;
		} else if (width < height) {
			inc_y = (height - width) >> 1;
			length = width;
		} else {
			length = width;
		}

		float scalexy = 100.f / length;
		Matrix matrix = new Matrix();
		matrix.postScale(scalexy, scalexy);
		Bitmap photoBmp = Bitmap.createBitmap(bmp, inc_x, inc_y, length,
				length, matrix, true);
		Log.d("UserInfoFragment:CropAndScale",
				photoBmp.getWidth() + ", " + photoBmp.getHeight());
		// The source is recycled, so callers must not use the bitmap they passed in afterwards.
		bmp.recycle();
		return photoBmp;
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the camera and is handled only when the capture succeeded; on external storage the
        // photo is read from the temp file, otherwise from the thumbnail in the "data" extra.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
        	boolean isExistSDcard = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (isExistSDcard) {
				this.photoPath = YLYApplication.getRootDir() + "/cameraTmp.png";
				Bitmap bmp = loadRotatedBitmap(this.photoPath);
				if(bmp != null) {
					Bitmap photoBmp = cropAndScale(bmp);
					photoSetter.setPendingBitmap(photoBmp);
					photoChanged = true;
					saveBitmapToTmp(photoBmp);
				}
			} else {
				// With no storage, data must be non-null; a cancelled capture does not reach
				// this branch.
				Bundle extras = data.getExtras();
				Bitmap bmp = (Bitmap) extras.get("data");
				if(bmp != null) {
					Bitmap photoBmp = cropAndScale(bmp);
					photoSetter.setPendingBitmap(photoBmp);
					photoChanged = true;
					saveBitmapToTmp(photoBmp);
				}
			}
		} else if(resultCode == android.app.Activity.RESULT_OK) {
			// Reached for any other successful request. Only request 0 is then resolved, as a
			// content URI; other codes go to the superclass alone.
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 0) {
				try {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = getActivity().managedQuery(uri, proj, null, null,
							null);
					String photoPath = null;
					// Without a cursor the URI's own path is used. Otherwise the DATA column of
					// the first row gives the file path.
					if (cursor == null) {
						photoPath = uri.getPath();
					} else {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						photoPath = cursor.getString(column_index);
					}
					Bitmap bmp = loadRotatedBitmap(photoPath);
					if(bmp != null) {
						Bitmap photoBmp = cropAndScale(bmp);
						photoSetter.setPendingBitmap(photoBmp);
						photoChanged = true;
						saveBitmapToTmp(photoBmp);
					}
				} catch (Exception e) {
					// Any failure in resolving or decoding is printed and leaves the pending photo
					// unchanged.
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(getActivity(),"BaominActivity");
		// A new ImageLoader on the application's disk cache is made per fragment, separate from
		// the one getImageLoader returns.
		imageLoader = new ImageLoader(getApp().getDiskCache());
		// getArguments must be non-null here, and BaominActivity always sets it. Missing keys
		// leave these fields null.
		baominList = ((ArrayList) getArguments().getSerializable(
				"baomin"));
		applyInfo = (ApplyInfo) getArguments().getSerializable(
				"other");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container no view is created, so onViewCreated is not called.
		if (container == null) {
			return null;
		}

		RelativeLayout network = (RelativeLayout) inflater.inflate(
				R.layout.fragment_baomin, container, false);

		return network;

	}
	@Override
    public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	@Override
    public void onResume() {
		super.onResume();
		// Resume reports with the two-argument a call, unlike the other screens, which use
		// MobclickAgent.onResume.
		a_2.a(getActivity(),"BaominActivity");
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Button submit = (Button) view.findViewById(R.id.id_submit_settings);
		// These views start invisible and are handed, with the root view, to
		// BaominEnrollClickListener.
		submit.setVisibility(View.INVISIBLE);
		ImageView showPhoto = (ImageView) view.findViewById(R.id.id_show_photo);
		showPhoto.setVisibility(View.INVISIBLE);
		ListView baominListView = (ListView) view
				.findViewById(R.id.id_baomin_list);
		baominListView.setVisibility(View.INVISIBLE);
		
		BaominEnrollClickListener listener = new BaominEnrollClickListener(this, view,submit,showPhoto,baominListView);		
		view.setOnClickListener(listener);	
		
		submit.setOnClickListener(new BaominSubmitClickListener(this));
		if(applyInfo!=null && applyInfo.getBackgroundImageMainUrl()!=null) {
			imageLoader.load(new BaominBackgroundCallback(this, applyInfo.getBackgroundImageMainUrl(), view));
		} else {
			// With no background URL, performClick runs the root's click listener immediately
			// instead of waiting for a tap.
			view.performClick();
		}
	}
}
