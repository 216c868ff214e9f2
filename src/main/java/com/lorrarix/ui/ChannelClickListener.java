/*
 * Click handler for a channel logo in ChannelEpgAdapter rows. It opens WeekTVShowActivity for that
 * channel, passing the channel id and name as extras, and starts it through the adapter's host
 * fragment.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.WeekTVShowActivity;
import com.lorrarix.bean.Channel;

final class ChannelClickListener implements View.OnClickListener {
	final ChannelEpgAdapter owner;
	final Channel channel;

	ChannelClickListener(ChannelEpgAdapter owner,
			Channel channel) {
		this.owner = owner;
		this.channel = channel;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(owner.fragment.getActivity(),
				WeekTVShowActivity.class);
		intent.putExtra("channelid", channel.getId());
		intent.putExtra("channelname", channel.getName());
		owner.fragment.startActivity(intent);
	}

}
