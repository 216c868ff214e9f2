/*
 * On click, inflates a layout into the fragment's activity dialog, gives the circle view the
 * fragment's score value, and sends message 10000 to the fragment's handler. It starts a load task
 * only when scoreId is not empty. It then marks the fragment as running and gives the new content
 * a cancel listener for taps.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrarix.R;
import com.welrozo.widget.CicleView;

final class PopupOpenClickListener implements android.view.View.OnClickListener {

	PopupOpenClickListener(
			ActivityEventClickListener fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		View viewgroup = fragment.fragment
				.getActivity().getLayoutInflater()
				.inflate(R.layout.thirdstart,
						null);
		fragment.fragment.countView = (TextView) viewgroup
				.findViewById(R.id.count_textview);
		CicleView cicleview = (CicleView) viewgroup
				.findViewById(R.id.cicleview);
        cicleview.setTimes(fragment.fragment.scoreValue);
		fragment.fragment.activityDialog.setContentView(viewgroup);
		fragment.fragment.handler.sendEmptyMessage(10000);
		if (!TextUtils.isEmpty(fragment.fragment.scoreId))
			(new ActivityEventLoadTask2(fragment.fragment)).execute(new Void[0]);
		fragment.fragment.running = true;
		viewgroup
				.setOnClickListener(new CancelOnClickListener(
						this));
	}

	final ActivityEventClickListener fragment;
}
