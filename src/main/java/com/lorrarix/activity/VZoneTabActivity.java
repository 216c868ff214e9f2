/*
 * Shows one variety zone as four FragmentTabHost tabs: a question group, a poll group, a feed and
 * a topic timeline. The zone comes from the "vzone" parcelable extra and the program id from
 * "programid", and each tab's arguments bundle carries the zone's background URL. onCreate builds
 * the indicator views into tabViews, adds the tabs, starts LoadEpgTask and loads the background
 * image. onTabChanged then keeps the marker image visible only on the selected tab. A static
 * helper builds the upgrade-to-VIP dialog, and analytics events and pause/resume go to
 * MobclickAgent.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.VarietyZone;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import android.support.v4.app.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;

public class VZoneTabActivity extends BaseFragmentActivity implements
        TabHost.OnTabChangeListener {

    VarietyZone varietyZone;
    String programId;
    private Handler handler;
    private FragmentTabHost tabHost;
    /**
     * Indicator views indexed by tab position: slot i belongs to the i-th tab added, which
     * onTabChanged relies on when it indexes by getCurrentTab().
     */
    private View[] tabViews = new View[4];

    private ImageLoader loader;
    /**
     * Arguments for the timeline tab; onCreate reuses an existing bundle and creates one only when
     * this is null.
     */
    Bundle tabBundle;

    // Asks the user to upgrade to VIP; the listener runs when the upgrade button is pressed
    static void showUpgradeVipDialog(VZoneTabActivity activity, String message, View.OnClickListener listener) {
        // The dialog background is decoded from a drawable resource on each call.
        View view = activity.getLayoutInflater().inflate(R.layout.joindialog, null);
        view.findViewById(R.id.content)
                .setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeResource(activity.getResources(), R.drawable.joindialog_bg)));
        ((TextView) view.findViewById(R.id.attitle)).setText("温馨提示");
        ((TextView) view.findViewById(R.id.jointext)).setText(message);
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(view);
        // Outside touches don't dismiss the dialog. The confirm and close buttons each receive the
        // dialog so their listeners can act on it.
        dialog.setCanceledOnTouchOutside(false);
        Button button = (Button) view.findViewById(R.id.confirm);
        button.setText("立即升级为VIP");
        button.setOnClickListener(new DismissThenClickListener2(activity, dialog, listener));
        ((Button) view.findViewById(R.id.closebtn)).setOnClickListener(new DismissAndFinishListener(activity, dialog));
        dialog.show();
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs each time this instance is garbage-collected.
        com.tencent.mm.sdk.platformtools.Log.d("VZoneTabActivity", "GCed!");
        super.finalize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vzonetab_activity);

        // varietyZone must be non-null, because every tab bundle and the title below dereference
        // it.
        varietyZone = getIntent().getParcelableExtra("vzone");
        programId = getIntent().getStringExtra("programid");

        handler = new ActivityHandler(this);
        setLeftButton(new VipCheckClickListener(this));
        setRightButton(R.drawable.header_button_celebrity, new OpenStarweiboListener(this));

        // set up tabhost
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(),
                R.id.realtabcontent);
        tabHost.setOnTabChangedListener(this);
        LayoutInflater li = getLayoutInflater();
        // Inflated out of order, but the views are attached to tabs in add order 0, 1, 2, 3, so
        // each index matches its tab position.
        tabViews[2] = li.inflate(R.layout.tab, null); // ye gao
        ((TextView)tabViews[2].findViewById(R.id.title)).setText("预告");
        ((ImageView)tabViews[2].findViewById(R.id.unread)).setVisibility(View.INVISIBLE);
        tabViews[0] = li.inflate(R.layout.tab, null); // da ti
        ((TextView)tabViews[0].findViewById(R.id.title)).setText("问答");
        ((ImageView)tabViews[0].findViewById(R.id.unread)).setVisibility(View.VISIBLE);
        tabViews[1] = li.inflate(R.layout.tab, null); // jing cai
        ((TextView)tabViews[1].findViewById(R.id.title)).setText("投票");
        ((ImageView)tabViews[1].findViewById(R.id.unread)).setVisibility(View.INVISIBLE);
        tabViews[3] = li.inflate(R.layout.tab, null); // cai lou
        ((TextView)tabViews[3].findViewById(R.id.title)).setText("踩楼");
        ((ImageView)tabViews[3].findViewById(R.id.unread)).setVisibility(View.INVISIBLE);
        Bundle daTiBundle = new Bundle();
        // Both group tabs use GroupActivityFragment and differ only by the group id and the
        // fragment class name passed as strings in their bundle.
        daTiBundle.putString("group_activity_id", varietyZone.getQuestionGroupActivityId());
        daTiBundle.putString("group_activity_class", CircleQuestionActivityFragment.class.getName());
        daTiBundle.putString("bgimage", varietyZone.getBackgroundUrl());
        // The static flag is reset before the first GroupActivityFragment tab is added, since a
        // static field keeps its value across instances of this activity.
        GroupActivityFragment.viewCreated = false;
        tabHost.addTab(
                tabHost.newTabSpec("DaTi")
                        .setIndicator(tabViews[0]),
                GroupActivityFragment.class, daTiBundle);

        Bundle tpBundle = new Bundle();
        tpBundle.putString("group_activity_id", varietyZone.getPollGroupActivityId());
        tpBundle.putString("group_activity_class", PollActivityFragment.class.getName());
        tpBundle.putString("bgimage", varietyZone.getBackgroundUrl());
        tabHost.addTab(
                tabHost.newTabSpec("JingCai")
                        .setIndicator(tabViews[1]),
                GroupActivityFragment.class, tpBundle);

        Bundle feedBundle = new Bundle();
        feedBundle.putString("programid", programId);
        feedBundle.putString("bgimage", varietyZone.getBackgroundUrl());
        tabHost.addTab(
                tabHost.newTabSpec("Yugao")
                        .setIndicator(tabViews[2]),
                TvFeedWaterfallFragment.class, feedBundle);

        if (tabBundle==null) {
            tabBundle = new Bundle();
        }
        tabBundle.putString("bgimage", varietyZone.getBackgroundUrl());
        tabHost.addTab(
                tabHost.newTabSpec("CaiLou")
                        .setIndicator(tabViews[3]),
                TopicTimelineFragment.class, tabBundle);

        // Started with no arguments, after all four tabs exist.
        new LoadEpgTask(this).execute(new String[0]);

        TabWidget tabW = tabHost.getTabWidget();
        tabW.setDividerDrawable(null);
        tabW.setBackgroundResource(R.drawable.ad_bar_background);

        setTitleText(varietyZone.getTopicText());

        MobclickAgent.onEvent(this,
                "VZoneTabActivity");

        loader = getImageLoader();
        // The background is requested only when the zone has a URL, and the callback receives that
        // same URL.
        if (varietyZone.getBackgroundUrl()!=null)
            loader.load(new BackgroundImageCallback4(this, varietyZone.getBackgroundUrl()));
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


    @Override
    public void onTabChanged(String tabId) {
        com.tencent.mm.sdk.platformtools.Log.i(this.getClass().getSimpleName(), tabId + "selected");
        // Clears the marker on all four slots first, so at most one stays visible.
        for (int i=0; i<=3; i++) {
            ImageView unread = (ImageView) tabViews[i].findViewById(R.id.unread);
            if (unread!=null)
                unread.setVisibility(View.INVISIBLE);
        }
        int current = tabHost.getCurrentTab();
        // The range check keeps the index within the four slots of tabViews.
        if (current <= 3 && current >= 0) {
            ImageView unread = (ImageView) tabViews[current]
                    .findViewById(R.id.unread);
            if (unread!=null) {
                unread.setVisibility(View.VISIBLE);
            }
        }

        // The tab id (DaTi, JingCai, Yugao or CaiLou) is reported as the analytics event name.
        MobclickAgent.onEvent(this, tabId);

    }

}
