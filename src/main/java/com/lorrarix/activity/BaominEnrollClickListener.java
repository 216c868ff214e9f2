/*
 * On click, turns the enrollment cover view into the form. It removes the view's own click
 * listener and image background, reveals the button, image and list, and binds a new
 * FieldInfoAdapter over fragment.baominList. The adapter is stored as fragment.photoSetter, where
 * BaominSubmitTask uses it for validation.
 */
package com.lorrarix.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrarix.ui.FieldInfoAdapter;
import com.lorrarix.util.ToastUtils;

final class BaominEnrollClickListener implements android.view.View.OnClickListener {
	final BaominFragment fragment;
	final View view;
	final Button button;
	final ImageView imageView;
	final ListView listView;

	BaominEnrollClickListener(BaominFragment fragment, View view, Button button, ImageView imageView,
			ListView listView) {
		this.fragment = fragment;
		this.view = view;
		this.button = button;
		this.imageView = imageView;
		this.listView = listView;
	}

	public final void onClick(View view2) {
		// Removing the listener makes this a one-shot action, so tapping the cover again does not
		// rebuild the adapter.
		view.setOnClickListener(null);
		view.setBackgroundDrawable(null);
		view.setBackgroundColor(Color.parseColor("#E0DFD7"));
		button.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);

		fragment.photoSetter = new FieldInfoAdapter(fragment, fragment.baominList);
		listView.setAdapter(fragment.photoSetter);
		// The toast tells the user the information can be edited and submitted again until
		// enrollment ends.
		ToastUtils.showToast(fragment.getActivity(), "提示：信息提交后，在报名结束前可做修改后再次提交");
	}
}
