/*
 * Links a QQ or Sina Weibo account to the signed-in user on a background thread, choosing the
 * platform from the fragment's loginType string. The background step loads the stored OAuth token
 * and calls the matching ApiClient bind method. onPostExecute then, only while errorCode is still
 * 0, saves that token, records its id in TokenStore, commits, and updates the fragment's bind
 * label and state. A RESTException's status code becomes errorCode and is shown as an error toast
 * instead.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;
import com.umeng.analytics.MobclickAgent;

final class BindAccountTask3 extends AsyncTask
{
    final SettingFragment fragment;
    Dialog dialog;
    /**
     * Filled in the background step and read in onPostExecute; only the field matching loginType
     * is set, and onPostExecute reads only that same one.
     */
    QqOAuthToken qqAccount;
    WeiboOAuthToken sinaAccount;
    
    private BindAccountTask3(SettingFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    BindAccountTask3(SettingFragment fragment, byte unused)
    {
        this(fragment);
    }
    /**
     * 0 means success; a RESTException replaces it with the HTTP status code.
     */
    int errorCode = 0;

    private Void bindAccount()
    {
        try
        {
            ApiClient apiClient = new ApiClient(fragment.getActivity());
            if (fragment.loginType.equals("com.lorrarix.login.type.qq"))
            {
            	qqAccount = QqOAuthToken.getInstance(fragment.getActivity());
                apiClient.bindQqUser(qqAccount.getAccessToken(),qqAccount.getOpenid());
            }else if (fragment.loginType.equals("com.lorrarix.login.type.sina"))
            {
                sinaAccount = WeiboOAuthToken.getInstance(fragment.getActivity());
                apiClient.bindWeiboUser(sinaAccount.getAccessToken());
            }
            return null;
        }
        catch (RESTException e)
        {
            e.printStackTrace();
            this.errorCode = e.getStatusCode();
        }
        return null;
    }

    protected final Object doInBackground(Object[] params)
    {
        return bindAccount();
    }

    protected final void onPostExecute(Object result)
    {
        // With a loginType other than the two known strings, neither branch runs, yet the
        // TokenStore commit and the bindok event below still happen.
        super.onPostExecute((Void) result);
        if ((dialog != null) && (dialog.isShowing()))
            dialog.cancel();
        if (this.errorCode == 0)
        {
            TokenStore tokenStore = TokenStore.getInstance(fragment.getActivity());
            if (fragment.loginType.equals("com.lorrarix.login.type.qq"))
            {
            	// The token is saved only after the server accepted the bind, so a failed bind
            	// leaves local storage as it was.
            	qqAccount.save();
                tokenStore.setQqOpenId(qqAccount.getOpenid());
                fragment.qqBindText.setText("腾讯QQ ：已绑定");
                fragment.qqBindState = 0;
            }else if (fragment.loginType.equals("com.lorrarix.login.type.sina"))
            {
            	sinaAccount.save();
                tokenStore.setSinaId(sinaAccount.getUid());
                fragment.sinaBindText.setText("新浪微博：已绑定");
                fragment.sinaBindState = 0;
            }
            // The id setters above are written out only by this commit.
            tokenStore.commit();
			MobclickAgent.onEvent(fragment.getActivity(), "bindok");
        }
        else
        {
        	ToastUtils.showError(fragment.getActivity(), errorCode);
		}
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        dialog = DialogUtils.showProgressRes(fragment.getActivity(), R.string.bind_progress_dialog_hint);
    }
}
