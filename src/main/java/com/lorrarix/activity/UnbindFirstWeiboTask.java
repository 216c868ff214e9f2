/*
 * Asks the server, on a background thread, to unbind the Sina Weibo account. On success it marks
 * the fragment's label and state as unbound and persists a cleared Sina id; on failure it shows an
 * error toast for the status code.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class UnbindFirstWeiboTask extends AsyncTask<Void, Void, Void> {

    UnbindFirstWeiboTask(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return unbindAccount();
    }

    private Void unbindAccount() {
        try {
            new ApiClient(fragment.getActivity()).unbindWeiboUser();
        } catch (RESTException e) {
            e.printStackTrace();
            // errorCode stays 0 unless the call throws, and that value alone selects the success
            // branch.
            errorCode = e.getStatusCode();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void obj) {
        super.onPostExecute(obj);
        if (errorCode == 0) {
            ToastUtils.showToast(fragment.getActivity(), "解绑成功！");
            fragment.sinaBindText.setText("新浪微博：未绑定");
            // A state of -1 is the value this task uses to mark the account as unbound.
            fragment.sinaBindState = -1;
            TokenStore store = TokenStore.getInstance(fragment.getActivity());
            // The stored Sina id is cleared and saved, so the unbound state outlasts the fragment.
            store.setSinaId(null);
            store.save();
        } else {
            ToastUtils.showError(fragment.getActivity(), errorCode);
        }
    }

    final SettingFragment fragment;
    private int errorCode;

}
