package com.lorrarix.ui;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.WeekTVShowActivity;
import com.lorrarix.bean.Channel;

/**
 * Opens the week schedule screen for one channel, passing its id and name.
 */
final class ChannelClickListener implements View.OnClickListener {
	final ChannelEpgAdapter owner;
	final Channel channel;

	ChannelClickListener(ChannelEpgAdapter paramChannelEpgAdapter,
			Channel paramChannel) {
		owner = paramChannelEpgAdapter;
		channel = paramChannel;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.fragment.getActivity(),
				WeekTVShowActivity.class);
		localIntent.putExtra("channelid", channel.getId());
		localIntent.putExtra("channelname", channel.getName());
		owner.fragment.startActivity(localIntent);
	}

}
