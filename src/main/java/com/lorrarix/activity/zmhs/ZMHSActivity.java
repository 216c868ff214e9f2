/*
 * Builds a tabbed screen from the ZMHSInfo in the launching intent, with one tab for each optional
 * piece of content the info carries: meidi, yaoyiyao, baoyibao, miaoyimiao, 4group, poll, baomin,
 * webpage and status. onCreate makes two passes over the same conditions. The first inflates
 * indicator views in display order and records in tabIndexes where each slot's view landed. The
 * second adds the tabs in that same order with their argument Bundles. Because both passes follow
 * one order, a tab's position in the host equals its index in tabViews, and onTabChanged relies on
 * this to move the corner mark.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.activity.BaominFragment;
import com.lorrarix.activity.BaseFragmentActivity;
import com.lorrarix.activity.FourPollGroupActivityFragment;
import com.lorrarix.activity.GroupActivityFragment;
import com.lorrarix.activity.HtmlviewFragment;
import com.lorrarix.activity.MYMFragment;
import com.lorrarix.activity.PollActivityFragment;
import com.lorrarix.activity.TopicDetailFragment;
import com.lorrarix.activity.TopicTimelineFragment;
import com.lorrarix.activity.TvFeedWaterfallFragment;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.bean.DynamicObject;
import com.lorrarix.bean.ZMHSInfo;
import com.tencent.mm.sdk.platformtools.Log;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import android.support.v4.app.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;

public class ZMHSActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {
    /**
     * Nine slots cover every tab this screen can add, so there are at most nine tabs and tabCount
     * stays within this bound; both arrays are sized from it.
     */
    private int                  maxTabs    = 9;
    /**
     * Maps a fixed slot to the position of its tab view in tabViews, or -1 if that content is
     * absent. Slots are 0 shake or baoyibao first tab, 1 second shake or timeline tab, 2 mym,
     * 3 four-group, 4 poll, 5 vote, 6 apply, 7 html, 8 status.
     */
    int[]                        tabIndexes = new int[maxTabs];
    /**
     * Arguments for the baomin tab, created empty in onCreate and given to the tab host while
     * LoadApplyInfoTask runs.
     */
    Bundle                       applyArgs;
    private Handler              handler;
    /**
     * Arguments for the yaoyiyao tab, created in the first pass and filled in the second under the
     * same program-or-topic test, so it is non-null wherever it is written.
     */
    Bundle                       timelineArgs;
    private ImageLoader          imageLoader;
    /**
     * Counts views built during the first pass; afterwards it holds the total tab count, which
     * bounds the loop in onTabChanged.
     */
    private int                  tabCount;
    /**
     * Indexed by display position, not by slot: entry i is the indicator of the i-th tab added.
     */
    View[]                       tabViews   = new View[maxTabs];
    ApplyInfo                    applyInfo;
    /**
     * Arguments for the status tab, created empty alongside TopicLoadTask.
     */
    Bundle                       statusArgs;
    /**
     * Read from the intent under "do" and passed only to the meidi tab.
     */
    private DynamicObject        mDo;
    FragmentTabHost              mTabHost;
    /**
     * Read from the intent under "zmhs"; onCreate dereferences it without a check, so the
     * launching intent must carry it.
     */
    ZMHSInfo                     zmhsInfo;

    // Shows the prompt that offers an upgrade to VIP
    static void showVipDialog(ZMHSActivity activity, String message, View.OnClickListener listener) {
        // The view is inflated with no parent and becomes the dialog's whole content below.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
        view.findViewById(R.id.dialog_bg)
                .setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeResource(activity.getResources(), R.drawable.bg_dialog)));
        ((TextView) view.findViewById(R.id.dialog_title)).setText("温馨提示");
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it, so it ends through one of its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        Button button = (Button) view.findViewById(R.id.btn_ok);
        button.setText("立即升级为VIP");
        // The confirm button's listener holds the caller's listener together with the dialog; the
        // cancel button's listener holds the activity and the dialog.
        button.setOnClickListener(new DismissThenClickListener(activity, dialog, listener));
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissAndFinishListener(activity, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zmhs);
        // zmhsInfo is dereferenced right below, so a missing extra fails here in onCreate.
        zmhsInfo = (ZMHSInfo) getIntent().getParcelableExtra("zmhs");
        mDo = (DynamicObject) getIntent().getSerializableExtra("do");
        handler = new ActivityHandler(this);
        imageLoader = getImageLoader();
        // The background is fetched only when a URL exists; the bitmap arrives later through
        // BackgroundImageCallback2.
        if (zmhsInfo.getBackgroundUrl() != null)
            imageLoader.load(new BackgroundImageCallback2(this, zmhsInfo.getBackgroundUrl()));
        setLeftButton(new VipCheckClickListener(this));
        setRightButton(R.drawable.btn_star, new StarweiboClickListener(this));
        // The ticket view appears only with both a non-empty URL and a phase id; findViewById
        // returns null when the layout lacks the view, hence the check.
        if (!TextUtils.isEmpty(zmhsInfo.getUrl()) && zmhsInfo.getPhaseId() != null) {
            View v = findViewById(R.id.ticket_view);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(new OpenUrlClickListener(this));
            }
        }
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // FragmentTabHost must be set up before any addTab; realtabcontent is the container that
        // the tab fragments are placed in.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        LayoutInflater inf = getLayoutInflater();
        tabCount = 0;
        // Every slot starts at -1, meaning no tab; only slots whose content exists are overwritten
        // below.
        for (int i = 0; i < maxTabs; i++)
            tabIndexes[i] = -1;
        // The vote tab is added first, so its view is built first, into slot 5.
        if (zmhsInfo.getPhaseId() != null) {
            // Example: with a phase id, a program and the shake flag unset, the views are built as
            // meidi 0, baoyibao 1, yaoyiyao 2, so tabIndexes[5]=0, tabIndexes[0]=1 and
            // tabIndexes[1]=2.
            tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
            ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText("投票");
            tabViews[tabCount].findViewById(R.id.corner);
            tabIndexes[5] = tabCount;
            tabCount++;
        }
        // The "t" flag (any case) puts the shake or timeline tab ahead of baoyibao.
        if (zmhsInfo.getShakeFirst() != null && zmhsInfo.getShakeFirst().length() > 0 && zmhsInfo.getShakeFirst().equalsIgnoreCase("t")) {
            // Either a program or a topic yields the timeline tab; LoadChannelTask is started only
            // when there is a program.
            if (zmhsInfo.getProgram() != null || zmhsInfo.getTopic() != null) {
                if (timelineArgs == null)
                    timelineArgs = new Bundle();
                if (zmhsInfo.getProgram() != null)
                    new LoadChannelTask(this, (byte) 0).execute(new String[0]);
                tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
                ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText("摇一摇");
                ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.VISIBLE);
                tabIndexes[0] = tabCount;
                tabCount++;
            }
            if (zmhsInfo.getProgram() != null) {
                tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
                ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText("爆一爆");
                ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
                tabIndexes[1] = tabCount;
                tabCount++;
            }
        } else {
            if (zmhsInfo.getProgram() != null) {
                tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
                ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText("爆一爆");
                ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.VISIBLE);
                tabIndexes[0] = tabCount;
                tabCount++;
            }
            // Without a program the timeline tab still appears for a topic, but with the other
            // title chosen just below.
            if (zmhsInfo.getProgram() != null || zmhsInfo.getTopic() != null) {
                if (timelineArgs == null)
                    timelineArgs = new Bundle();
                if (zmhsInfo.getProgram() != null)
                    new LoadChannelTask(this, (byte) 0).execute(new String[0]);
                tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
                TextView v = (TextView) tabViews[tabCount].findViewById(R.id.title);
                if (zmhsInfo.getProgram() == null)
                    v.setText("讨论区");
                else
                    v.setText("摇一摇");
                ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
                tabIndexes[1] = tabCount;
                tabCount++;
            }
        }
        if (zmhsInfo.getMym() != null) {
            tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
            ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText("瞄一瞄");
            ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
            tabIndexes[2] = tabCount;
            tabCount++;
        }
        if (zmhsInfo.getFourGroupId() != null) {
            tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
            ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText(zmhsInfo.getFourGroupTitle());
            ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
            tabIndexes[3] = tabCount;
            tabCount++;
        }
        if (zmhsInfo.getPollId() != null) {
            tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
            ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText(zmhsInfo.getPollTitle());
            ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
            tabIndexes[4] = tabCount;
            tabCount++;
        }
        if (zmhsInfo.getApplyId() != null) {
            tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
            ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText(zmhsInfo.getApplyTitle());
            ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
            tabIndexes[6] = tabCount;
            tabCount++;
        }
        if (zmhsInfo.getHtml() != null) {
            tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
            ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText(zmhsInfo.getHtmlTitle());
            ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
            tabIndexes[7] = tabCount;
            tabCount++;
        }
        if (zmhsInfo.getStatusId() != null) {
            tabViews[tabCount] = inf.inflate(R.layout.tabhost_item, null);
            ((TextView) tabViews[tabCount].findViewById(R.id.title)).setText(zmhsInfo.getStatusTitle());
            ((ImageView) tabViews[tabCount].findViewById(R.id.corner)).setVisibility(View.INVISIBLE);
            tabIndexes[8] = tabCount;
            tabCount++;
        }
        // The tab bar is hidden only when there is exactly one tab; with none it stays visible.
        if (tabCount == 1)
            findViewById(android.R.id.tabs).setVisibility(View.GONE);
        // The vote tab is added before all others. Integer.parseInt throws on a non-numeric phaseId.
        if (zmhsInfo.getPhaseId() != null) {
            Bundle arg1 = new Bundle();
            arg1.putString("background_url", zmhsInfo.getBackgroundUrl());
            arg1.putInt("phaseid", Integer.parseInt(zmhsInfo.getPhaseId()));
            arg1.putString("topic", zmhsInfo.getTopic());
            arg1.putSerializable("do", mDo);
            // The indicator is looked up through the slot map, so tabIndexes[5] must have been set
            // in the first pass under this same phase-id test.
            mTabHost.addTab(mTabHost.newTabSpec("meidi").setIndicator(tabViews[tabIndexes[5]]), MeidiVoteFragment.class, arg1);
        }
        // This pass repeats the first pass's conditions and order exactly; changing one without
        // the other would pair tabs with the wrong indicator views and break onTabChanged.
        if (zmhsInfo.getShakeFirst() != null && zmhsInfo.getShakeFirst().length() > 0 && zmhsInfo.getShakeFirst().equalsIgnoreCase("t")) {
            if (zmhsInfo.getProgram() != null || zmhsInfo.getTopic() != null) {
                // Only with a topic does the Bundle get channel, topic and prize fields, with -1
                // for both ids; for a program alone it holds just bgimage and possibly the
                // activity keys.
                timelineArgs.putString("bgimage", zmhsInfo.getBackgroundUrl());
                if (zmhsInfo.getTopic() != null) {
                    timelineArgs.putInt("channelid", -1);
                    timelineArgs.putString("channelname", "");
                    timelineArgs.putBoolean("cancapture", false);
                    timelineArgs.putString("capture_method", "");
                    timelineArgs.putString("capture_url", "");
                    timelineArgs.putString("topicname", zmhsInfo.getTopic());
                    timelineArgs.putParcelable("zmhs", zmhsInfo);
                    timelineArgs.putInt("statushasprize", zmhsInfo.getStatusHasPrize());
                    timelineArgs.putInt("programid", -1);
                }
                // A non-empty question id wins over a realtime id: with both present,
                // activity_type is question; with neither, no activity keys are added.
                if (zmhsInfo.getQuestionId() != null && zmhsInfo.getQuestionId().length() > 0) {
                    timelineArgs.putString("activity_id", zmhsInfo.getQuestionId());
                    timelineArgs.putString("activity_type", "question");
                } else if (zmhsInfo.getRealtimeId() != null && zmhsInfo.getRealtimeId().length() > 0) {
                    timelineArgs.putString("activity_id", zmhsInfo.getRealtimeId());
                    timelineArgs.putString("activity_type", "realtime");
                }
                mTabHost.addTab(mTabHost.newTabSpec("yaoyiyao").setIndicator(tabViews[tabIndexes[0]]), TopicTimelineFragment.class, timelineArgs);
            }
            if (zmhsInfo.getProgram() != null) {
                Bundle arg1 = new Bundle();
                // The numeric id is turned into a String by concatenation, so an id of 42 becomes
                // "42".
                arg1.putString("programid", "" + zmhsInfo.getProgram().getId());
                arg1.putString("bgimage", zmhsInfo.getBackgroundUrl());
                mTabHost.addTab(mTabHost.newTabSpec("baoyibao").setIndicator(tabViews[tabIndexes[1]]), TvFeedWaterfallFragment.class, arg1);
            }
        } else {
            if (zmhsInfo.getProgram() != null) {
                Bundle arg1 = new Bundle();
                arg1.putString("programid", "" + zmhsInfo.getProgram().getId());
                arg1.putString("bgimage", zmhsInfo.getBackgroundUrl());
                // Without the shake flag baoyibao was built first, so it takes slot 0 here and the
                // timeline tab below takes slot 1.
                mTabHost.addTab(mTabHost.newTabSpec("baoyibao").setIndicator(tabViews[tabIndexes[0]]), TvFeedWaterfallFragment.class, arg1);
            }
            if (zmhsInfo.getProgram() != null || zmhsInfo.getTopic() != null) {
                timelineArgs.putString("bgimage", zmhsInfo.getBackgroundUrl());
                if (zmhsInfo.getTopic() != null) {
                    timelineArgs.putInt("channelid", -1);
                    timelineArgs.putString("channelname", "");
                    timelineArgs.putBoolean("cancapture", false);
                    timelineArgs.putString("capture_method", "");
                    timelineArgs.putString("capture_url", "");
                    timelineArgs.putString("topicname", zmhsInfo.getTopic());
                    timelineArgs.putParcelable("zmhs", zmhsInfo);
                    timelineArgs.putInt("statushasprize", zmhsInfo.getStatusHasPrize());
                    timelineArgs.putInt("programid", -1);
                }
                if (zmhsInfo.getQuestionId() != null && zmhsInfo.getQuestionId().length() > 0) {
                    timelineArgs.putString("activity_id", zmhsInfo.getQuestionId());
                    timelineArgs.putString("activity_type", "question");
                } else if (zmhsInfo.getRealtimeId() != null && zmhsInfo.getRealtimeId().length() > 0) {
                    timelineArgs.putString("activity_id", zmhsInfo.getRealtimeId());
                    timelineArgs.putString("activity_type", "realtime");
                }
                mTabHost.addTab(mTabHost.newTabSpec("yaoyiyao").setIndicator(tabViews[tabIndexes[1]]), TopicTimelineFragment.class, timelineArgs);
            }
        }
        if (zmhsInfo.getMym() != null) {
            Bundle arg1 = new Bundle();
            arg1.putParcelable("zmhs", zmhsInfo);
            mTabHost.addTab(mTabHost.newTabSpec("miaoyimiao").setIndicator(tabViews[tabIndexes[2]]), MYMFragment.class, arg1);
        }
        if (zmhsInfo.getFourGroupId() != null) {
            Bundle arg1 = new Bundle();
            arg1.putString("group_activity_id", zmhsInfo.getFourGroupId());
            arg1.putString("bgimage", zmhsInfo.getBackgroundUrl());
            arg1.putString("resultimage", zmhsInfo.getResultImage());
            arg1.putString("resultimageright", zmhsInfo.getResultImageRight());
            arg1.putString("resultimagewrong", zmhsInfo.getResultImageWrong());
            arg1.putString("hint", "投票支持你喜爱的学员吧(可以多选噢)->点击照片可查看详细信息，点击照片下方投票");
            // The 4group and poll tabs both host GroupActivityFragment; group_activity_class
            // carries FourPollGroupActivityFragment here and PollActivityFragment for the poll
            // tab.
            arg1.putString("group_activity_class", FourPollGroupActivityFragment.class.getName());
            mTabHost.addTab(mTabHost.newTabSpec("4group").setIndicator(tabViews[tabIndexes[3]]), GroupActivityFragment.class, arg1);

        }
        if (zmhsInfo.getPollId() != null) {
            Bundle arg1 = new Bundle();
            arg1.putString("group_activity_id", zmhsInfo.getPollId());
            arg1.putString("group_activity_class", PollActivityFragment.class.getName());
            arg1.putString("bgimage", zmhsInfo.getBackgroundUrl());
            arg1.putString("resultimage", zmhsInfo.getPollResultImage());
            arg1.putString("resultimageright", zmhsInfo.getResultImageRight());
            arg1.putString("resultimagewrong", zmhsInfo.getResultImageWrong());
            // Resets a static flag on GroupActivityFragment before the poll tab is added; the
            // reset happens only when a poll tab exists.
            GroupActivityFragment.viewCreated = false;
            mTabHost.addTab(mTabHost.newTabSpec("poll").setIndicator(tabViews[tabIndexes[4]]), GroupActivityFragment.class, arg1);
        }
        if (zmhsInfo.getApplyId() != null) {
            // applyArgs is assigned only after execute() returns: onPreExecute runs inside
            // execute() and would still see it null, while onPostExecute is posted to the main
            // thread and runs only after onCreate finishes.
            new LoadApplyInfoTask(this, (byte) 0).execute(new String[] { zmhsInfo.getApplyId() });
            applyArgs = new Bundle();
            mTabHost.addTab(mTabHost.newTabSpec("baomin").setIndicator(tabViews[tabIndexes[6]]), BaominFragment.class, applyArgs);
        }
        if (zmhsInfo.getHtml() != null) {
            Bundle arg1 = new Bundle();
            arg1.putSerializable("html", zmhsInfo.getHtml());
            arg1.putString("title", zmhsInfo.getHtmlTitle());
            mTabHost.addTab(mTabHost.newTabSpec("webpage").setIndicator(tabViews[tabIndexes[7]]), HtmlviewFragment.class, arg1);
        }
        if (zmhsInfo.getStatusId() != null) {
            // Same ordering as the baomin tab: statusArgs exists before the task's onPostExecute
            // can run.
            new TopicLoadTask(this, (byte) 0).execute(new Integer[] { Integer.valueOf(zmhsInfo.getStatusId()) });
            statusArgs = new Bundle();
            mTabHost.addTab(mTabHost.newTabSpec("status").setIndicator(tabViews[tabIndexes[8]]), TopicDetailFragment.class, statusArgs);
        }
        // Attached after every tab is added, so selecting the first tab during addTab does not
        // call onTabChanged.
        mTabHost.setOnTabChangedListener(this);
        TabWidget tabwidget = mTabHost.getTabWidget();
        tabwidget.setDividerDrawable(null);
        tabwidget.setBackgroundResource(R.drawable.bg_nav);
        // Title precedence is a non-empty topic, else the program name, else a fixed default.
        if (zmhsInfo.getTopic() != null && zmhsInfo.getTopic().length() > 0)
            setTitleText(zmhsInfo.getTopic());
        else if (zmhsInfo.getProgram() != null)
            setTitleText(zmhsInfo.getProgram().getName());
        else
            setTitleText("摇乐摇");
        // Counts each creation of this screen under the event name ZMHSActivity.
        MobclickAgent.onEvent(this, "ZMHSActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent times the session from paired onResume and onPause calls, each made after
        // the super call.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onTabChanged(String qpId) {
        Log.d(getClass().getSimpleName(), qpId + "selected");
        // Clears the corner mark on every built view, then shows it on the selected one; indexing
        // tabViews by tab position is valid only because tabs were added in the order their views
        // were built.
        for (int i = 0; i < tabCount; i++) {
            ImageView view = (ImageView) tabViews[i].findViewById(R.id.corner);
            if (view != null)
                view.setVisibility(View.INVISIBLE);
        }
        int currTab = mTabHost.getCurrentTab();
        // The range check stops a -1 or out-of-range current tab from indexing past the built
        // views.
        if (currTab < tabCount && currTab >= 0) {
            ImageView view = (ImageView) tabViews[currTab].findViewById(R.id.corner);
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
        // The event is named after the tab's tag, for example poll or baomin.
        MobclickAgent.onEvent(this, qpId);
    }

}
