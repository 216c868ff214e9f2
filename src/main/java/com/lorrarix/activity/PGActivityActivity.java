/*
 * Finishes at once in landscape. In portrait it adds PGActivityFragment with the intent extras as
 * arguments and logs an analytics event.
 */
package com.lorrarix.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

public class PGActivityActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int orientation = getResources().getConfiguration().orientation;
		if(orientation==Configuration.ORIENTATION_LANDSCAPE){
			this.finish();
		}else{
			// On recreation the fragment manager restores the fragment itself, so adding one only
			// on a fresh start avoids a duplicate.
			if (savedInstanceState == null) {
				PGActivityFragment fragment = new PGActivityFragment();
				fragment.setArguments(getIntent().getExtras());
				
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			}
			MobclickAgent.onEvent(this, "PGActivityActivity");
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
