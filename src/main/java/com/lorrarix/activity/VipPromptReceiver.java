/*
 * Broadcast receiver that runs only when a current user exists and the fragment has a view. It
 * updates the edit badge and, for a non-VIP user, shows a custom dialog prompting an upgrade. The
 * dialog's right button dismisses it and opens VerifyVIPActivity through VipUpgradeClickListener.
 * The cancel button only dismisses it through VipDismissClickListener. Each broadcast received for
 * a non-VIP user inflates and shows a new dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.BitmapUtils;

final class VipPromptReceiver extends BroadcastReceiver {
	final RecommendListFragment fragment;

	VipPromptReceiver(final RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The user is a static field on the application; when it is null, nothing is updated or
		// shown.
		if (YLYApplication.currentUser != null) {
			View layout = fragment.getView();
			// getView returns null before the fragment's view is created or after it is destroyed,
			// and the broadcast is then ignored.
			if (layout != null) {
				// layout is reassigned to main_layout and used without a further null check, so
				// that id must exist in the fragment's view.
				layout = layout.findViewById(R.id.main_layout);
				TokenStore session = TokenStore
						.getInstance(fragment.getActivity());
				TextView editEump = (TextView) layout
						.findViewById(R.id.edit_num);
				if (editEump != null) {
					// The badge shows * for a logged-in but unverified session, or whenever
					// AppUtils.showEditBadge is set. Otherwise it is cleared and made INVISIBLE,
					// which keeps its space in the layout.
					if ((session
							.isLoggedIn() && !session
							.isVerified()) || AppUtils.showEditBadge) {
						editEump.setText("*");
						editEump.setVisibility(View.VISIBLE);
					} else {
						editEump.setText(null);
						editEump.setVisibility(View.INVISIBLE);
					}
				}
				if (!YLYApplication.currentUser.isVip()) {
					LayoutInflater mInflater = fragment.getActivity()
							.getLayoutInflater();
					View formLayout = mInflater
							.inflate(R.layout.dialog_btn_union, null);
					View bgDrawable = formLayout
							.findViewById(R.id.title_layout);
					bgDrawable.setBackgroundDrawable(new BitmapDrawable(
							BitmapUtils.decodeResource(
									fragment.getResources(),
									R.drawable.horse_race_pop_up_bg)));
					TextView textView = (TextView) formLayout
							.findViewById(R.id.message_text);
					textView.setText("\u7528\u6237\u8d26\u53f7\u5373\u7ed1\u5b9a\u624b\u673a\u53f7\u5373\u5347\u7ea7\u4e3aVIP\u7528\u6237\uff0c\u65b9\u53ef\u53c2\u52a0\u6447\u4e50\u6447\u5185\u5404\u9879\u7cbe\u5f69\u7684\u6709\u5956\u6d3b\u52a8\uff0c\u5e76\u4eab\u53d7\u66f4\u591a\u7279\u6743(\u5982\u89c2\u4f17\u4ff1\u4e50\u90e8\u4f1a\u5458\u8d44\u683c\u7b49)\uff1b\n\u6240\u6709\u63d0\u4ea4\u7684\u624b\u673a\u53f7\u7801\u548c\u59d3\u540d\u4fe1\u606f\u53ea\u7528\u4e8e\u8ba4\u8bc1VIP,\u4e0d\u4f1a\u5bf9\u5176\u4ed6\u7528\u6237\u516c\u5f00");
					final Dialog dialog = new Dialog(
							fragment.getActivity(), R.style.Theme_Dialog_Custom);
					dialog.setContentView(formLayout);
					// Touches outside the dialog do not close it; this call does not block the
					// back key.
					dialog.setCanceledOnTouchOutside(false);
					Button actionBtn2 = (Button) formLayout
							.findViewById(R.id.btn_right);
					actionBtn2.setText("\u7acb\u5373\u5347\u7ea7\u4e3aVIP");
					// Both button listeners get this receiver and the dialog. The upgrade listener
					// reaches the fragment through receiver.fragment.
					actionBtn2
							.setOnClickListener(new VipUpgradeClickListener(
									this, dialog));
					Button cancelBtn = (Button) formLayout
							.findViewById(R.id.dialog_cancle_button);
					cancelBtn.setOnClickListener(new VipDismissClickListener(
							this, dialog));
					dialog.show();
				}
			}
		}
	}

}
