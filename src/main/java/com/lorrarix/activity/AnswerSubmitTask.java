/*
 * Fetches the answer result for the fragment's scoreId on a background thread and shows the
 * outcome in the fragment's activityDialog. onPreExecute opens a progress dialog, and
 * doInBackground calls queryResult. onPostExecute builds the result view, chooses the fail or
 * success branch from the returned url value, and then closes the progress dialog. errorCode is
 * written on the worker thread and read in onPostExecute, which AsyncTask runs on the UI thread
 * after doInBackground has finished.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ShareInfo;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;
import com.welrozo.widget.WithSideTextView;

final class AnswerSubmitTask extends AsyncTask {
   final ActivityEventRealTimeFragment fragment;
   /**
    * Stays 0 unless the request throws RESTException; any nonzero value suppresses the result
    * dialog.
    */
   int errorCode = 0;
   Dialog progressDialog;

   private AnswerSubmitTask(ActivityEventRealTimeFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns null and stores the HTTP status code in errorCode when the API call fails, so
    * onPostExecute skips the result dialog.
    */
   private ShareInfo queryResult() {
      ShareInfo shareInfo;
      try {
         ApiClient apiClient = new ApiClient(this.fragment.getActivity());
         shareInfo = apiClient.getAnswerResult(this.fragment.scoreId);
      } catch (RESTException e) {
         e.printStackTrace();
         this.errorCode = e.getStatusCode();
         shareInfo = null;
      }

      return shareInfo;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.queryResult();
   }

   @Override
   protected final void onPostExecute(Object shareInfo) {
      ShareInfo shareInfo1 = (ShareInfo)shareInfo;
      super.onPostExecute(shareInfo1);
      String url;
      // Both checks are needed: a failed call leaves null, and a null result with errorCode 0 is
      // skipped too. Either way only the progress dialog is closed below.
      if(this.errorCode == 0 && shareInfo1 != null) {
         url = shareInfo1.getUrl();
         View view1 = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_regresult, null);
         view1.findViewById(R.id.buttonClose).setOnClickListener(new CancelDialogListener(this));
         final WithSideTextView infoTextView = (WithSideTextView)view1.findViewById(R.id.info);
         WithSideTextView promptTextView = (WithSideTextView)view1.findViewById(R.id.prompt);
         ImageView iconView = (ImageView)view1.findViewById(R.id.icon);
         Button shareButton = (Button)view1.findViewById(R.id.buttonShare);
         shareButton.setVisibility(View.VISIBLE);
         shareButton.setOnClickListener(new ShareClickListener(this));
         // The url field serves as the outcome flag. "wrong" or "unknown" takes the fail branch
         // with end sound 2; any other value, including null, takes the success branch with sound
         // 1.
         if("wrong".equals(url) || "unknown".equals(url)) {
            if(this.fragment.getApp().isMusicOn()) {
               this.fragment.playEndSound(2);
            }

            infoTextView.setText("阴沟里翻船了");
            promptTextView.setText("您未获得积分");
            iconView.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.ic_fail));
            this.fragment.activityDialog.setContentView(view1);
            this.fragment.activityDialog.show();
         } else {
            if(this.fragment.getApp().isMusicOn()) {
               this.fragment.playEndSound(1);
            }

            infoTextView.setText("保罗在世啊！");
            // The score shown comes from getImageUrl() and is formatted into the fenshu string
            // resource.
            promptTextView.setText(this.fragment.getString(R.string.fenshu, new Object[]{shareInfo1.getImageUrl()}));
            iconView.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.ic_success));
            this.fragment.activityDialog.setContentView(view1);
            this.fragment.activityDialog.show();
         }
      }

      // Runs on every outcome, so the progress dialog from onPreExecute is closed even when no
      // result dialog appears.
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.cancel();
      }

   }

   @Override
   protected final void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = DialogUtils.showProgressDialog(this.fragment.getActivity(), "看看你答的怎么样...");
   }

   AnswerSubmitTask(ActivityEventRealTimeFragment fragment, byte unused) {
      this(fragment);
   }
}
