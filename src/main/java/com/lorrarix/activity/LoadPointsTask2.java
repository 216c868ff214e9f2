/*
 * Fetches the user's money balances in the background and, on success, writes onto the fragment's
 * pointsButton the balance whose money name equals a fixed string; a REST failure shows an error
 * toast.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.UserMoney2;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class LoadPointsTask2 extends AsyncTask {
	final UserInfoFragment fragment;
	int errorCode = 0;

	LoadPointsTask2(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	private List loadPoints(String... params) {
		try {
			// params[0] is the only argument to listUserMoneys; UpdateProfileTask runs this task
			// with "0".
			return new ApiClient(fragment.getActivity()).listUserMoneys(params[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadPoints((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		List points = (List) result;
		if (errorCode == 0) {
			if(points!=null&&points.size()>0){
				for(int i=0;i<points.size();i++){
				// Null entries and entries without a money object are skipped; the first match
				// wins and stops the loop, so later duplicates are ignored.
				if(	points.get(i)!=null&&((UserMoney2)points.get(i)).getMoney()!=null&&"积分".equals(((UserMoney2)points.get(i)).getMoney().getName())){
					
					// The label joins a fixed prefix, the money name, a colon and the amount.
					fragment.pointsButton.setText("我的"+((UserMoney2)points.get(i)).getMoney().getName()+"："+((UserMoney2)points.get(i)).getAmount());
					break;
				}
			}
			}
		} else {
			ToastUtils.showErrorToast(fragment.getActivity(), errorCode);
		}
	}
}
