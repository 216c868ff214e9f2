/*
 * Fetches the EPG entries for the activity's current program. It then fills timelineArgs with the
 * program id, a topic name and the channel that is on air now, and refreshes the timeline tab. The
 * fetch runs in doInBackground, and every Bundle write happens in onPostExecute on the UI thread.
 * If the fetch fails, returns no entries, or no entry covers the current time, the five channel
 * keys get placeholder values (-1, empty strings, false), so every path writes them. Afterwards a
 * shake flag of "t" switches to the timeline tab.
 */
package com.lorrarix.activity.zmhs;

import android.os.AsyncTask;

import android.support.v4.app.Fragment;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.EPG;
import com.lorrarix.util.AppUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class LoadChannelTask extends AsyncTask {
    final ZMHSActivity activity;
    /**
     * Stays 0 on success; a RESTException replaces it with the response status code.
     */
    int errorCode = 0;

    private LoadChannelTask(ZMHSActivity activity) {
        super();
        this.activity = activity;
    }

    LoadChannelTask(ZMHSActivity activity, byte marker) {
        this(activity);
    }

    private List loadChannel() {
        try {
            ApiClient client = new ApiClient(this.activity);
            // The program id is turned into a string by concatenation; zmhsInfo and its program
            // must be non-null at this point.
            return client.listProgramEpgs("" + this.activity.zmhsInfo.getProgram().getId());
        }
        catch(RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }

        // Reached only after a RESTException; the status code was kept for onPostExecute.
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadChannel();
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(((List)result));
        // programid and the topic name are written before the error check, so they are set even
        // when the EPG fetch failed.
        this.activity.timelineArgs.putInt("programid", Integer.valueOf("" + this.activity.zmhsInfo.getProgram().getId()).intValue());
        // A null or empty topic name falls back to the program's name.
        if(this.activity.zmhsInfo.getTopicName() != null && this.activity.zmhsInfo.getTopicName().length() > 0) {
            this.activity.timelineArgs.putString("topicname", this.activity.zmhsInfo.getTopicName());
        }
        else {
            this.activity.timelineArgs.putString("topicname", this.activity.zmhsInfo.getProgram().getName());
        }

        // An empty list is handled like a failure: the same placeholder channel values are
        // written.
        if(this.errorCode != 0 || result == null || ((List)result).size() <= 0) {
            this.activity.timelineArgs.putInt("channelid", -1);
            this.activity.timelineArgs.putString("channelname", "");
            this.activity.timelineArgs.putBoolean("cancapture", false);
            this.activity.timelineArgs.putString("capture_method", "");
            this.activity.timelineArgs.putString("capture_url", "");
        }
        else {
            // Look for the EPG entry that is on air right now
            EPG epg = null;
            boolean found = false;
            int i;
            // The loop stops at the first entry that AppUtils.isNowBetween accepts. If two entries
            // both match, the earlier one in the list is used.
            for(i = 0; i < ((List)result).size(); ++i) {
                epg = ((EPG)((List)result).get(i));
                if(AppUtils.isNowBetween(epg.getStartTime(), epg.getEndTime())) {
                    found = true;
                    break;
                }
            }

            // found must be checked here, not epg: after a full loop with no match, epg still
            // holds the last entry, which is not on air.
            if(found) {
                this.activity.timelineArgs.putInt("channelid", epg.getChannel().getId());
                this.activity.timelineArgs.putString("channelname", epg.getChannel().getName());
                this.activity.timelineArgs.putBoolean("cancapture", epg.getChannel().canCapture());
                this.activity.timelineArgs.putString("capture_method", epg.getChannel().getCaptureMethod());
                this.activity.timelineArgs.putString("capture_url", epg.getChannel().getCaptureUrl());
            }
            else {
                this.activity.timelineArgs.putInt("channelid", -1);
                this.activity.timelineArgs.putString("channelname", "");
                this.activity.timelineArgs.putBoolean("cancapture", false);
                this.activity.timelineArgs.putString("capture_method", "");
                this.activity.timelineArgs.putString("capture_url", "");
            }
        }

        // timelineArgs is the Bundle the "yaoyiyao" tab was added with, so a timeline made later
        // reads the keys above; one already shown is re-attached to build its view from them.
        Fragment timeline = this.activity.getSupportFragmentManager().findFragmentByTag("yaoyiyao");
        if(timeline != null) {
            this.activity.getSupportFragmentManager().beginTransaction().detach(timeline).attach(timeline).commit();
        }
        // Only a shake flag of "t", in any case, makes the timeline the current tab.
        if(this.activity.zmhsInfo.getShakeFlag() != null && this.activity.zmhsInfo.getShakeFlag().length() > 0 && this.activity.zmhsInfo.getShakeFlag().equalsIgnoreCase("t")) {
            this.activity.mTabHost.setCurrentTabByTag("yaoyiyao");
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
