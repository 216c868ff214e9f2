/*
 * Handles the exchange button on the check-in form. It checks name, ID number and phone in that
 * order, stops at the first bad field, shows a toast and moves focus to that field. When all three
 * pass, it saves the ID number to the token store. It then starts the coupon exchange task, shows
 * how many beans are still missing, or sends users who are not verified to VIP verification.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.ToastUtils;

final class ExchangeClickListener implements
        android.view.View.OnClickListener {

    ExchangeClickListener(GoodItemCheckInActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (!GoodItemCheckInActivity.isNameValid(activity)) {
            ToastUtils.show(activity, "姓名好像不太对喔~");
            activity.nameInput.requestFocus();
        } else if (!GoodItemCheckInActivity.isIdCardValid(activity)) {
            ToastUtils.show(activity, "身份证号码好像不太对喔~");
            activity.idCardInput.requestFocus();
        } else if (!GoodItemCheckInActivity.isPhoneValid(activity)) {
            ToastUtils.show(activity, "手机号码好像不太对喔~");
            activity.phoneInput.requestFocus();
        } else {
            TokenStore tokenstore = TokenStore.getInstance(activity);
            // The ID number is saved before the VIP check, so it is stored even when the user is
            // sent to verification.
            tokenstore.setIdNumber((new StringBuilder()).append(activity.idCardInput.getText()).toString());
            tokenstore.save();
            // Verification is read from the application's shared current user, not from anything
            // entered on this form.
            if (YLYApplication.currentUser.isVerified()) {
                // Four parameters: item type, item id, entered name and ID number.
                if (activity.exchangeEnabled) {
                    (new ExchangeCouponTask(activity, (byte) 0)).
                            execute(new String[]{activity.goodItem.getType(), activity.goodItem.getId(),
                                    (new StringBuilder()).append(activity.nameInput.getText()).toString(),
                                    (new StringBuilder()).append(activity.idCardInput.getText()).toString()});
                } else {
                    // The shortfall is the item's required count minus the balance held in
                    // quantity; for example, 50 required and 30 held gives 20.
                    int i = activity.goodItem.getRequiredCount() - activity.quantity;
                    ToastUtils.show(activity, (new StringBuilder("抱歉，您还差")).append(i).
                            append("枚快乐豆才能兑换，赶快去摇吧~").toString());
                }
            } else {
                // Users who are not VIP go to VIP verification instead.
                activity.startActivity(new Intent(activity, VerifyVIPActivity.class));
            }
        }
    }

    /**
     * The check-in activity whose inputs, item and flags this listener reads; the listener keeps
     * no state of its own.
     */
    final GoodItemCheckInActivity activity;
}
