/*
 * Main-thread handler that drives the PG game screen through four message codes. Code 0 shows the
 * start dialog. Code 1 logs analytics events and shows a result dialog whose message depends on
 * the score. Code 2 plays a sound, starts the media player and begins scrolling the web view; code
 * 3 keeps scrolling until the page bottom is reached, then plays the end sound. Codes 2 and 3
 * re-post code 3 through fragment.handler, so scrolling repeats while content still extends below
 * the visible area.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

import com.lorrarix.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class PGHandler extends Handler
{

    final PGActivityFragment fragment;

    PGHandler(PGActivityFragment pgactivityfragment)
    {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this must
        // be built on a thread that has one.
        super();
        fragment = pgactivityfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 0)
            fragment.showResultDialog(fragment.getResources().getString(R.string.pg_start_message), "\u5F00\u59CB\u6E38\u620F", "\u53D6\u6D88");
        else
        if(message.what == 1)
        {
            MobclickAgent.onEvent(fragment.getActivity(), "Count_TryGame");
            TCAgent.onEvent(fragment.getActivity(), "Count_TryGame");
            String as[] = new String[3];
            // Three bands: below 60% of minScore, below minScore, or at least minScore. Example:
            // minScore 50 gives a cutoff of 30.0, so a score of 29 gets the first message, 45 the
            // second and 50 the third.
            if(fragment.score < fragment.minScore * 0.6)
            {
                StringBuilder stringbuilder = new StringBuilder("\u6536\u96C6\u5230\u4E86");
                as[0] = stringbuilder.append(fragment.score).append("\u4E2A\uff0c\u5DEE\u5F97\u8FD8\u8FDC\u5462\uff0C\u8981\u4E0D\u65AD\u7EC3\u4E60\u624D\u884C").toString();
                as[1] = "\u518D\u73A9\u4E00\u5C40";
                as[2] = "\u4E0D\u73A9\u4E86";
            } else
            if(fragment.score < fragment.minScore)
            {
                StringBuilder stringbuilder = new StringBuilder("\u6536\u96C6\u5230\u4E86");
                as[0] = stringbuilder.append(fragment.score).append("\u4E2A\uff0c\u5C31\u5DEE\u4E00\u70B9\u70B9\u5566\uff0c\u518D\u63A5\u518D\u52B1\u5440").toString();
                as[1] = "\u518D\u73A9\u4E00\u5C40";
                as[2] = "\u4E0D\u73A9\u4E86";
            } else
            {
                StringBuilder stringbuilder = new StringBuilder("\u6536\u96C6\u5230\u4E86");
                as[0] = stringbuilder.append(fragment.score).append("\u4E2A\uff0c\u9AD8\u624B\u554A\uff0c\u8FC7\u5173\u90FD\u662F\u5C0F\u610F\u601D\u5462~").toString();
                as[1] = "\u518D\u73A9\u4E00\u5C40";
                as[2] = "\u4E0D\u73A9\u4E86";
            }
            fragment.showResultDialog(as[0], as[1], as[2]);
        } else
        if(message.what == 2)
        {
            // Start playback and begin scrolling the page down
            if(fragment.getApp() != null)
                fragment.getApp().playSound(0);
            fragment.player.start();
            // Content height is scaled by the zoom factor before comparing it with the visible
            // bottom edge. Example: 1000 at scale 1.5 is 1500; with a view height of 800 and
            // scrollY of 600 the bottom edge is 1400, so the page scrolls.
            if(fragment.webView.getContentHeight() * fragment.webView.getScale() > fragment.webView.getHeight() + fragment.webView.getScrollY())
            {
                fragment.webView.scrollBy(0, 18);
                // The first step moves 18 pixels and schedules code 3 after 100 ms; later steps
                // move 10 pixels every 250 ms.
                fragment.handler.sendEmptyMessageDelayed(3, 100L);
            } else
            if(fragment.getApp() != null)
            {
                fragment.getApp().playSound(1);
                return;
            }
        } else
        if(message.what == 3)
            // Keep scrolling until the bottom of the page is reached
            if(fragment.webView.getContentHeight() * fragment.webView.getScale() > fragment.webView.getHeight() + fragment.webView.getScrollY())
            {
                fragment.webView.scrollBy(0, 10);
                fragment.handler.sendEmptyMessageDelayed(3, 250L);
                return;
            }
            else
            if(fragment.getApp() != null)
                fragment.getApp().playSound(1);
    }
}
