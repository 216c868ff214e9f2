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

  private PostCommentTask2(PostMsgActivity paramPostMsgActivity)
  {
    this.activity = paramPostMsgActivity;
  }

  PostCommentTask2(PostMsgActivity paramPostMsgActivity, byte paramByte)
  {
    this(paramPostMsgActivity);
  }

  private StatusComment postComment(String[] paramArrayOfString)
  {
    StatusComment localStatusComment;
    try
    {
      ApiClient localApiClient = new ApiClient(this.activity);
      // a positive comment id means the text replies to that comment
      if (this.activity.commentId > 0)
        localStatusComment = localApiClient.addStatusComment(this.activity.statusId, paramArrayOfString[0], this.activity.commentId);
      else
        localStatusComment = localApiClient.commentOnStatus(this.activity.statusId, paramArrayOfString[0]);
    }
    catch (RESTException localRESTException)
    {
      localRESTException.printStackTrace();
      this.errorCode = localRESTException.getErrorCode();
      localStatusComment = null;
    }
    return localStatusComment;
  }

  @Override
  protected final StatusComment doInBackground(String[] paramArrayOfString)
  {
    return postComment(paramArrayOfString);
  }

  @Override
  protected final void onPostExecute(StatusComment paramStatusComment)
  {
    super.onPostExecute(paramStatusComment);
    // The send button is enabled again before the result is handled, so the user can tap it again.
    this.activity.rightButton.setEnabled(true);
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    // Success is judged by errorCode alone, and paramStatusComment is read with no null check.
    if (this.errorCode == 0)
    {
      Intent localIntent = new Intent("com.lorrarix.broadcast.commentposted");
      if ((paramStatusComment.getNote() != null) && (paramStatusComment.getNote().length() > 0))
        localIntent.putExtra("money", paramStatusComment.getNote());
      this.activity.sendBroadcast(localIntent);
    }
    else
    {
      ToastUtils.showError(this.activity, this.errorCode);
    }
    // The activity finishes on both success and failure, so the typed text is not kept.
    this.activity.finish();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = DialogUtils.showProgressDialog(this.activity, "评论中...");
  }
}
