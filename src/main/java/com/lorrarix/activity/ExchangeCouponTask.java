/*
 * Runs a coupon purchase off the UI thread. onPreExecute shows a progress dialog, the background
 * step calls the API method that matches the item kind, and onPostExecute closes the dialog and
 * updates the check-in screen. A RESTException's status and payload are kept in errorCode and
 * errorData. onPostExecute reads errorCode to pick one of three outcomes: success, status 50201,
 * or any other failure.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.bean.UserHappyBeanStockCoupon;
import com.lorrarix.util.DialogUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

final class ExchangeCouponTask
			extends AsyncTask {

	@Override
	public final Object doInBackground(Object params[]) {
		return exchangeCoupon((String[]) params);
	}

	@Override
	public final void onPostExecute(Object result) {
		UserHappyBeanStockCoupon coupon = (UserHappyBeanStockCoupon) result;
		super.onPostExecute(coupon);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
		// Success needs both no error and a non-null coupon. The status view shows the code and
		// the remaining count and links to the goods list, an image is loaded from a URL that
		// carries the code, and the form inputs, button and web view are hidden.
		if (errorCode == 0 && coupon != null) {
			ToastUtils.show(activity, "兑换成功！");
			activity.statusView.setVisibility(View.VISIBLE);
			activity.statusView.setText((new StringBuilder("兑换成功！\n兑换码："))
					.append(coupon.getCode()).append("\n你还剩余")
					.append(coupon.getIndex())
					.append("枚快乐豆\n-》点击去“我的商品”中查看和使用兑换码\n如有疑问可到QQ群：123456789联系")
					.toString());
			activity.coverImage.setVisibility(View.VISIBLE);
			activity.imageLoader
					.displayImage((new StringBuilder(
							"http://qr.example/qr_code?text="))
							.append(coupon.getCode())
							.toString(), activity.coverImage);
			activity.nameInput.setVisibility(View.GONE);
			activity.phoneInput.setVisibility(View.GONE);
			activity.idCardInput.setVisibility(View.GONE);
			activity.exchangeButton.setVisibility(View.GONE);
			activity.statusView.setClickable(true);
			activity.statusView.setOnClickListener(new MyGoodListClickListener(this));
			activity.webView.setVisibility(View.GONE);
		} else if (errorCode == 50201) {
			// Status 50201 gets its own failure drawable and message and hides the web view, but
			// leaves the form inputs in place.
			activity.statusView.setVisibility(View.VISIBLE);
			activity.statusView.setCompoundDrawables(
					activity.getResources().getDrawable(
							R.drawable.checkin_fail), null, null, null);
			activity.statusView.setText("兑换失败了\n该商品已被抢光，暂无库存\n我们将会不定时补货，请保持关注哦！\n如有疑问可到QQ群：123456789联系");
			ToastUtils.show(activity, "该商品已被抢光，暂无库存");
			activity.webView.setVisibility(View.GONE);
		} else {
			// Any other outcome, including a null coupon with errorCode 0, keeps the form and
			// moves focus back to the button so the user can try again.
			activity.exchangeButton.requestFocus();
			ToastUtils.show(activity, "兑换有错(请重新再试试)");
		}
		return;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showProgress(activity, "正在兑换中~");
	}

	final GoodItemCheckInActivity activity;
	AccountFields errorData;
	private Dialog progressDialog;
	/**
	 * Written on the background thread in exchangeCoupon and read in onPostExecute; it stays 0
	 * unless a RESTException occurred.
	 */
	int errorCode;

	private ExchangeCouponTask(GoodItemCheckInActivity activity) {
		super();

        this.activity = activity;
        errorCode = 0;

	}

	/**
	 * The byte argument is ignored; this constructor only gives the package a way to reach the
	 * private one.
	 */
	ExchangeCouponTask(GoodItemCheckInActivity activity, byte unused) {
		this(activity);
	}

	private UserHappyBeanStockCoupon exchangeCoupon(
			String args[]) {
		try {
			ApiClient client = new ApiClient(activity);
			// args[0] selects the purchase kind and args[1..3] are passed on. Any other kind returns
			// null with errorCode 0, which ends in the generic failure toast.
			if (args[0]
					.equalsIgnoreCase("AutoGenCoupon"))
				return client.buyAutoGenCoupon(args[1], args[2],
						args[3]);
			if (args[0]
					.equalsIgnoreCase("BtvExchange"))
				return client.buyBtvExchangeCoupon(args[1],
						args[2], args[3]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
			errorData = (AccountFields) e
					.getPayload();
		}
		return null;
	}
}
