/*
 * Submits the user's choice (fragment.selectedText) for the plain-question activity. On success it
 * replaces the fragment's activity info with the returned one, switches to the result view and
 * shares a screenshot naming the chosen option. Any summary text that comes back is shown as a
 * toast. A REST failure records its status code and ends in an error toast; a null result with no
 * error does nothing.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class LoadPollInfoTask2 extends AsyncTask {
    int errorCode = 0;
    final PlainQuestionActivityFragment fragment;

    private LoadPollInfoTask2(PlainQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    LoadPollInfoTask2(PlainQuestionActivityFragment fragment, byte ignored) {
        this(fragment);
    }

    private PollActivityInfo loadPollInfo() {
        PollActivityInfo pollActivityInfo;
        try {
            ApiClient apiClient = new ApiClient(this.fragment.getActivity());
            this.fragment.getActivity();
            // The request is a vote with the selected text, and it returns the updated activity
            // info.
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
        return this.loadPollInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        PollActivityInfo info = (PollActivityInfo) result;
        super.onPostExecute(info);
        if (this.errorCode == 0) {
            if (info != null) {
                this.fragment.activityInfo = info;
                // markShowResult and showResultDialog run before answers is read, so the dialog
                // appears even if no option matches later.
                this.fragment.markShowResult();
                this.fragment.showResultDialog();
                this.fragment.answers = info.getAnswers();

                List<PollOptions> options = info.getOptions();

                // Each answer is compared with every option id, and each match triggers one
                // shareScreenshot call. For answers ["b"] and option ids a, b, c it shares once
                // with b's text; an answer with no matching id shares nothing.
                for (String answer : this.fragment.answers) {
                    for (int i = 0; i < options.size(); i++) {
                        if (((PollOptions) options.get(i)).getId().equals(answer)) {
                            this.fragment.shareScreenshot(this.fragment.getView(), "我参与了*星河互动* #" + info.getTitle() + "#有奖问答，将有机会获得精美奖品哦！(本人选:" + ((PollOptions) options.get(i)).getText() + ")小伙伴们一起加入吧！", info.getTitle());
                        }
                    }
                }
                // Renders the stored activityInfo, which is the same object assigned above.
                this.fragment.showInfo(this.fragment.activityInfo);
                // A null or empty summary produces no toast.
                if (info.getSummary() != null && info.getSummary().length() > 0) {
                    ToastUtils.showMessage(this.fragment.getActivity(), info.getSummary());
                }
            }
        } else {
            ToastUtils.showError(this.fragment.getActivity(), errorCode);
        }
    }
}
