package com.lorrarix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.pelsanix.imagecompare.ui.ImageResult;

/**
 * Opens result.extra (the url) in the web view only if it contains an http host.
 */
final class ImageResultUrlClickListener implements
		DialogInterface.OnClickListener {
	final RecommendListFragment fragment;
	final ImageResult result;

	ImageResultUrlClickListener(final RecommendListFragment fragment,
			ImageResult result) {
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Only plain http matches; https links do nothing. find() matches anywhere in the string.
		String reg = "http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(result.extra);
		// When nothing matches, the dialog click does nothing.
		if (m.find()) {
			Intent intent = new Intent(fragment.getActivity(),
					WebviewActivity.class);
			intent.putExtra("url", result.extra);
			fragment.getActivity()
					.startActivity(intent);
		}
	}

}
