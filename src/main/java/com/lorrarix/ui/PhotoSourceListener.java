/*
 * Handles the choice in the photo-source dialog opened by StorageClickListener: index 0 launches
 * the camera with request code 1, and index 1 opens an image picker with request code 0. Results
 * go to the form fragment's onActivityResult, which must tell the two apart by these codes.
 */
package com.lorrarix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lorrarix.app.YLYApplication;

import java.io.File;

final class PhotoSourceListener implements DialogInterface.OnClickListener {

	PhotoSourceListener(final StorageClickListener storageListener) {
		this.storageListener = storageListener;
	}

	@Override
	public final void onClick(DialogInterface dl, int index) {
		switch (index) {
		case 0:
			try {
				Intent i = new Intent(
						"android.media.action.IMAGE_CAPTURE");

				// The output file is requested only when external storage is mounted; otherwise
				// the camera intent carries no output extra.
				if (FieldInfoAdapter.isStorageMounted())
					i.putExtra("output", Uri.fromFile(new File(YLYApplication.getRootDir(),
							"cameraTmp.png")));
				storageListener.adapter.fragment.startActivityForResult(i,
						1);
			} catch (Exception e) {
				Toast.makeText(storageListener.adapter.fragment.getActivity(),
						"请确定您的设备是否具备拍照功能",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			break;

		case 1:
			Intent i = new Intent("android.intent.action.GET_CONTENT");
			i.addCategory("android.intent.category.OPENABLE");
			i.setType("image/*");
			storageListener.adapter.fragment.startActivityForResult(i,
					0);
			break;
		}
	}

	StorageClickListener storageListener;
}
