/*
 * Lists statuses that mention the user in a pull-to-refresh list and pages through them. Refresh
 * resets page to 1 and load-more increments it, and each then starts a new AtMeStatusLoadTask that
 * is handed this fragment. Refresh and pause both clear the shared unread count, save it to
 * preferences and send a broadcast. Resume refreshes when a shared flag asks for it.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.ui.TopicAdapter3;
import com.lorrarix.util.AppUtils;
import com.lorrarix.api.TokenStore;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AtMeStatusListFragment extends BaseFragment 
	implements XListViewListener
{


    TopicAdapter3 adapter;
    List statuses;
    private final int pageSize = 20;
    XListView listView;
    int page = 1;

    @Override
    public final ImageLoader getImageLoader()
    {
        return ((YLYApplication)getActivity().getApplication()).getImageLoader();
    }

    @Override
    public final void onRefresh()
    {
        // Page numbering is 1-based. For example, after two load-mores page is 3, and a refresh
        // sends it back to 1 before the task runs.
        page = 1;
        // Clearing happens only when the count is positive, so repeated refreshes write and
        // broadcast nothing. The count is stored as a string, which is "0" after clearing.
        if(AppUtils.atMeUnreadCount > 0)
        {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            if(sharedpreferences != null)
            {
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                AppUtils.atMeUnreadCount = 0;
                editor.putString("atmeunread", "" + AppUtils.atMeUnreadCount);
                editor.commit();
                // The broadcast goes out only after commit has synchronously saved the zero, so a
                // receiver reading the preference sees the cleared count.
                Intent intent = new Intent("com.lorrarix.service.PushMessageReceiver");
                getActivity().sendBroadcast(intent);
            }
        }
        (new AtMeStatusLoadTask(this)).execute(new Void[0]);
    }

    @Override
    public final void onLoadMore()
    {
        page = page + 1;
        (new AtMeStatusLoadTask(this)).execute(new Void[0]);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        MobclickAgent.onEvent(getActivity(), "AtMeStatusListActivity");
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.swipe_list_view, viewgroup, false);
        RelativeLayout relativelayout = (RelativeLayout)view.findViewById(R.id.id_refresh_type);
        relativelayout.setVisibility(View.GONE);
        Button button = (Button)view.findViewById(R.id.id_refresh);
        button.setVisibility(View.GONE);
        listView = (XListView)view.findViewById(R.id.list_swipe);
        listView.setXListViewListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Load-more by pulling starts disabled when the view is built.
        listView.setPullLoadEnable(false);
        listView.setDivider(null);
        listView.setDivider(null);
        listView.setDividerHeight(20);
        listView.setOnItemClickListener(new AtMeItemClickListener(this));
        // On first creation statuses can still be null here, and the adapter is built over that
        // reference.
        adapter = new TopicAdapter3(getActivity(), statuses, null);
        listView.setAdapter(adapter);
		// The initial load runs only for a logged-in user and only while statuses is null, so a
		// view recreated with loaded data keeps it without a new request.
		if (TokenStore.getInstance(getActivity()).isLoggedIn() && statuses == null) {
			(new AtMeStatusLoadTask(this)).execute(new Void[0]);
		}
        return view;
    }

    @Override
	public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
	public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        TCAgent.onPause(getActivity());
        // This is the same clearing as in onRefresh, so leaving the screen also zeroes the unread
        // count and broadcasts.
        if(AppUtils.atMeUnreadCount > 0)
        {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            if(sharedpreferences != null)
            {
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                AppUtils.atMeUnreadCount = 0;
                editor.putString("atmeunread", "" + AppUtils.atMeUnreadCount);
                editor.commit();
                Intent intent = new Intent("com.lorrarix.service.PushMessageReceiver");
                getActivity().sendBroadcast(intent);
            }
        }
    }

    @Override
	public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        TCAgent.onResume(getActivity());
        // The flag is cleared right after onRefresh starts its task asynchronously, so it resets
        // at once rather than when loading finishes.
        if(AppUtils.atMeNeedsRefresh)
        {
            onRefresh();
            AppUtils.atMeNeedsRefresh = false;
        }
    }

    @Override
	public void onStop()
    {
        super.onStop();
    }

}
