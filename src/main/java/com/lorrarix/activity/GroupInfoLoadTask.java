/*
 * Loads a group activity's info in the background and fills the group fragment from it. On success
 * it stores the info, starts loading the background image when a URL is given, and hands the info
 * to the pager adapter. It then moves the pager to the first member that is still upcoming or
 * running and shows the next button when later pages exist. On failure it shows an error toast.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;

final class GroupInfoLoadTask extends AsyncTask {
    final GroupActivityFragment fragment;
    int errorCode = 0;

    private GroupInfoLoadTask(GroupActivityFragment groupActivityFragment) {
        fragment = groupActivityFragment;
    }

    GroupInfoLoadTask(GroupActivityFragment groupActivityFragment, byte b) {
        this(groupActivityFragment);
    }

    private GroupActivityInfo loadGroupInfo() {
        GroupActivityInfo info = null;
        ApiClient client = new ApiClient(fragment.getActivity());
        try {
            info = client.getGroupActivity(fragment.activityId);
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return info;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadGroupInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        GroupActivityInfo info = (GroupActivityInfo) result;
        super.onPostExecute(info);

        // Both checks are needed: a null result with errorCode 0 still counts as a failure and
        // shows the toast.
        if (errorCode == 0 && info != null) {
            fragment.activityInfo = info;
            if (!TextUtils.isEmpty(fragment.activityInfo.getBackgroundImageUrl())) {
                fragment.imageLoader.load(new GroupHeaderImageCallback(this, fragment.activityInfo.getBackgroundImageUrl()));
            }

            // ViewPager
            fragment.pagerAdapter.setGroupInfo(info);
            // The adapter must have the info before the pager moves, since getCount reads it.
            fragment.pagerAdapter.notifyDataSetChanged();
            if (info.getMembers() != null && info.getMembers().size() > 0) {
                // auto start item: the first one that has not started or not ended yet
                int index = 0;
                for (; index < info.getMembers().size(); index++) {
                    ActivityBean item = (ActivityBean) info.getMembers().get(index);
                    long startTime = AppUtils.parseDate(item.getStartTime()).getTime();
                    long endTime = AppUtils.parseDate(item.getEndTime()).getTime();
                    long current = RestRequest.adjustedTime(ApiClient.class);
                    // The loop stops at the first member whose end time has not passed or whose
                    // start is still ahead. If every member has ended, index equals the member
                    // count.
                    if (current < startTime || current <= endTime) {
                        break;
                    }
                }
                fragment.pager.setCurrentItem(index);

                // next enabled
                if (info.getMembers().size() > 1 && index < fragment.pagerAdapter.getCount() - 1) {
                    fragment.nextButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.showError(fragment.getActivity(), errorCode);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
