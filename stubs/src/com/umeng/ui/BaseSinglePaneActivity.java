package com.umeng.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the Umeng example library's single-pane activity: shows the fragment that the
 * subclass makes in onCreatePane() as its only content.
 */
public abstract class BaseSinglePaneActivity extends FragmentActivity {
	protected abstract Fragment onCreatePane();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, onCreatePane()).commit();
		}
	}
}
