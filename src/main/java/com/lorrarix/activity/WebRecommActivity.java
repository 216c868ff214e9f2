/*
 * Hosts a WebView that loads the "url" extra and exposes native actions to the page through
 * WebViewBridge, which calls onNativeCall with a command name and a callback id. A login request
 * either registers a login broadcast receiver and opens LogonActivity or, when the user is already
 * logged in, starts WebRecommRequestTask. A photo request offers camera or gallery, and
 * onActivityResult turns the chosen image into an EXIF-rotated bitmap that WebRecommUploadTask
 * uploads. The back key walks the web history before finishing, and analytics pause and resume go
 * to both MobclickAgent and TCAgent.
 */
package com.lorrarix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.welrozo.webbridge.NativeCallback;
import com.welrozo.webbridge.WebViewBridge;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebRecommActivity extends BaseActivity implements NativeCallback {
    WebView webView;
    String url;
    Dialog progressDialog;
    WebViewBridge webBridge;
    int jsCallbackId;
    BroadcastReceiver loginReceiver;
    private String photoPath;
    private Handler handler;

    private String cookieScript =
            "function setCookies(cookies) {" +
                    " for (var i in cookies) {" +
                    "var exdate=new Date();" +
                    "exdate.setTime(cookies[i].expire * 1000);" +
                    "document.cookie = cookies[i].key+ \"=\" +escape(cookies[i].value)+ \"; expires=\"+exdate.toGMTString() + \"; path=/\";" +
                    "console.log(document.cookie);" +
                    "}" +
                    "}";


    /**
     * A null bitmap, from a failed decode or a missing thumbnail, is dropped without starting an
     * upload.
     */
    private void uploadPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            WebRecommUploadTask checkBindTask = new WebRecommUploadTask(this, (byte) 0);
            checkBindTask.execute(new Bitmap[]{bitmap});
        }
    }

    /**
     * Creates the file when absent and writes JPEG at quality 70. The stream is closed in finally
     * even when writing fails.
     */
    public static void saveBitmap(Bitmap bitmap, File outPath) {
        FileOutputStream outputStream = null;
        try {
            if (!outPath.exists()) {
                outPath.createNewFile();
            }
            outputStream = new FileOutputStream(outPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
        } catch (IOException e) {
            // a failed save is ignored
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * True only when external storage is mounted. onActivityResult uses it to choose between the
     * camera file and the intent's thumbnail extra.
     */
    protected static boolean hasHeaderBar() {
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the decoded image rotated upright according to its EXIF orientation, or null on any
     * exception or failed decode. Every orientation value other than 90, 180 and 270 rotates by 0
     * degrees.
     */
    private static Bitmap loadRotatedBitmap(String photoPath) {
        try {
            File file = new File(photoPath);


            int rotateDegrees;
            ExifInterface ei = new ExifInterface(file.getAbsolutePath());

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegrees = 270;
                    break;
                default:
                    rotateDegrees = 0;
            }

            Bitmap bitmap = BitmapUtils.decodeFile(photoPath, 132000);
            if (bitmap != null) {
                //rotate
                Matrix mtx = new Matrix();
                mtx.setRotate(rotateDegrees);

                // createBitmap applies the matrix to the whole image, so at 90 or 270 degrees a
                // 400x300 bitmap comes back as 300x400.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, false);
                return newBitmap;

            } else {
                return null;
            }

        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Steps back through the WebView history while any remains, and finishes the activity only
     * when none is left.
     */
    final void navigateBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    final void checkLogin() {
        WebRecommRequestTask requestTask = new WebRecommRequestTask(this, (byte) 0);
        requestTask.execute(new Void[0]);
    }

    @Override
    public final void onNativeCall(final String command, int i) {
        // Overwritten on every call, so only the latest callback id is kept.
        jsCallbackId = i;

        if ("sllNativeLogin".equals(command)) {
            if (!TokenStore.getInstance(this).isLoggedIn()) {
                // One receiver instance is created on first need and reused for later login
                // requests.
                if (loginReceiver == null)
                    loginReceiver = new WebRecommLoginReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.lorrarix.login.LOGIN_BROCAST");
                // Registered before LogonActivity starts, so the receiver is in place when the
                // login broadcast is sent.
                registerReceiver(loginReceiver, intentFilter);
                Intent intent =  new Intent(this, LogonActivity.class);
                startActivity(intent);
            } else {
                checkLogin();
            }
        } else if ("sllNativeTakePhoto".equals(command)) {
            //choose and take
            String items[] = {"相机拍照", "从图库取"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The chosen item is handled by WebRecommImagePickListener, and cancelling goes to
            // WebRecommCancelListener.
            builder.setItems(items, new WebRecommImagePickListener(this))
                    .setOnCancelListener(new WebRecommCancelListener(this))
                    .show();
        }

        // Checked separately from the chain above; any command not named here does nothing.
        if ("sllNativeClose".equals(command)) {
            finish();
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap captured = null;
        Uri selectedImage;
        // Request 1 is the camera. With storage mounted, the full photo is read from cameraTmp.png
        // under the app root dir; otherwise it comes from the "data" extra bitmap.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (hasHeaderBar()) {
                photoPath = YLYApplication.getRootDir() + "/cameraTmp.png";
                captured = loadRotatedBitmap(photoPath);
                uploadPhoto(captured);
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    captured = (Bitmap) extras.get("data");
                    uploadPhoto(captured);
                }
            }
        } else if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            String selectedImagePath;
            // Request 0 is the gallery. The image URI is resolved to a file path through the
            // MediaStore DATA column, falling back to the URI's own path when the query returns no
            // cursor.
            if (requestCode == 0) {
                try {
                    selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null) {
                        selectedImagePath = selectedImage.getPath();
                    } else {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // The path is read from the first row of the cursor.
                        cursor.moveToFirst();
                        selectedImagePath = cursor.getString(columnIndex);
                    }
                    captured = loadRotatedBitmap(selectedImagePath);
                    uploadPhoto(captured);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.onEvent(this,
                "HtmlRecommActivity");

        setContentView(R.layout.html_activity);

        webView = (WebView) findViewById(R.id.webView);

        findViewById(R.id.refresh).setOnClickListener(new WebRecommRefreshListener(this));

        handler = new Handler();



        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pages see the user agent string "android" instead of the WebView default.
        webSettings.setUserAgentString("android");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundResource(android.R.color.background_dark);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        webView.setWebChromeClient(new WebRecommChromeClient(this));
        webView.setWebViewClient(new WebRecommViewClient(this));
        webBridge = new WebViewBridge(this);
        // The bridge is attached before loadUrl, so it is already in place when the first page
        // loads.
        webBridge.attachWebView(webView);
        webView.loadUrl(url);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is always consumed, because navigateBack either goes back one page or finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            consumed = true;
            navigateBack();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        TCAgent.onPause(this);

        // Stops any page load and dismisses the progress dialog. The field is cleared so a later
        // pause does not cancel the same dialog again.
        webView.stopLoading();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TCAgent.onResume(this);

        MobclickAgent.onResume(this);

    }
}
