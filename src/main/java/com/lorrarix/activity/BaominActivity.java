/*
 * Hosts BaominFragment in portrait. It titles the screen with the ApplyInfo name from the intent
 * extras and passes those extras on with closeActivityOnBack set to true.
 */
package com.lorrarix.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.lorrarix.R;
import com.lorrarix.bean.ApplyInfo;

public class BaominActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baomin);
		showBackButton();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			finish();
			return;
		}
		if (savedInstanceState == null) {
			BaominFragment frag = new BaominFragment();
			Bundle args = getIntent().getExtras();
			if(args == null)
			{
				args = new Bundle();
			}
			
			// The "other" extra must hold an ApplyInfo. Without it applyInfo is null and getName
			// throws, which also happens when extras were absent and an empty Bundle was made
			// above.
			ApplyInfo applyInfo = (ApplyInfo) args.getSerializable("other");
        	setTitleText(applyInfo.getName());
			args.putBoolean("closeActivityOnBack", true);
			frag.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, frag).commit();
		}
	}

}
