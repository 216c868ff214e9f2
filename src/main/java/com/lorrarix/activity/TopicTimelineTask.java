/*
 * Loads a program's EPG entries in the background and opens TopicTimelineActivity for that
 * program. The first entry that AppUtils.isOnAir reports as on air supplies the channel id, name
 * and capture settings. When no entry is on air, the list is empty or the request failed, the
 * activity instead gets channel id -1, empty strings and cancapture false. No error toast is
 * shown, and the loading dialog is cancelled only after the activity has been started.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.EPG;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class TopicTimelineTask extends AsyncTask
{
    final RecommendListFragment fragment;
    private Dialog dialog;
    String programId;
    String topicName;
    int errorCode = 0;

    TopicTimelineTask(RecommendListFragment listFragment, byte dummy) {
		this(listFragment);
	}
    
    private TopicTimelineTask(RecommendListFragment listFragment) {
		super();
		fragment = listFragment;
	}

    @Override
    protected Object doInBackground(Object params[])
    {
        String as[] = (String[]) params;
        List list;
        ApiClient apiclient;
        list = null;
        // execute must pass the program id first and the topic name second, and both are kept in
        // fields for onPostExecute; the id must be a decimal integer string, because it is later
        // parsed with Integer.parseInt.
        programId = as[0];
        topicName = as[1];
        apiclient = new ApiClient(fragment.getActivity());
        try
        {
        	list = apiclient.listProgramEpgs(programId);
        }
        catch (RESTException e)
        {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            list = null;
        }
        return list;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        List list = (List) result;
        super.onPostExecute(list);
        // A nonzero error code short-circuits before list.size() is called, so a failed request
        // goes to the fallback branch.
        if (errorCode == 0 && list.size() > 0)
        {
            EPG epg = null;
            boolean flag = false;
            // The loop stops at the first on-air entry; if none is found, epg ends on the last
            // entry but flag stays false, so its channel is not used.
            for(int i = 0; i < list.size(); i++)
            {
                epg = (EPG)list.get(i);
                if (AppUtils.isOnAir(epg.getStartTime(), epg.getEndTime()))
                {
                    flag = true;
                    break;
                }
            }

            Intent intent = new Intent(fragment.getActivity(), TopicTimelineActivity.class);
            intent.putExtra("topicname", topicName);
            intent.putExtra("programid", Integer.parseInt(programId));
            if (flag)
            {
                intent.putExtra("channelid", epg.getChannel().getId());
                intent.putExtra("channelname", epg.getChannel().getName());
                intent.putExtra("cancapture", epg.getChannel().isCanCapture());
                intent.putExtra("capture_method", epg.getChannel().getCaptureMethod());
                intent.putExtra("capture_url", epg.getChannel().getCaptureUrl());
            } else
            {
                intent.putExtra("channelid", -1);
                intent.putExtra("channelname", "");
                intent.putExtra("cancapture", false);
                intent.putExtra("capture_method", "");
                intent.putExtra("capture_url", "");
            }
            fragment.startActivity(intent);
        } else
        {
            // Same extras as the not-on-air case above, so the timeline opens without a live
            // channel when the list is empty or loading failed.
            Intent intent = new Intent(fragment.getActivity(), TopicTimelineActivity.class);
            intent.putExtra("topicname", topicName);
            intent.putExtra("programid", Integer.parseInt(programId));
            intent.putExtra("channelid", -1);
            intent.putExtra("channelname", "");
            intent.putExtra("cancapture", false);
            intent.putExtra("capture_method", "");
            intent.putExtra("capture_url", "");
            fragment.startActivity(intent);
        }
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog text is a fixed string literal rather than a resource id.
        dialog = DialogUtils.showLoadingDialog(fragment.getActivity(), "\u8FDB\u5165\u8282\u76EE\u4E92\u52A8\u4E13\u533A...");
    }
}
