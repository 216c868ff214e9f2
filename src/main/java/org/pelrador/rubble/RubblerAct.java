package org.pelrador.rubble;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.LotteryRound;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import org.pelrador.rubble.controls.Text_Rubbler;

/**
 * Scratch card of a lottery (extra "Lid"): shows its "Intro", draws a round on the server and
 * writes the prize (or the no-prize text) under the overlay the user scratches away.
 */
public class RubblerAct extends Activity {

	Text_Rubbler rubbler;
	String lotteryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rubbler);
		lotteryId = getIntent().getStringExtra("Lid");
		((TextView) findViewById(R.id.rubbler_intro)).setText(getIntent().getStringExtra("Intro"));
		rubbler = (Text_Rubbler) findViewById(R.id.rubbler);
		// Shown until DrawTask's outcome replaces it.
		rubbler.setText("\u6b63\u5728\u5f00\u5956\u2026");
		rubbler.setup();
		// Every onCreate starts a new draw on the server.
		new DrawTask().execute(lotteryId);
	}

	/** Opens a round of the lottery and closes it at once: the prizes drawn come back. */
	final class DrawTask extends AsyncTask<String, Void, ListResult> {
		/**
		 * Stays 0 unless the REST call throws; onPostExecute reads it on the UI thread after
		 * doInBackground has finished.
		 */
		int errorCode = 0;

		@Override
		protected ListResult doInBackground(String... ids) {
			try {
				ApiClient client = new ApiClient(RubblerAct.this);
				LotteryRound round = client.openLottery(ids[0], "");
				// The round's id and token from the open call are what close needs, and the close
				// call's result is what the card shows.
				return client.closeLottery(round.getId(), round.getToken());
			} catch (RESTException e) {
				e.printStackTrace();
				errorCode = e.getStatusCode();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ListResult result) {
			// Any failure, and also a null result with code 0, puts the message for the code on
			// the card and in a toast.
			if (errorCode != 0 || result == null) {
				rubbler.setText(ToastUtils.getMessage(RubblerAct.this, errorCode));
				ToastUtils.showErrorToast(RubblerAct.this, errorCode);
			} else if (result.items != null && result.items.size() > 0) {
				// Only the first prize is written when several come back.
				rubbler.setText(((UserPrize) result.items.get(0)).getPrize().getName());
			} else {
				// An empty or missing list means no prize.
				rubbler.setText("\u8c22\u8c22\u53c2\u4e0e");
			}
		}
	}
}
