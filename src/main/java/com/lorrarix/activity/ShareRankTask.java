/*
 * AsyncTask that posts a status with a picture through ApiClient.addStatusWithPic on behalf of
 * either a CAICAICAIRankActivity or a JiFenRankActivity, then reports success or failure by toast.
 * Exactly one owner is set, by the constructor used. That owner supplies the Context, the
 * shareParams sent with the post and the progress dialog shown while it runs. The result Topic is
 * not used; only errorCode decides the message.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

final class ShareRankTask extends AsyncTask {
    private int errorCode;
    Dialog progressDialog;

    private ShareRankTask(final CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
        this.rankActivity = null;
    }

    private ShareRankTask(JiFenRankActivity jifenrankactivity1) {
        this.activity = null;
        this.rankActivity = jifenrankactivity1;
    }

    /**
     * The byte overloads are the package-visible entry points; the argument is ignored.
     */
    ShareRankTask(JiFenRankActivity jifenrankactivity1, byte byte0) {
        this(jifenrankactivity1);
    }

    ShareRankTask(final CAICAICAIRankActivity activity, final byte unused) {
        this(activity);
    }

    /**
     * params[0], [2], [3] and [4] must be Strings and params[1] is passed through uncast, so the
     * caller must supply at least five elements in that order.
     */
    private Topic shareTopic(final Object... params) {
        Topic topic = null;
        try {
            // The JiFenRankActivity path returns straight from the API call with its own fixed
            // label and that activity's shareParams.
            if (this.rankActivity != null) {
                return new ApiClient(rankActivity).addStatusWithPic((String) params[0], params[1], (String) params[2],
                        (String) params[3], (String) params[4], "DemoApp", rankActivity.shareParams);
            }
            final ApiClient apiClient = new ApiClient(
                    this.activity);
            final CAICAICAIRankActivity activity = this.activity;
            // This path sends a different fixed label and CAICAICAIRankActivity's shareParams.
            topic = apiClient.addStatusWithPic((String) params[0], params[1],
                    (String) params[2], (String) params[3], (String) params[4],
                    "\u793a\u4f8b\u5e94\u7528", this.activity.shareParams);
        } catch (RESTException e) {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return topic;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return shareTopic(params);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute((Topic) result);
        // The toast uses whichever owner is set as its Context.
        final android.content.Context context = this.rankActivity != null ? this.rankActivity : this.activity;
        // Success is judged only by errorCode staying 0, so a call that returns null without
        // throwing still reports success.
        if (this.errorCode == 0) {
            Toast.makeText(context, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(context, "\u5206\u4eab\u5931\u8d25\uff0c\u7f51\u7edc\u53ef\u80fd\u6709\u95ee\u9898",
                    Toast.LENGTH_LONG).show();
        }

        // The progress dialog is closed after the toast, with null and isShowing checks in case it
        // was never shown or was already closed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The two owners use different DialogUtils helpers to show the progress dialog, and both
        // show the same fixed text.
        if (this.rankActivity != null) {
            progressDialog = DialogUtils.showProgress(rankActivity, "\u5206\u4EAB\u6392\u884C\u699C...");
            return;
        }
        this.progressDialog = DialogUtils.showProgressDialog(this.activity,
                "\u5206\u4eab\u6392\u884c\u699c...");
    }

    private final CAICAICAIRankActivity activity;
    final JiFenRankActivity rankActivity;

}
