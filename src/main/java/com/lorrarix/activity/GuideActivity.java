/*
 * Shows a two-page guide in a ViewPager built in code rather than from a layout file. The pages
 * are ImageViews held in the public pages list, and both GuidePagerAdapter and
 * GuidePageChangeListener receive this activity.
 */
package com.lorrarix.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{
    public List pages = new ArrayList();
    ProgressDialog progressDialog;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "GuideActivity");
        ViewPager vpPage=new ViewPager(this);
        vpPage.setOnPageChangeListener(new GuidePageChangeListener(this));
        ImageView page1=new ImageView(this);
        // Only the first page is clickable, and tapping it runs the start listener; the second
        // page has no click handler.
        page1.setClickable(true);
    	page1.setOnClickListener(new GuideStartClickListener(this));
        ImageView page2=new ImageView(this);
        pages.add(page1);
        pages.add(page2);
        // Both pages are in pages before the adapter is attached and the first page is selected.
        vpPage.setAdapter(new GuidePagerAdapter(this));
        vpPage.setCurrentItem(0);
        setContentView(vpPage);	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
