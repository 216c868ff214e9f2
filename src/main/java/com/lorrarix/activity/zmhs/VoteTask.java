/*
 * Casts a vote for the contestant at a given index in fragment.contestants. onPreExecute locks
 * voting and shows a voting label. On success the shown count rises by one locally, the game is
 * marked played, a dialog is shown and the vote is shared. On failure an error toast appears and
 * the button returns to its vote label. voteLocked is cleared on both paths.
 */
package com.lorrarix.activity.zmhs;

import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ZMHSContestant;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class VoteTask extends AsyncTask {
    int errorCode;
    /**
     * Index into fragment.contestants.items. It is set on the background thread and read again in
     * onPostExecute, and it must also be valid for contestantVotes.
     */
    int voteIndex;
    final MeidiVoteFragment fragment;

    private VoteTask(MeidiVoteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    VoteTask(MeidiVoteFragment fragment, byte marker) {
        this(fragment);
    }

    private Void castVote(Integer... indexes) {
        try {
            // Only the first Integer passed to execute is used.
            voteIndex = indexes[0].intValue();
            ZMHSContestant contestant = (ZMHSContestant) fragment.contestants.items.get(voteIndex);
            ApiClient client = new ApiClient(fragment.getActivity());
            client.voteMideaContestant(contestant.getId());
        }
        catch(RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }

        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return this.castVote(((Integer[])params));
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(((Void)result));
        if(errorCode == 0) {
            MeidiVoteFragment.markGamePlayed(fragment);
            ZMHSContestant contestant = (ZMHSContestant) fragment.contestants.items.get(voteIndex);
            // The count is the one loaded before the vote plus one, not fetched again. Integer
            // addition runs before the string join, so a contestant loaded with 41 votes shows 42
            // followed by the suffix.
            fragment.contestantVotes[voteIndex].setText(contestant.getVoteCount() + 1 + " \u7968");
            // Releases the lock set in onPreExecute; the error path releases it as well.
            fragment.voteLocked = false;
            fragment.gameButton.setText(R.string.voted);
            MeidiVoteFragment.showGameDialog(fragment);
            MeidiVoteFragment.shareVote(fragment, voteIndex);
        }
        else {
            ToastUtils.showError(fragment.getActivity(), errorCode);
            fragment.voteLocked = false;
            fragment.gameButton.setText(R.string.vote_game);
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // The lock is set on the UI thread before the background call starts and stays set for the
        // whole request.
        fragment.voteLocked = true;
        fragment.gameButton.setText(R.string.voting);
    }
}
