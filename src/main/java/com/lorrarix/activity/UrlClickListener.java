package com.lorrarix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens url in the web view only if it contains an http host.
 */
final class UrlClickListener implements DialogInterface.OnClickListener {
	final RecommendListFragment fragment;
	final String url;

	UrlClickListener(final RecommendListFragment fragment,
			String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same pattern as ImageResultUrlClickListener: http only, searched anywhere in the string.
		String reg = "http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(url);
		if (m.find()) {
			Intent intent = new Intent(fragment.getActivity(),
					WebviewActivity.class);
			intent.putExtra("url", url);
			fragment.getActivity()
					.startActivity(intent);
		}
	}

}
