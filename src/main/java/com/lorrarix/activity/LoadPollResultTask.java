/*
 * Votes in a poll activity with fragment.selectedText and shows the outcome. It marks the fragment
 * as showing results, stores the returned info and loads the result image. When info is present,
 * it also shares a screenshot for each matched answer, re-renders the info and toasts any summary.
 * REST failures are kept in errorCode and shown as an error toast. Unlike LoadPollInfoTask2, it
 * calls loadResultImage rather than showResultDialog, and its share text says the choice was voted
 * for.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class LoadPollResultTask extends AsyncTask {
    int errorCode;
    final PollActivityFragment fragment;

    private LoadPollResultTask(PollActivityFragment fragment) {
        super();
        this.errorCode = 0;
        this.fragment = fragment;
    }

    LoadPollResultTask(PollActivityFragment fragment, byte ignored) {
        this(fragment);
    }

    private PollActivityInfo loadPollResult() {
        PollActivityInfo pollActivityInfo;
        try {
            ApiClient apiClient = new ApiClient(this.fragment.getActivity());
            this.fragment.getActivity();
            // Returns the updated activity info from the vote, or null after a REST error.
            pollActivityInfo = apiClient.votePollActivity(this.fragment.activityId, this.fragment.selectedText);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
            pollActivityInfo = null;
        }
        return pollActivityInfo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadPollResult();
    }

    @Override
    protected final void onPostExecute(Object result) {
        PollActivityInfo info = (PollActivityInfo) result;
        super.onPostExecute(info);
        if (this.errorCode == 0) {
            // These two fragment hooks run, and activityInfo is assigned, before the null check, so a
            // null result still clears activityInfo.
            this.fragment.markShowResult();
            this.fragment.activityInfo = info;
            this.fragment.loadResultImage();
            if (info != null) {
                this.fragment.answers = info.getAnswers();

                List<PollOptions> options = info.getOptions();

                // For answers ["2"] and option ids "1", "2", "3", one screenshot is shared with
                // option "2"'s text; unmatched answers share nothing.
                for (String answer : this.fragment.answers) {
                    for (int i = 0; i < options.size(); i++) {
                        if (((PollOptions) options.get(i)).getId().equals(answer)) {
                            this.fragment.shareScreenshot(this.fragment.getView(), "我参与了*星河互动* #" + info.getTitle() + "#有奖问答，将有机会获得精美奖品哦！(本人投给:" + ((PollOptions) options.get(i)).getText() + ")小伙伴们一起加入吧！", info.getTitle());
                        }
                    }
                }
                this.fragment.showInfo(this.fragment.activityInfo);
                // Only a non-empty summary is toasted.
                if (info.getSummary() != null && info.getSummary().length() > 0) {
                    ToastUtils.showMessage(this.fragment.getActivity(), info.getSummary());
                }
            }
        } else {
            ToastUtils.showError(this.fragment.getActivity(), this.errorCode);
        }
    }
}
