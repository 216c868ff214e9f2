/*
 * Loads the real-time poll list for the fragment's activity in the background. On the UI thread it
 * drops score entries, stores the rest in the fragment's newPolls and prepares the question view
 * for the poll at selectedIndex. By content type it inflates one layout and shows either its list
 * or its grid with the matching adapter. It then fills the title and status text, records
 * currentPollId and starts a PollActivityLoader for that poll. The fragment's fields are the
 * shared state: summaryPending, ended, selectedIndex, pollDialog and pollView are read here, and
 * several are replaced.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollActivityRTInfo;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;
import java.util.List;

final class LoadPollListTask extends AsyncTask {
  final ActivityEventRealTimeFragment fragment;

  private LoadPollListTask(ActivityEventRealTimeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  // Package-visible constructor; the byte argument is unused.
  LoadPollListTask(ActivityEventRealTimeFragment fragment, byte marker) {
    this(fragment);
  }

  /**
   * Holds the REST status code if the fetch failed; onPostExecute does nothing unless it is still
   * zero.
   */
  int errorCode = 0;

  private List loadPollList() {
    List result = null;
    try {
      ApiClient client = new ApiClient(fragment.getActivity());
      result = client.getRealtimeActivityRt(fragment.activityId);
    } catch (RESTException e) {
      e.printStackTrace();
      errorCode = e.getStatusCode();
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.loadPollList();
  }

  @Override
  protected final void onPostExecute(Object result) {
    List resultH = (List) result;
    super.onPostExecute(resultH);

    // A failed, null or empty result leaves newPolls and every fragment view untouched.
    if (errorCode == 0 && resultH != null && resultH.size() > 0) {
      // Score entries are not listed
      for (int i = 0; i < resultH.size(); i++) {

        if (resultH.get(i) != null && "score".equals(((PollActivityRTInfo) resultH.get(i)).getKind())) {
          // Decrementing i after a removal makes the next pass revisit the same index, which now
          // holds the following element; with kinds [score, score, text] both score entries go and
          // the text entry is kept. The list is filtered in place.
          resultH.remove(i--);
        }
      }

      // newPolls is replaced wholesale by the filtered list, so selectedIndex is applied to
      // positions with score entries already removed.
      fragment.newPolls.clear();
      fragment.newPolls.addAll(resultH);
      fragment.animateStatusChanges();
      // The flag is cleared before the dialog is shown, so one pending request yields one result
      // dialog.
      if (fragment.summaryPending) {
        fragment.summaryPending = false;
        fragment.showResultDialog();
      }

      // When the activity has ended, only the list is refreshed and no dialog is prepared.
      if (fragment.ended) {
        return;
      }

      // selectedIndex must be within the filtered list, or this get throws.
      PollActivityRTInfo pollActivityRTInfo = (PollActivityRTInfo) fragment.newPolls.get(fragment.selectedIndex);
      fragment.participantCount = "" + pollActivityRTInfo.getParticipantCount();
      ActivityStatus pollStatus = pollActivityRTInfo.getStatus();
      // Statuses other than these three leave notJoinedText at whatever value it already had.
      switch (pollStatus) {
        case kActivityStatusClosed:
          fragment.notJoinedText = "本题已结束";
          break;
        case kActivityStatusAnwserRight:
          fragment.notJoinedText = "恭喜您回答正确";
          break;
        case kActivityStatusAnwserWrong:
          fragment.notJoinedText = "抱歉，您回答错误";
          break;
      }

      if ("text".equals(pollActivityRTInfo.getContentType())) {
        // While a poll dialog is showing, its current view is kept; a new view is built only when
        // no dialog is showing.
        if (fragment.pollDialog == null || !fragment.pollDialog.isShowing()) {
          FragmentActivity act = fragment.getActivity();
          // The fragment may be detached by the time the task finishes; then the rest of the
          // setup, including the poll loader, is skipped.
          if (act == null) return;
          fragment.pollView = act.getLayoutInflater().inflate(R.layout.activity_question_layout, null);
          fragment.pollView.findViewById(R.id.bodytag);
          fragment.optionListView = ((ListView) fragment.pollView.findViewById(R.id.question_dialog_list));
          fragment.pollView.findViewById(R.id.closedialog).setOnClickListener(new DialogCancelListener(this));
          fragment.optionList = new ArrayList();
          fragment.optionAdapter = new PollOptionAdapter(fragment, fragment.optionList, pollStatus);
          fragment.optionListView.setAdapter(fragment.optionAdapter);
        }
      } else if ("text_image".equals(pollActivityRTInfo.getContentType()) || "image".equals(pollActivityRTInfo.getContentType())) {
        if (fragment.pollDialog == null || !fragment.pollDialog.isShowing()) {
          FragmentActivity act = fragment.getActivity();
          if (act == null) return;
          fragment.pollView = act.getLayoutInflater().inflate(R.layout.activity_question_layout, null);
          fragment.pollView.findViewById(R.id.bodytag);
          fragment.optionListView = ((ListView) fragment.pollView.findViewById(R.id.question_dialog_list));
          // The same layout holds both the list and the grid, so the list is hidden and the grid
          // shown for image content.
          fragment.optionListView.setVisibility(View.GONE);
          fragment.optionGridView = ((GridView) fragment.pollView.findViewById(R.id.question_dialog_grid));
          fragment.optionGridView.setVisibility(View.VISIBLE);
          fragment.pollView.findViewById(R.id.question_question_body_title);
          fragment.pollView.findViewById(R.id.closedialog).setOnClickListener(new DialogDismissListener(this));
          fragment.optionList = new ArrayList();
          fragment.textImageAdapter =
            new ActivityOptionAdapter(fragment, fragment.optionList, "text_image".equals(pollActivityRTInfo
              .getContentType()), pollStatus);
          fragment.optionGridView.setAdapter(fragment.textImageAdapter);
        }
      }

      // If pollView was never built (other content type, or a dialog still showing), these
      // lookups rely on an earlier view.
      TextView mTitleView = (TextView) fragment.pollView.findViewById(R.id.question_question_body_title);
      TextView mTextView = (TextView) fragment.pollView.findViewById(R.id.question_question_body_text);

      // Closed and answered polls show notJoinedText on the body view with a disabled background;
      // open polls leave the body view as inflated.
      if (pollStatus == ActivityStatus.kActivityStatusClosed
        || pollStatus == ActivityStatus.kActivityStatusAnwserRight
        || pollStatus == ActivityStatus.kActivityStatusAnwserWrong) {
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(fragment.notJoinedText);
        mTextView.setBackgroundResource(R.drawable.btn_disable123);
      }
      mTitleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      mTitleView.setText(pollActivityRTInfo.getTitle());
      // The id arrives as a string; a non-numeric id makes parseInt throw here, before the loader
      // starts.
      fragment.currentPollId = Integer.parseInt(pollActivityRTInfo.getActivityId());

      // Loads the selected poll's details using the same id just stored in currentPollId.
      PollActivityLoader loader = new PollActivityLoader(fragment, (byte) 0);
      loader.execute(new Integer[]{Integer.valueOf(Integer.parseInt(pollActivityRTInfo.getActivityId()))});
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
