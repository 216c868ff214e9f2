/*
 * Loads the next prize for the activity's jcode and page and sets the three slot values the
 * activity will show. onPreExecute opens a progress dialog. The background step calls closeLottery
 * only when jcode is not empty, so an empty jcode gives a null result with errorCode 0.
 * onPostExecute decodes the first returned prize into slot symbols, or, when there is no win,
 * picks three different symbols and clears currentPrize. On errors other than 30601 with a jcode
 * other than "0", the dialog shows a retry button instead and no slots are set.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.DialogUtils;
import com.welrozo.restclient.RESTException;

import java.util.ArrayList;
import java.util.List;

final class PrizeListTask
            extends AsyncTask {

        final GetPrizeActivity activity;
        /**
         * Package-visible so the retry listener can close this task's dialog after it starts a new
         * task.
         */
        Dialog progressDialog;
        /**
         * Set from a RESTException status on the background thread and read in onPostExecute; 0
         * means the request did not fail.
         */
        int errorCode;

        private PrizeListTask
                (GetPrizeActivity activity) {

            super();
            this.activity = activity;
            errorCode = 0;
        }


        /**
         * The byte argument is unused; callers use this form to reach the private constructor.
         */
        PrizeListTask(GetPrizeActivity activity, byte unused) {
            this(activity);
        }

        private ListResult fetchPrizeList() {
            ListResult listResult = null;
            try {
                if (!TextUtils.isEmpty(activity.jcode)) {
                    ApiClient client = new ApiClient(activity);
                    listResult = client.closeLottery(activity.jcode, activity.page);

                }
            } catch (RESTException e) {
                e.printStackTrace();
                errorCode = e.getStatusCode();
            }
            return listResult;
        }

        public final Object doInBackground(Object params[]) {
            return fetchPrizeList();
        }

        public final void onPostExecute(Object result) {
            ListResult listResult = (ListResult)result;
            UserPrize newPrize;
            super.onPostExecute(listResult);
            if (errorCode == 0) {
                // Only a non-empty message replaces lastMessage, so an empty reply keeps the
                // previous one.
                if (listResult != null && listResult.getMessage() != null && listResult.getMessage().length() > 0) {
                    activity.lastMessage = listResult.getMessage();
                }
                // A null result or an empty list is treated as a miss.
                if (listResult == null || listResult.items.size() == 0) {
                    int first = AppUtils.randomSlot(24);
                    int second = AppUtils.randomSlot(24);
                    int third = AppUtils.randomSlot(24);
                    // Redraws second and third together until all three differ, while first is
                    // kept; for example, 4, 4, 9 is redrawn and 4, 7, 9 stops.
                    for (; second == first || third == first || second == third; second = AppUtils.randomSlot(24), third = AppUtils.randomSlot(24)) {
                    }

                    activity.prizeSlots[0].value = first;
                    activity.prizeSlots[1].value = second;
                    activity.prizeSlots[2].value = third;
                    activity.currentPrize = null;
                } else {
                    newPrize = (UserPrize)listResult.items.get(0);
                    activity.currentPrize = newPrize;
                    newPrize.getPrize();
                    int encodedPrizeId = newPrize.getLotteryPrize().getValue();
                    // high byte holds the prize type, the low 24 bits a mask of allowed slot symbols
                    int prizeType = encodedPrizeId >> 24 & 0xff;
                    // Worked case: the encoded value 0x02000005 splits into type 2 and detail
                    // 0x000005, whose set bits 0 and 2 make symbols 0 and 2 the allowed ones.
                    int prizeDetail = encodedPrizeId & 0xffffff;
                    if (prizeType == 1) {
                        // Type 1 always shows symbol 17 on all three slots.
                        activity.prizeSlots[0].value = 17;
                        activity.prizeSlots[1].value = 17;
                        activity.prizeSlots[2].value = 17;
                    } else
                    if (prizeType == 2) {
                        List allowedSymbols = new ArrayList();
                        // Each set bit i of the 24-bit detail adds symbol i to the list.
                        for (int symbol = 0; symbol < 24; symbol++) {
                            if ((prizeDetail & 1 << symbol) != 0) {
                                allowedSymbols.add(Integer.valueOf(symbol));
                            }
                        }

                        int count = allowedSymbols.size();
                        // An empty mask falls back to three different symbols, but unlike the miss
                        // cases it keeps currentPrize.
                        if (count <= 0) {
                            int first = AppUtils.randomSlot(24);
                            int second = AppUtils.randomSlot(24);
                            int third = AppUtils.randomSlot(24);
                            for (; second == first || third == first || second == third; second = AppUtils.randomSlot(24), third = AppUtils.randomSlot(24)) {
                            }

                            activity.prizeSlots[0].value = first;
                            activity.prizeSlots[1].value = second;
                            activity.prizeSlots[2].value = third;
                        } else {
                            // Picks an index from 0 to count minus 1; Math.random is below 1, so the
                            // index never equals count.
                            int index = (int)(Math.random() * (double)count);
                            // All three slots get the same picked symbol, so allowed symbols [0,
                            // 2] show 0, 0, 0 or 2, 2, 2.
                            activity.prizeSlots[0].value = ((Integer)allowedSymbols.get(index)).intValue();
                            activity.prizeSlots[1].value = ((Integer)allowedSymbols.get(index)).intValue();
                            activity.prizeSlots[2].value = ((Integer)allowedSymbols.get(index)).intValue();
                        }
                    } else
                        if (prizeType != 3) {
                            int first = AppUtils.randomSlot(24);
                            int second = AppUtils.randomSlot(24);
                            int third = AppUtils.randomSlot(24);
                            for (; second == first || third == first || second == third; second = AppUtils.randomSlot(24), third = AppUtils.randomSlot(24)) {
                            }

                            activity.prizeSlots[0].value = first;
                            activity.prizeSlots[1].value = second;
                            activity.prizeSlots[2].value = third;
                            activity.currentPrize = null;
                        } else {
                            List excludedSymbols = new ArrayList();
                            for (int symbol = 0; symbol < 24; symbol++){
                                if ((prizeDetail & 1 << symbol) != 0)
                                    excludedSymbols.add(Integer.valueOf(symbol));
                            }

                            // 17 is excluded as well, so type 3 never shows the triple that type 1
                            // uses.
                            excludedSymbols.add(Integer.valueOf(17));
                            int chosen;
                            // Redraws until the symbol is outside the excluded list; for example,
                            // detail 0x000003 plus 17 excludes 0, 1 and 17.
                            for (chosen = AppUtils.randomSlot(24); excludedSymbols.contains(Integer.valueOf(chosen)); chosen = AppUtils.randomSlot(24)) {
                            }

                            activity.prizeSlots[0].value = chosen;
                            activity.prizeSlots[1].value = chosen;
                            activity.prizeSlots[2].value = chosen;
                        }
                }
                // The dialog closes only after the slots are set, and then the action view is made
                // visible.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                activity.actionView.setVisibility(View.VISIBLE);
            } else {
                // Status 30601 or a jcode of "0" is handled like a miss rather than as an error.
                if (errorCode == 30601 || activity.jcode.equalsIgnoreCase("0")) {
                    int first = AppUtils.randomSlot(24);
                    int second = AppUtils.randomSlot(24);
                    int third = AppUtils.randomSlot(24);
                    for (; second == first || third == first || second == third; second = AppUtils.randomSlot(24), third = AppUtils.randomSlot(24)) {
                    }

                    activity.prizeSlots[0].value = first;
                    activity.prizeSlots[1].value = second;
                    activity.prizeSlots[2].value = third;
                    activity.currentPrize = null;
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                    activity.actionView.setVisibility(View.VISIBLE);
                    return;
                }
                // For other errors a retry button replaces the dialog content. This happens only
                // if the dialog is still showing, and the action view is not made visible.
                Button button = new Button(activity);
                button.setText(R.string.retry);
                button.setOnClickListener(new RetryLoadClickListener(this));
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.setContentView(button);
            }
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogUtils.showProgress(activity, R.string.prize_loading);
        }
    }
