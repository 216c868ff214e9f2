/*
 * Hosts a single fragment that inflates a layout and passes its banner container and list view to
 * the Umeng ExchangeViewManager. The activity supplies the pane, and the fragment keeps the
 * context from onAttach for the manager.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrarix.R;
import com.umeng.newxp.view.ExchangeViewManager;
import com.umeng.newxp.view.n;
import com.umeng.ui.BaseSinglePaneActivity;

public class FullIconExample extends BaseSinglePaneActivity
{
	@Override
	protected final Fragment onCreatePane()
	{
		// Returns a new fragment on every call.
		return new HandlerExampleFragment();
	}

	public static class HandlerExampleFragment extends Fragment
	{
		Context context;

		@Override
		public void onAttach(Activity activity)
		{
			super.onAttach(activity);
			// Kept so onCreateView, which runs after attach, can give the manager a context.
			this.context = activity;
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState)
		{
			View v = inflater.inflate(R.layout.full_icon_example, container, false);
			com.umeng.newxp.b.a.j = false;
			ViewGroup viewBannerView = (ViewGroup) v.findViewById(R.id.listview);
			final ListView listView = (ListView) v.findViewById(R.id.list);
			com.umeng.newxp.controller.ExchangeDataService slot = new com.umeng.newxp.controller.ExchangeDataService("");
			slot.b();
			ExchangeViewManager ad = new ExchangeViewManager(this.context, slot);
			ad.a(new n().a(9).a().b());
			// The manager receives the banner container first and the list second.
			ad.addView(viewBannerView, listView);
			return v;
		}
	}
}
