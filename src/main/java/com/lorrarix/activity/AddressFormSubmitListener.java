/*
 * Reads the five address fields when the submit button is clicked. Only if none is empty does it
 * start PrizeSubmitTask, passing type followed by the trimmed name, phone, city, district and
 * street, in that order.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

final class AddressFormSubmitListener implements android.view.View.OnClickListener {
	final AddressFormActivity activity;
	final String type;

	AddressFormSubmitListener(AddressFormActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	public final void onClick(View view) {
		String name = ((AddressFormActivity) activity).nameField.getText().toString();
		String phone = activity.phoneField.getText().toString();
		String city = activity.cityField.getText().toString();
		String district = activity.districtField.getText().toString();
		String street = activity.streetField.getText().toString();
		// Emptiness is tested before trimming, so a field holding only spaces passes the test and
		// is sent as an empty string. If any field is empty, the click does nothing and shows no
		// message.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(district) && !TextUtils.isEmpty(street))
			new PrizeSubmitTask(activity).execute(new String[] { type, name.trim(), phone.trim(), city.trim(),
					district.trim(), street.trim() });
	}

}
