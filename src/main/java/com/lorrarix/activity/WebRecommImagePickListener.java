/*
 * Handles the photo-source dialog for WebRecommActivity. Item 0 starts the camera with request
 * code 1, item 1 starts the system image picker with request code 0, and any other item does
 * nothing.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lorrarix.app.YLYApplication;

import java.io.File;

final class WebRecommImagePickListener implements DialogInterface.OnClickListener {
	final WebRecommActivity activity;

	WebRecommImagePickListener(final WebRecommActivity webRecommActivity) {
		this.activity = webRecommActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			try {
				// 调用系统拍照功能
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera is given cameraTmp.png under the app root as its output file only
				// when hasHeaderBar() returns true; otherwise no output URI is set.
				if (WebRecommActivity.hasHeaderBar()) {
					Uri uri = Uri.fromFile(new File(
							YLYApplication.getRootDir(), "cameraTmp.png"));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				}
				activity.startActivityForResult(intent, 1);
			} catch (Exception e) {
				Toast.makeText(activity, "请确定您的设备是否具备拍照功能",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
			break;
		case 1: {
			// 选择系统图库中的图片
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 0);
		}
			break;
		default:
			break;
		}
	}
}
