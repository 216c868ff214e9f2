/*
 * Fetches the current invitation in the background and opens InvitationActivity with it, showing a
 * loading dialog while the request runs. A RESTException leaves a null result and puts its status
 * code in errorCode, which onPostExecute turns into an error toast. Unlike the other tasks here,
 * it checks that the fragment still has an activity before using it, and it cancels the dialog
 * after handling the result.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Invitation;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class InvitationTask extends AsyncTask
{
    final RecommendListFragment fragment;
    private Dialog dialog;
    Invitation invitation;
    int errorCode = 0;
    
    InvitationTask(RecommendListFragment listFragment, byte dummy) {
		this(listFragment);
	}
    
    private InvitationTask(RecommendListFragment listFragment) {
		super();
		fragment = listFragment;
	}

    @Override
    protected Object doInBackground(Object params[])
    {
    	Invitation linvitation;
        ApiClient apiclient = new ApiClient(fragment.getActivity());
        try
        {
        	// The invitation is kept in the field as well as returned, because onPostExecute reads
        	// the field, not its result argument.
        	invitation = apiclient.getInvitation();
        	linvitation = invitation;
        }
        catch (RESTException e)
        {
            e.printStackTrace();
            errorCode = e.getStatusCode();
            linvitation = null;
        }
        return linvitation;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if (fragment.getActivity() == null)
        {
            // The fragment is detached, so there is no screen to open or to show a toast on.
        } else if (errorCode == 0)
        {
            Intent intent = new Intent(fragment.getActivity(), InvitationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("invitation", this.invitation);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else
        {
            ToastUtils.showErrorToast(fragment.getActivity(), errorCode);
        }
        // The dialog is cancelled on each path, including the detached one.
        if (this.dialog != null && this.dialog.isShowing())
            this.dialog.cancel();
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        dialog = DialogUtils.showLoadingDialog(fragment.getActivity(), R.string.invitation_loading);
    }
}
