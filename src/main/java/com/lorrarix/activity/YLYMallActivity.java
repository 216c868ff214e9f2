/*
 * Mall activity that shows the user's bean count from the allhappybean intent extra above a paged
 * goods list. onCreate sets the title, a right icon handled by MyGoodsClickListener, and an
 * XListView with a GoodItemAdapter over items, then starts PrizeListTask2. onRefresh resets page
 * to 1 and onLoadMore advances it before starting the same task.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.ui.GoodItemAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YLYMallActivity extends BaseActivity implements XListViewListener {
	
	XListView listView; 
	GoodItemAdapter adapter;
	int page = 1;
	private final int pageSize = 24;
	List items = new ArrayList();
	private TextView beanCountView;
	private int beanCount;
	boolean hasMore = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"YLYMallActivity");
        setContentView(R.layout.ylymall);

        bindBackButton();
        setTitleText("快乐豆大商城");
        setRightIcon(R.drawable.mygoodbtn, new MyGoodsClickListener(this));
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so the text then shows zero beans.
        beanCount = intent.getIntExtra("allhappybean", 0);
        RelativeLayout beanCountLayout = (RelativeLayout)findViewById(R.id.oval_layout);
        beanCountView = (TextView) beanCountLayout.findViewById(R.id.oval_content_tv);
        beanCountView.setText("我现有" + beanCount + "枚快乐豆");
        
		 listView = (XListView) findViewById(R.id.listView);
		 listView.setPullRefreshEnable(false);
		 listView.setPullLoadEnable(false);
		 listView.setXListViewListener(this);
		 listView.setDivider(null);
	     listView.setHeaderDividersEnabled(false);
		 listView.setFooterDividersEnabled(false);
		 // The item click listener is cleared; item clicks are not handled through the list here.
		 listView.setOnItemClickListener(null);
	     adapter = new GoodItemAdapter(this, items);
	     listView.setAdapter(adapter);
	     // The first load starts only after the adapter is bound to the list.
	     new PrizeListTask2(this, (byte) 0).execute(new Void[0]);		 
    }
	@Override
	public final void onRefresh() {
		page = 1;
		new PrizeListTask2(this, (byte) 0).execute(new Void[0]);
	}
	@Override
	public final void onLoadMore() {
		page++;
		new PrizeListTask2(this, (byte) 0).execute(new Void[0]); 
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
