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

/**
 * Loads the user's pending prize and picks the three slot symbols so the reel result matches it.
 */
final class PrizeListTask
            extends AsyncTask {

        final GetPrizeActivity activity;
        Dialog progressDialog;
        int errorCode;

        private PrizeListTask
                (GetPrizeActivity activity) {

            super();
            this.activity = activity;
            errorCode = 0;
        }


        PrizeListTask(GetPrizeActivity activity, byte byte0) {
            this(activity);
        }

        private ListResult fetchPrizeList() {
            ListResult listresult = null;
            try {
                // With an empty jcode no request is made, so the result stays null and falls
                // through to a losing roll.
                if (!TextUtils.isEmpty(activity.jcode)) {
                    ApiClient apiclient = new ApiClient(activity);
                    listresult = apiclient.closeLottery(activity.jcode, activity.page);

                }
            } catch (RESTException restexception) {
                restexception.printStackTrace();
                errorCode = restexception.getStatusCode();
            }
            return listresult;
        }

        public final Object doInBackground(Object aobj[]) {
            return fetchPrizeList();
        }

        public final void onPostExecute(Object obj) {
            ListResult listresult = (ListResult)obj;
            UserPrize newPrize;
            super.onPostExecute(listresult);
            if (errorCode == 0) {
                // A non-empty server message is kept even when the list is empty.
                if (listresult != null && listresult.getMessage() != null && listresult.getMessage().length() > 0) {
                    activity.lastMessage = listresult.getMessage();
                }
                // With no prize, three distinct symbols from 0 to 23 are chosen so the roll reads
                // as a loss, and currentPrize is cleared.
                if (listresult == null || listresult.items.size() == 0) {
                    int i2 = AppUtils.randomSlot(24);
                    int j2 = AppUtils.randomSlot(24);
                    int k1 = AppUtils.randomSlot(24);
                    // Only the second and third symbols are redrawn until all three differ; the
                    // first stays fixed.
                    for (; j2 == i2 || k1 == i2 || j2 == k1; j2 = AppUtils.randomSlot(24), k1 = AppUtils.randomSlot(24)) {
                    }

                    activity.prizeSlots[0].value = i2;
                    activity.prizeSlots[1].value = j2;
                    activity.prizeSlots[2].value = k1;
                    activity.currentPrize = null;
                } else {
                    newPrize = (UserPrize)listresult.items.get(0);
                    activity.currentPrize = newPrize;
                    // The return value is discarded.
                    newPrize.getPrize();
                    int encodedPrizeId = newPrize.getLotteryPrize().getValue();
                    // high byte holds the prize type, the low 24 bits a mask of allowed slot symbols
                    int prizeType = encodedPrizeId >> 24 & 0xff;
                    int prizeDetail = encodedPrizeId & 0xffffff;
                    // Type 1 always shows three of symbol 17.
                    if (prizeType == 1) {
                        activity.prizeSlots[0].value = 17;
                        activity.prizeSlots[1].value = 17;
                        activity.prizeSlots[2].value = 17;
                    } else
                    if (prizeType == 2) {
                        List list = new ArrayList();
                        for (int i3 = 0; i3 < 24; i3++) {
                            if ((prizeDetail & 1 << i3) != 0) {
                                list.add(Integer.valueOf(i3));
                            }
                        }

                        int j3 = list.size();
                        // An empty mask falls back to three distinct symbols but keeps
                        // currentPrize set.
                        if (j3 <= 0) {
                            int l3 = AppUtils.randomSlot(24);
                            int i4 = AppUtils.randomSlot(24);
                            int j4 = AppUtils.randomSlot(24);
                            for (; i4 == l3 || j4 == l3 || i4 == j4; i4 = AppUtils.randomSlot(24), j4 = AppUtils.randomSlot(24)) {
                            }

                            activity.prizeSlots[0].value = l3;
                            activity.prizeSlots[1].value = i4;
                            activity.prizeSlots[2].value = j4;
                        } else {
                            // Picks an index from 0 to j3 minus 1; Math.random is below 1, so the
                            // index never equals j3.
                            int k3 = (int)(Math.random() * (double)j3);
                            activity.prizeSlots[0].value = ((Integer)list.get(k3)).intValue();
                            activity.prizeSlots[1].value = ((Integer)list.get(k3)).intValue();
                            activity.prizeSlots[2].value = ((Integer)list.get(k3)).intValue();
                        }
                    } else
                        if (prizeType != 3) {
                            int i2 = AppUtils.randomSlot(24);
                            int j2 = AppUtils.randomSlot(24);
                            int k1 = AppUtils.randomSlot(24);
                            for (; j2 == i2 || k1 == i2 || j2 == k1; j2 = AppUtils.randomSlot(24), k1 = AppUtils.randomSlot(24)) {
                            }

                            activity.prizeSlots[0].value = i2;
                            activity.prizeSlots[1].value = j2;
                            activity.prizeSlots[2].value = k1;
                            activity.currentPrize = null;
                        } else {
                            // Type 3 shows three of one symbol that is neither in the mask nor 17.
                            List list1 = new ArrayList();
                            for (int k2 = 0; k2 < 24; k2++){
                                if ((prizeDetail & 1 << k2) != 0)
                                    list1.add(Integer.valueOf(k2));
                            }

                            list1.add(Integer.valueOf(17));
                            int l2;
                            // Loops forever if the mask together with 17 covers all 24 symbols.
                            for (l2 = AppUtils.randomSlot(24); list1.contains(Integer.valueOf(l2)); l2 = AppUtils.randomSlot(24)) {
                            }

                            activity.prizeSlots[0].value = l2;
                            activity.prizeSlots[1].value = l2;
                            activity.prizeSlots[2].value = l2;
                        }
                }
                // The progress dialog is closed and the action view revealed only after the slots
                // are set.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                activity.actionView.setVisibility(View.VISIBLE);
            } else {
                // Error 30601, or a jcode of "0", is handled as a plain loss rather than as a
                // failure.
                if (errorCode == 30601 || activity.jcode.equalsIgnoreCase("0")) {
                    int i = AppUtils.randomSlot(24);
                    int j = AppUtils.randomSlot(24);
                    int l = AppUtils.randomSlot(24);
                    for (; j == i || l == i || j == l; j = AppUtils.randomSlot(24), l = AppUtils.randomSlot(24)) {
                    }

                    activity.prizeSlots[0].value = i;
                    activity.prizeSlots[1].value = j;
                    activity.prizeSlots[2].value = l;
                    activity.currentPrize = null;
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                    activity.actionView.setVisibility(View.VISIBLE);
                    return;
                }
                // Other errors replace the dialog content with a retry button and leave the dialog
                // open.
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
