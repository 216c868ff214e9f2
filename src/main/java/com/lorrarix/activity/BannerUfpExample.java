/*
 * Single-pane activity whose only pane is a fragment. That fragment inflates the bottom ad layout
 * and builds an exchange view manager, from a request object with a fixed id, for its ad
 * container.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrarix.R;
import com.umeng.ui.BaseSinglePaneActivity;

public class BannerUfpExample extends BaseSinglePaneActivity	{
	@Override
	protected final Fragment onCreatePane() {
		Fragment fragment = new BannerExampleFragment();
		return fragment;
	}

	public static class BannerExampleFragment extends Fragment {
		Context context;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// The activity is kept as the context because onCreateView, which needs it, runs after
			// onAttach.
			context = activity;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.bottom_ad, container, false);
			ViewGroup parentContent = (ViewGroup) view.findViewById(R.id.adcontainer);
			// The request object and the view manager are created inside onCreateView, so every
			// new view gets a fresh pair.
			com.umeng.newxp.controller.ExchangeDataService adRequest = new com.umeng.newxp.controller.ExchangeDataService("40160");
			com.umeng.newxp.view.ExchangeViewManager banner = new com.umeng.newxp.view.ExchangeViewManager(context, adRequest);
			banner.a(parentContent);
			return view;
		}
	}
}
