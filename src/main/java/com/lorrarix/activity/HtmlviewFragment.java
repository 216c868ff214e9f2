package com.lorrarix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrarix.R;

/**
 * An HTML page as a tab: arguments "title" (String) and "html" (a String put as Serializable).
 * Links load in place and the page takes the focus on touch, so its form fields can be typed in.
 */
public class HtmlviewFragment extends BaseFragment {
	WebView webView;

	public HtmlviewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.htmlview_fragment, container, false);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HtmlWebViewClient(this));
		// Touching the page gives it the focus, so its form fields can take typing.
		webView.setOnTouchListener(new WebTouchListener(this));
		Bundle args = getArguments();
		// Without arguments the WebView stays blank.
		if (args != null) {
			// Only "html" is read here; the cast requires it to be a String.
			webView.loadDataWithBaseURL(null, (String) args.getSerializable("html"), "text/html", "utf-8", null);
		}
		return view;
	}
}
