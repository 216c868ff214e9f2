/*
 * Asks the server, on a background thread, to unbind the QQ account. On success it marks the
 * fragment's label and state as unbound and persists a cleared QQ open id; on failure it shows an
 * error toast for the status code.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class UnbindSecondWeiboTask extends AsyncTask<Void, Void, Void> {
    /**
     * Zero means success; it changes only when the unbind call throws, and then holds the HTTP
     * status code.
     */
    int errorCode;

    UnbindSecondWeiboTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    private Void unbindAccount() {
        try {
            new ApiClient(fragment.getActivity()).unbindQqUser();
        } catch (RESTException e) {
            e.printStackTrace();
            errorCode = e.getStatusCode();
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return unbindAccount();
    }

    final SettingFragment fragment;
    
    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (errorCode == 0) {
            ToastUtils.showToast(fragment.getActivity(), "解绑成功！");
            fragment.qqBindText.setText("腾讯QQ ：未绑定");
            // A state of -1 is the value this task uses to mark the QQ account as unbound.
            fragment.qqBindState = -1;
            TokenStore store = TokenStore.getInstance(fragment.getActivity());
            // The stored open id is cleared and saved, so the unbound state is kept.
            store.setQqOpenId(null);
            store.save();
        } else {
            ToastUtils.showError(fragment.getActivity(), errorCode);
        }
    }

}
