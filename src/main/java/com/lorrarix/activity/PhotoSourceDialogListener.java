/*
 * Handles the three-item photo source dialog of the posting screen. Item 0 opens the camera, item
 * 1 opens the image picker and item 2 opens the puzzle screen. Each is started for a result with
 * its own request code (1, 0 and 100), so the results can be told apart. Any other position does
 * nothing.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lorrarix.app.YLYApplication;

import java.io.File;

final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final PostMsgActivity activity;

    PhotoSourceDialogListener(PostMsgActivity postMsgActivity1) {
        super();
        this.activity = postMsgActivity1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        switch (position) {
            case 0:
                // Without an app that handles image capture, startActivityForResult throws. The
                // catch turns that into a toast instead of a crash.
                try {
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Only when hasExternalStorage() is true is the camera told to write to
                    // cameraTmp.png in the app root directory. Otherwise the result comes back
                    // through the returned intent.
                    if (PostMsgActivity.hasExternalStorage()) {
                        File tempImageFile = new File(YLYApplication.getRootDir(), "cameraTmp.png");
                        Uri tempImageUri = Uri.fromFile(tempImageFile);
                        cameraIntent.putExtra("output", tempImageUri);
                    }
                    this.activity.startActivityForResult(cameraIntent, 1);
                } catch (Exception e) {
                    Toast.makeText(this.activity, "请确定您的设备是否具备拍照功能", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                return;
            case 1:
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                this.activity.startActivityForResult(intent, 0);
                return;
            case 2:
                Intent puzzleTogether = new Intent(this.activity, PuzzleActivity.class);
                this.activity.startActivityForResult(puzzleTogether, 100);
                return;
        }
    }
}
