/*
 * Shows an about screen whose version label is filled from the package manager, records analytics
 * on create, pause and resume, and closes through the back control.
 */
package com.lorrarix.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends AddressFormActivity {
    
	
	private TextView versionView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"AboutActivity");
		setContentView(R.layout.about);
		versionView = (TextView) findViewById(R.id.id_version);
		
		// Flags 0 request no extra package data, and only versionName is read. If the fixed
		// package name is not installed, the exception is printed and the label keeps its layout
		// text.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.lorrarix",0);
			versionView.setText(info.versionName);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		findViewById(R.id.id_back).setOnClickListener(
				new CloseClickListener(this));
		
	}
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
	
	
}
