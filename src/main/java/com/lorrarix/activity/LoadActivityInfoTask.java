/*
 * AsyncTask that fetches a group activity's details by id and then sets up the rank screen. On the
 * background thread it calls ApiClient.getGroupActivity with params[0], remembering the id and any
 * REST status code. On the UI thread it copies the title and subtitle into the activity. Depending
 * on CAICAICAIRankActivity.isExpired for the end time, it either hides the ranking and shows when
 * it will appear, or shows it and starts LoadMyPercentTask and LoadRankListTask with the same id.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.util.AppUtils;
import com.welrozo.restclient.RESTException;

final class LoadActivityInfoTask extends AsyncTask {

    LoadActivityInfoTask(CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
        this.errorCode = 0;
    }

    /**
     * The byte argument is ignored; this overload only forwards to the main constructor.
     */
    LoadActivityInfoTask(CAICAICAIRankActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Expects params[0] to be the activity id; the id is kept in activityId so onPostExecute can
     * pass it to the follow-up tasks. On RESTException the status code is stored and null is
     * returned.
     */
    private GroupActivityInfo loadActivityInfo(String... params) {
        GroupActivityInfo info = null;
        try {
            ApiClient apiClient = new ApiClient(this.activity);
            this.activityId = params[0];
            info = apiClient
                    .getGroupActivity(this.activityId);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return info;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadActivityInfo((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        GroupActivityInfo info = (GroupActivityInfo) result;
        super.onPostExecute(info);
        // Nothing on screen changes when the request failed or returned no info, so the previous
        // UI state stays.
        if (this.errorCode == 0) {
            if (info != null) {
                // nickname is also read later as the share title by RankShareListener, so it must
                // be filled before sharing.
                this.activity.nickname = info.getTitle();
                this.activity.extraText = info.getSubtitle();
                // When isExpired is true for the end time, the avatar and list are hidden and
                // rankInfo shows the end time formatted by AppUtils.formatDuration with fixed text
                // around it.
                if (CAICAICAIRankActivity.isExpired(info
                        .getEndTime())) {
                    this.activity.rankTitle.setText(this.activity.nickname
                            + "(" + this.activity.extraText + ")\u6392\u884c\u699c\u5c06\u5728");
                    this.activity.avatarView.setVisibility(View.INVISIBLE);
                    this.activity.listView.setVisibility(View.GONE);
                    this.activity.rankInfo.setText(AppUtils
                            .formatDuration(info.getEndTime())
                            + "\u4e4b\u540e\u516c\u5e03");
                } else {
                    // In this branch the title, avatar and list are made visible before the
                    // follow-up loads fill them in.
                    this.activity.rankTitle.setVisibility(View.VISIBLE);
                    this.activity.rankTitle.setText(this.activity.nickname
                            + "(" + this.activity.extraText + ")-\u6211\u7684\u6210\u7ee9\u4e3a");
                    this.activity.avatarView.setVisibility(View.VISIBLE);
                    this.activity.listView.setVisibility(View.VISIBLE);
                    // The participant count is passed as a decimal string in second place;
                    // LoadMyPercentTask parses it as the total it divides by.
                    new LoadMyPercentTask(this.activity, (byte) 0)
                            .execute(new String[] {
                                    this.activityId,
                                    ""
                                            + info
                                            .getParticipateUserCount() });
                    // The rank list loads the page currently held in activity.page.
                    new LoadRankListTask(this.activity, (byte) 0)
                            .execute(new String[] { this.activityId });
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    final CAICAICAIRankActivity activity;

    String activityId;

    /**
     * 0 means success; any other value is the HTTP status from the failed request.
     */
    int errorCode;
}
