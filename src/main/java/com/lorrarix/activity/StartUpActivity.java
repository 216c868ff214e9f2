/*
 * Launch screen that starts a version check task on create and holds the steps that can follow it.
 * hasHeaderBar shows an update prompt built from the status, newVersion and updateInfo fields.
 * startDownload closes that prompt and downloads downloadUrl, and installApk opens a downloaded
 * package in the system installer. startMainActivity goes on to the guide or the main screen and
 * copies the bundled district database. The prompt's buttons and the download task are given this
 * activity so they can call back into it.
 */
package com.lorrarix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StartUpActivity extends AddressFormActivity {
	/**
	 * Assigned in onCreate; startMainActivity and installApk read it, so they must not run before
	 * onCreate.
	 */
	SharedPreferences prefs;
	private long startTime = 0;
	private AlertDialog updateDialog;
	
	String status;
	String newVersion;
	String updateInfo;
	String downloadUrl;

	// The first launch opens the guide (which leads on to the main screen) and records the "guide" flag
	void startMainActivity() {
		if (prefs.contains("guide")) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, GuideActivity.class));
			prefs.edit().putString("guide", "guide").commit();
		}
		finish();
		// finish() does not end this method, so the copy still runs on the calling thread after
		// the next screen has been started.
		copyDistrictDb();
	}

	void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		// Removing the "guide" flag makes the first launch after the update show the guide again.
		prefs.edit().remove("guide").commit();
		finish();
	}

	final void copyDistrictDb() {
		File dbFile = null;
		try {
			dbFile = new File(YLYApplication.getDatabaseDir(), "district.db");
			// Copied only once; an existing file is never replaced, and one left partly written
			// after an IOException is deleted so a later launch copies it again.
			if (!dbFile.exists()) {
				dbFile.createNewFile();
				InputStream is = getApplicationContext().getAssets().open("district.db");
				FileOutputStream fos = new FileOutputStream(dbFile);
				// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) != -1) {
					for (int i = 0; i < length; i++) {
						fos.write(buffer[i]);
					}
				}
				is.close();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (dbFile != null) {
				dbFile.delete();
			}
		}
	}

	protected final void hasHeaderBar() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// A status of "stop", in any letter case, gives a title saying this version has expired
		// and should be updated now, with no release notes. Any other status, including null or
		// empty, shows the new version number and the update contents.
		if(!TextUtils.isEmpty(status) && status.equalsIgnoreCase("stop")) {
			b.setTitle("您当前的版本已过期，如果继续使用有些功能将无法使用，请立即更新!");
		} else {
			b.setTitle("发现新版摇乐摇,版本号" + newVersion + ",是否进行更新?");
			b.setMessage("更新内容:\n" + updateInfo);
		}
		// "Update now" goes to StartUpRetryListener and "Later" goes to StartUpExitListener, both
		// given this activity.
		b.setPositiveButton("立即更新",new StartUpRetryListener(this));
		b.setNegativeButton("下次再说",new StartUpExitListener(this));
		updateDialog = b.create();
		// A tap outside the dialog does not close it, so the user has to pick a button.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	protected final void startDownload() {
		// Checked first because the prompt may never have been created or may already be closed.
		if(updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		ApkDownloadTask2 task = new ApkDownloadTask2(this);
		task.execute(downloadUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		setContentView(R.layout.start_up);
		a_2.c(this);
		MobclickAgent.onEvent(this, "StartUpActivity");
		a_2.a();

		// Assigned before the version check task starts.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		((YLYApplication) getApplication()).initPushService();
		new StartUpVersionCheckTask(this).execute();
		
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

}
