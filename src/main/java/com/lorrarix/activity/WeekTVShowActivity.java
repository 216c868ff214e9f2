/*
 * Activity showing one channel's program schedule across seven day tabs, starting from yesterday.
 * onCreate gathers the seven tab layouts and their date and weekday text views into parallel
 * lists, then hasHeaderBar fills the labels and builds the date boundaries. Tapping a tab calls
 * selectTab, which sets the start and end date strings for that day, starts WeekTVShowLoadTask
 * from offset zero and restyles the tabs. Loaded programs are shown through an EpgAdapter over the
 * items list.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.EPG;
import com.lorrarix.ui.EpgAdapter;
import com.welrozo.image.BitmapUtils;
import com.welrozo.restclient.ServerClock;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekTVShowActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Month-day labels for the seven tabs, yesterday first.
	 */
	private List dateLabels = new ArrayList();
	/**
	 * Weekday names in the same order as dateLabels.
	 */
	private List weekdayLabels = new ArrayList();
	/**
	 * Eight day boundaries, from yesterday to six days ahead; tab n covers dates n to n+1.
	 */
	private List dates = new ArrayList();
	private List weekdayViews = new ArrayList();
	private List dateViews = new ArrayList();
	/**
	 * selectTab resets this to 1, which makes the load offset 0.
	 */
	private int pageIndex = 1;
	ListView listView;
	/**
	 * -1 when the intent carries no channelid, in which case no tab is selected on create.
	 */
	int channelId;
	private List tabLayouts = new ArrayList();
	private String channelName;
	List<EPG> items = new ArrayList<EPG>();
	EpgAdapter adapter;
	/**
	 * Slash-separated year/month/day format used for the startDate and endDate query strings.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	String startDate;
	String endDate;
	/**
	 * Selects tab n and reloads its schedule; dates.get(n+1) needs n+1 to fall within the eight
	 * boundaries, so n runs from 0 to 6.
	 */
	private void selectTab(int n){
		startDate = dateFormat.format(dates.get(n));
		endDate = dateFormat.format(dates.get(n+1));		
		pageIndex = 1;
		// With pageIndex reset to 1, the offset passed is (1 - 1) * 100 = 0.
		new WeekTVShowLoadTask(this, (byte) 0).execute(new Integer[] { (pageIndex - 1) * 100 });
		for(int i = 0; i < tabLayouts.size(); i++){
			// The chosen tab gets the selected background, white weekday text and a visible date;
			// every other tab gets the normal background and a date set to INVISIBLE, which keeps
			// its space in the layout.
			if(i == n){
				((LinearLayout) tabLayouts.get(i)).setBackgroundResource(R.drawable.weekleft_selected);
				((TextView)weekdayViews.get(i)).setTextColor(Color.WHITE);
				((TextView)dateViews.get(i)).setVisibility(View.VISIBLE);				
			}else{
				((LinearLayout) tabLayouts.get(i)).setBackgroundResource(R.drawable.weekleft_normal);
				((TextView)dateViews.get(i)).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Builds the tab labels and date boundaries from ServerClock's current time. It must run after
	 * dateViews and weekdayViews hold all seven views, because it indexes them.
	 */
	private void hasHeaderBar() {
		Date today = new Date(ServerClock.currentTimeMillis(ApiClient.class));
		long lastdate = today.getTime();
		SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
		
		for(int i = -1; i < 6; i++){
			// Offsets are whole days in milliseconds; the largest, 6 * 86,400,000 = 518,400,000,
			// still fits in an int, so the int product does not overflow.
			Date date = new Date(lastdate + (i * 24 * 60 * 60 * 1000));
			String dayStr = dayFormat.format(date);
			dateLabels.add(dayStr);
			
			String weekday = "";
			Date mDate = new Date(today.getTime() + (i * 24 * 60 * 60 * 1000));
			// getDay returns 0 for Sunday through 6 for Saturday, matching the cases below.
			int day = mDate.getDay();
			switch(day){
			case 0:
				weekday = "星期日";
				break;
			case 1:
				weekday = "星期一";
				break;
			case 2:
				weekday = "星期二";
				break;
			case 3:
				weekday = "星期三";
				break;
			case 4:
				weekday = "星期四";
				break;
			case 5:
				weekday = "星期五";
				break;
			case 6:
				weekday = "星期六";
				break;
			}
			weekdayLabels.add(weekday);
		}
		
		for(int i = 0; i < 7; i++){
			((TextView)dateViews.get(i)).setText((CharSequence) dateLabels.get(i));
			// Weekday text is set only on tabs 3 to 6; tabs 0 to 2 keep the text they already
			// have.
			if(i > 2){
				((TextView)weekdayViews.get(i)).setText((CharSequence) weekdayLabels.get(i));
			}
		}
		
		// 从昨天起的8个日期，相邻两个日期构成一个标签页的查询区间
		for(int i = -1; i < 7; i++){
			dates.add(new Date(lastdate + (i * 24 * 60 * 60 * 1000)));
		}
		// The default range is tab 1: from today's boundary to tomorrow's.
		startDate = dateFormat.format(dates.get(1));
		endDate = dateFormat.format(dates.get(2));
	}
	@Override
	public void onClick(View v) {
		// Each of the seven tab layouts maps to its index in tabLayouts.
		switch(v.getId()){
		case R.id.timebar1_layout:
			selectTab(0);
			break;
		case R.id.timebar2_layout:
			selectTab(1);
			break;
		case R.id.timebar3_layout:
			selectTab(2);
			break;
		case R.id.timebar4_layout:
			selectTab(3);
			break;
		case R.id.timebar5_layout:
			selectTab(4);
			break;
		case R.id.timebar6_layout:
			selectTab(5);
			break;
		case R.id.timebar7_layout:
			selectTab(6);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.tvshowweek);
		MobclickAgent.onEvent(this,"WeekTVShowActivity");
		Intent intent = getIntent();
		channelId = intent.getIntExtra("channelid", -1);
		channelName = intent.getStringExtra("channelname");
		
		View titleBarLayout = findViewById(R.id.titlebar_layout);
		titleBarLayout.setBackgroundDrawable(new BitmapDrawable(
				BitmapUtils.decodeResource(getResources(), R.drawable.tvshowbg)));	
		bindBackButton();
		setTitleText(channelName);
		LinearLayout tab1 = (LinearLayout) this.findViewById(R.id.timebar1_layout);
		LinearLayout tab2 = (LinearLayout) this.findViewById(R.id.timebar2_layout);
		LinearLayout tab3 = (LinearLayout) this.findViewById(R.id.timebar3_layout);
		LinearLayout tab4 = (LinearLayout) this.findViewById(R.id.timebar4_layout);	
		LinearLayout tab5 = (LinearLayout) this.findViewById(R.id.timebar5_layout);
		LinearLayout tab6 = (LinearLayout) this.findViewById(R.id.timebar6_layout);
		LinearLayout tab7 = (LinearLayout) this.findViewById(R.id.timebar7_layout);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);			
		tab4.setOnClickListener(this);
		tab5.setOnClickListener(this);
		tab6.setOnClickListener(this);
		tab7.setOnClickListener(this);
		
		// The order in tabLayouts, dateViews and weekdayViews must match the tab index used by
		// onClick and selectTab.
		tabLayouts.add(tab1);
		tabLayouts.add(tab2);
		tabLayouts.add(tab3);
		tabLayouts.add(tab4);
		tabLayouts.add(tab5);
		tabLayouts.add(tab6);
		tabLayouts.add(tab7);
		
		TextView dateView1 = (TextView) tab1.findViewById(R.id.date01);
		TextView dateView2 = (TextView) tab2.findViewById(R.id.date02);
		TextView dateView3 = (TextView) tab3.findViewById(R.id.date03);
		TextView dateView4 = (TextView) tab4.findViewById(R.id.date04);
		TextView dateView5 = (TextView) tab5.findViewById(R.id.date05);
		TextView dateView6 = (TextView) tab6.findViewById(R.id.date06);
		TextView dateView7 = (TextView) tab7.findViewById(R.id.date07);
		
		dateViews.add(dateView1);
		dateViews.add(dateView2);
		dateViews.add(dateView3);
		dateViews.add(dateView4);		
		dateViews.add(dateView5);
		dateViews.add(dateView6);
		dateViews.add(dateView7);
		
		TextView weekdayView1 = (TextView) tab1.findViewById(R.id.week01);
		TextView weekdayView2 = (TextView) tab2.findViewById(R.id.week02);
		TextView weekdayView3 = (TextView) tab3.findViewById(R.id.week03);
		TextView weekdayView4 = (TextView) tab4.findViewById(R.id.week04);
		TextView weekdayView5 = (TextView) tab5.findViewById(R.id.week05);
		TextView weekdayView6 = (TextView) tab6.findViewById(R.id.week06);
		TextView weekdayView7 = (TextView) tab7.findViewById(R.id.week07);
		
		weekdayViews.add(weekdayView1);
		weekdayViews.add(weekdayView2);
		weekdayViews.add(weekdayView3);
		weekdayViews.add(weekdayView4);
		weekdayViews.add(weekdayView5);
		weekdayViews.add(weekdayView6);
		weekdayViews.add(weekdayView7);
	    				
		listView = (ListView)findViewById(R.id.activity_show_listView);	
		listView.setDivider(null);		
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The adapter is bound to the items list before any load starts.
		adapter = new EpgAdapter(this, items);
		listView.setAdapter(adapter);
		// Labels are filled only after every view list is built, since hasHeaderBar indexes them.
		hasHeaderBar();	
		if(channelId != -1){
			// The activity opens on tab 1, today, only when a channel id was passed.
			selectTab(1);
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// The analytics session pause and resume are paired with the matching lifecycle callbacks.
		MobclickAgent.onPause(this);

	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
