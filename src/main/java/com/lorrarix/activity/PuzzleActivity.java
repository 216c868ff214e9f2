/*
 * Lets the user fill a 2x2 grid with four pictures from the gallery, each slot started under its
 * own index as the request code. Each picked image is decoded at reduced size, shown in its slot,
 * then scaled to 130x110 and drawn into a 260x220 bitmap at its grid cell. OK returns that bitmap
 * under the "img" bundle and "result" key only after all four slots are picked, and cancel returns
 * RESULT_CANCELED.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PuzzleActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Index i holds slot i, which is also the request code used to pick its picture.
	 */
	private ImageView[] imageViews;
	private ImageButton okButton;
	private ImageButton cancelButton;
	Canvas canvas;
	/**
	 * 260x220 is two columns of 130 by two rows of 110; canvas draws straight into it.
	 */
	Bitmap puzzleBitmap;
	private boolean [] picked;

	/**
	 * A bounds-only pass reads the size, then the scale doubles while both halved sides stay at
	 * least 400. For 3264x2448 the scale goes to 2 and then 4, stops because 2448/4/2 = 306, and
	 * the image decodes at about 816x612. Returns null only when the file is missing.
	 */
	private Drawable loadScaledDrawable(File imageFile) {
		Drawable d = null;
		try {
			// Check dimensions
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			InputStream stream = new FileInputStream(imageFile);
			BitmapFactory.decodeStream(stream, null, opts);
			// Calculate inSampleSize
			int scale = 1;
			while ((opts.outWidth / scale / 2 >= 400)
					&& (opts.outHeight / scale / 2 >= 400)) {
				scale *= 2;
			}
			// Decode bitmap with inSampleSize set
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			stream = new FileInputStream(imageFile);
			Bitmap b = BitmapFactory.decodeStream(stream, null, o2);
			ImageView img = new ImageView(this);
			img.setImageBitmap(b);
			d = img.getDrawable();
		} catch (FileNotFoundException e) {
		}
		return d;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent is checked first because a picker may return OK with no data.
		if (resultCode == RESULT_OK && data != null) {
			Uri i = data.getData();
			final String[] filePathColumns = { MediaStore.Images.Media.DATA };
			Cursor c = getContentResolver().query(i, filePathColumns, null, null, null);
			// A missing cursor, row or data column leaves the slot unpicked.
			if (c == null)
				return;
			String pickedPhotoPath = null;
			int columnIndex = c.getColumnIndex(filePathColumns[0]);
			if (columnIndex >= 0 && c.moveToFirst())
				pickedPhotoPath = c.getString(columnIndex);
			c.close();
			// The path is checked before it is used to build the File.
			if (pickedPhotoPath == null)
				return;
			Drawable q = loadScaledDrawable(new File(pickedPhotoPath));
			if (q == null)
				return;
			// The slot counts as picked only after its image has loaded.
			picked[requestCode] = true;
			imageViews[requestCode].setImageDrawable(q);
			// 缩放
			imageViews[requestCode].setDrawingCacheEnabled(true);
			// The drawing cache snapshots the view as drawn, so the scaled cell matches what the
			// slot shows.
			Bitmap rb = imageViews[requestCode].getDrawingCache();
			imageViews[requestCode].setDrawingCacheEnabled(true);
			Bitmap mb = Bitmap.createScaledBitmap(rb, 130, 110, true);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Even codes go in column 0 and odd codes in column 1, and codes 2 and 3 go in the
			// second row, so code 3 lands at (130, 110).
			canvas.drawBitmap(mb, (requestCode % 2) * 130, (requestCode / 2) * 110,
					null);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.pic_1_upload:
			// All four slot buttons launch the same picker and differ only in the request code.
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, 0);
			break;
		case R.id.pic_2_upload:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, 1);
			break;
		case R.id.pic_3_upload:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, 2);
			break;
		case R.id.pic_4_upload:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, 3);
			break;
		case R.id.OKbutton:
			// OK
			if (picked[0] && picked[1] && picked[2] && picked[3]) {
				Intent i = new Intent();
				Bundle bd = new Bundle();
				bd.putParcelable("result", puzzleBitmap);
				i.putExtra("img", bd);
				PuzzleActivity.this.setResult(RESULT_OK, i);
				finish();
			} else {
				ToastUtils.show(this,
						"请选择全4张照片");
			}
			break;
		case R.id.CANbutton:
			// cancel
			PuzzleActivity.this.setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzleactivity);
		imageViews = new ImageView[4];
		picked = new boolean [4];
		for(int i =0;i<=3;i++){
			picked[i] = false;
		}
		imageViews[0] = (ImageView) findViewById(R.id.pic_1_upload);
		imageViews[1] = (ImageView) findViewById(R.id.pic_2_upload);
		imageViews[2] = (ImageView) findViewById(R.id.pic_3_upload);
		imageViews[3] = (ImageView) findViewById(R.id.pic_4_upload);
		okButton = (ImageButton) findViewById(R.id.OKbutton);
		okButton.setOnClickListener(this);
		cancelButton = (ImageButton) findViewById(R.id.CANbutton);
		cancelButton.setOnClickListener(this);
		for (int i = 0; i <= 3; i++) {
			imageViews[i].setOnClickListener(this);
		}
		// The bitmap must exist before any result arrives, because onActivityResult draws into it
		// through canvas.
		puzzleBitmap = Bitmap.createBitmap(260, 220, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(puzzleBitmap);
	}
}
