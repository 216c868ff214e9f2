/*
 * Posts the comment text given as the first execute argument on the activity's status while a
 * progress dialog shows. postComment chooses between a reply to a comment and a plain status
 * comment. onPostExecute re-enables the right button and closes the dialog. It broadcasts a
 * comment-posted intent on success or shows an error toast, and finishes the activity either way.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class PostCommentTask2 extends AsyncTask<String, Void, StatusComment>
{
  private Dialog progressDialog;
  final PostMsgActivity activity;
  int errorCode = 0;

  private PostCommentTask2(PostMsgActivity activity)
  {
    this.activity = activity;
  }

  PostCommentTask2(PostMsgActivity activity, byte unused)
  {
    this(activity);
  }

  /**
   * Reads params[0], so execute needs at least one string.
   */
  private StatusComment postComment(String[] params)
  {
    StatusComment comment;
    try
    {
      ApiClient client = new ApiClient(this.activity);
      // a positive comment id means the text replies to that comment
      if (this.activity.commentId > 0)
        comment = client.addStatusComment(this.activity.statusId, params[0], this.activity.commentId);
      else
        comment = client.commentOnStatus(this.activity.statusId, params[0]);
    }
    catch (RESTException e)
    {
      e.printStackTrace();
      this.errorCode = e.getErrorCode();
      comment = null;
    }
    return comment;
  }

  @Override
  protected final StatusComment doInBackground(String[] params)
  {
    return postComment(params);
  }

  @Override
  protected final void onPostExecute(StatusComment comment)
  {
    super.onPostExecute(comment);
    // Enabled again whatever the outcome.
    this.activity.rightButton.setEnabled(true);
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    // Success is judged by errorCode alone, and comment is read with no null check.
    if (this.errorCode == 0)
    {
      Intent intent = new Intent("com.lorrarix.broadcast.commentposted");
      // The note goes into the "money" extra only when it is non-empty; otherwise receivers get no
      // such extra.
      if ((comment.getNote() != null) && (comment.getNote().length() > 0))
        intent.putExtra("money", comment.getNote());
      this.activity.sendBroadcast(intent);
    }
    else
    {
      ToastUtils.showError(this.activity, this.errorCode);
    }
    // Runs in both branches, so the screen also closes after an error.
    this.activity.finish();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = DialogUtils.showProgressDialog(this.activity, "评论中...");
  }
}
