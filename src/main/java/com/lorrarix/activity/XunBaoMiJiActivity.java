/*
 * Activity listing records for a time window from now to three days ahead, 50 per page. onCreate
 * formats both bounds once, sets up the XListView with a TimeRangeListAdapter, and starts
 * LoadMiJiTask with start, end, offset and page size as strings. onRefresh and onLoadMore reuse
 * the same bounds with a new page.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.ui.TimeRangeListAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class XunBaoMiJiActivity extends BaseActivity implements XListViewListener {


	/**
	 * Both bounds are fixed in onCreate, so later pages and refreshes query the same window even
	 * after time passes.
	 */
	private String endTime;
	private String startTime;
	XListView listView;
	int page = 1;
	private final int pageSize = 50;
	List records = new ArrayList();
	TimeRangeListAdapter adapter;
	boolean hasMore = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this,"XunBaoMiJiActivity");
		setContentView(R.layout.xunbaomiji);
		View t = findViewById(
				R.id.xunbao_mi_ji_title_bar);
		t.setBackgroundDrawable(new BitmapDrawable(
				BitmapUtils.decodeResource(getResources(), R.drawable.adhudong_bg)));
		listView = (XListView) findViewById(R.id.listView);
		 listView.setPullRefreshEnable(false);
		 listView.setPullLoadEnable(false);
		 listView.setXListViewListener(this);
		 listView.setDivider(this.getResources().getDrawable(R.drawable.miji_divider));
	     listView.setHeaderDividersEnabled(false);
		 listView.setFooterDividersEnabled(false);
	     findViewById(R.id.close_btn).setOnClickListener(new MiJiFinishListener(this));
	     adapter = new TimeRangeListAdapter(this, records);
	     listView.setAdapter(adapter);	  
	     Calendar cal = Calendar.getInstance();
	     // Formats to the second in the device's default time zone.
	     SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	     
	     startTime = dateFormat.format(cal.getTime());	     
	     // Adding 3 days rolls over month ends, for example from the 30th of a 30-day month to the
	     // 3rd of the next.
	     cal.add(Calendar.DAY_OF_MONTH, 3);
	     endTime = dateFormat.format(cal.getTime());	     	     
	     // The offset is (page - 1) * pageSize: page 1 gives 0 and page 3 gives 100, each with a
	     // limit of 50.
	     new LoadMiJiTask(this).execute(new String[] { startTime, endTime, String.valueOf((page-1) * pageSize),
	    		 String.valueOf(pageSize) });
	}
	@Override
	public final void onRefresh() {
		page = 1;
		new LoadMiJiTask(this).execute(new String[] { startTime, endTime, String.valueOf((page-1) * pageSize),
	    		 String.valueOf(pageSize) });
	}
	@Override
	public final void onLoadMore() {
		// page is advanced first, so the offset moves past rows already requested, for example
		// from 0 to 50.
		page++;
		new LoadMiJiTask(this).execute(new String[] { startTime, endTime, String.valueOf((page-1) * pageSize),
	    		 String.valueOf(pageSize) });
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}    
}
