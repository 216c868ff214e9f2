/*
 * Click handler for the program button in ChannelEpgAdapter rows. It starts TopicTimelineActivity
 * from the host fragment, passing the channel's id, name, capture method and capture URL, with
 * cancapture set to true. The program may be null. The channel must not be null, and the adapter
 * only creates this listener when the channel exists.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.TopicTimelineActivity;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.Program;

final class ProgramClickListener implements View.OnClickListener {
	final ChannelEpgAdapter owner;
	final Program program;
	final Channel channel;

	ProgramClickListener(ChannelEpgAdapter owner,
			Program program, Channel channel) {
		this.owner = owner;
		this.program = program;
		this.channel = channel;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(owner.fragment.getActivity(),
				TopicTimelineActivity.class);
		// When there is no program, the channel name serves as the topic name and no programid
		// extra is sent.
		if (program != null) {
			intent.putExtra("topicname", program.getName());
		} else {
			intent.putExtra("topicname", channel.getName());
		}
		intent.putExtra("channelid", channel.getId());
		if (program != null) {
			intent.putExtra("programid", program.getId());
		}
		intent.putExtra("channelname", channel.getName());
		intent.putExtra("capture_method", channel.getCaptureMethod());
		intent.putExtra("capture_url", channel.getCaptureUrl());
		intent.putExtra("cancapture", true);
		owner.fragment.startActivity(intent);
	}

}
