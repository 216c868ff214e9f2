/*
 * Binds the user's coupons to rows of the row layout that the rank list also uses. Each row shows
 * the store item's price, image and name. A status line shows the exchange time once the coupon is
 * exchanged; before that, it shows the deadline or an expired note, judged against RestRequest's
 * adjusted time. Views are cached in a CouponViewHolder kept as the row's tag.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.ui.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.UserHappyBeanStockCoupon;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;
import com.welrozo.restclient.RestRequest;
import com.welrozo.widget.WithSideTextView;

import java.util.List;

public final class CouponListAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Activity activity;
	private List coupons;

	public CouponListAdapter(Activity activity, List coupons) {
		super();
		this.coupons = coupons;
		this.activity = activity;
		imageLoader = ((YLYApplication) activity.getApplication())
				.getImageLoader();
	}

	public int getCount() {
		return coupons.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		View view = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new CouponViewHolder(this);
			view = activity.getLayoutInflater().inflate(
					R.layout.huadoudui_row, null);
			holder.statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
			holder.valueView = (WithSideTextView) view
					.findViewById(R.id.valueView);
			holder.iconView = (ImageView) view.findViewById(R.id.avatarView);
			holder.titleView = (TextView) view.findViewById(R.id.nameView);
			holder.statusView = (TextView) view.findViewById(R.id.scoreView);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Row state is reset before binding: the value text is shown and the status icon hidden,
		// because the layout also holds the icon the rank list uses for its top places.
		holder.valueView.setVisibility(View.VISIBLE);
		holder.statusIcon.setVisibility(View.GONE);
		holder.titleView.setTextColor(Color.rgb(0, 0, 0));
		// Even positions (0, 2, ...) and odd ones get two different backgrounds, giving
		// alternating stripes.
		if (position % 2 == 0) {
			view.findViewById(R.id.contentLayout).setBackgroundDrawable(
					activity.getResources().getDrawable(R.drawable.pic0305));
		} else {
			view.findViewById(R.id.contentLayout).setBackgroundDrawable(
					activity.getResources().getDrawable(R.drawable.pic0306));
		}
		holder.statusView.setTextColor(activity.getResources().getColor(
				R.color.appColorDarkGray));

		if (coupons != null && coupons.size() > 0) {					
			UserHappyBeanStockCoupon coupon = (UserHappyBeanStockCoupon) coupons
					.get(position);
			if (coupon != null) {
				// A price of 50 shows as -50 followed by the unit text.
				holder.valueView.setText("-"+coupon.getHappyBeanStoreItem().getPrice() + "快乐豆");
				imageLoader.displayImage(coupon.getHappyBeanStoreItem().getImageUrl(), holder.iconView);
				holder.titleView.setText(coupon.getHappyBeanStoreItem().getName());
				// Zero takes the path with an expiry check, and any other value shows the exchange
				// time instead.
				if(coupon.getExchanged()==0){
					long expiredAt = AppUtils.parseDate(coupon.getValidUntil()).getTime();
					// The coupon counts as valid only while the adjusted time is strictly before
					// the expiry, so at the exact expiry instant it reads as expired.
					boolean isValid =  RestRequest.adjustedTime(ApiClient.class) < expiredAt;
					if(isValid){
						holder.statusView.setText("请于"+coupon.getValidUntil()+"前领取");
					}else{
						holder.statusView.setText("已过期");
					}
					
				}else{
					holder.statusView.setText("已于"+coupon.getExchangeAt()+"领取");
				}							
			}
		}
		return view;
	}
}
