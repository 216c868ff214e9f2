package com.lorrarix.ui;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.TopicTimelineActivity;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.Program;

/**
 * Opens the topic timeline for a program, or for the channel when no program is known.
 */
final class ProgramClickListener implements View.OnClickListener {
	final ChannelEpgAdapter owner;
	final Program program;
	final Channel channel;

	ProgramClickListener(ChannelEpgAdapter paramChannelEpgAdapter,
			Program paramProgram, Channel paramChannel) {
		owner = paramChannelEpgAdapter;
		program = paramProgram;
		channel = paramChannel;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.fragment.getActivity(),
				TopicTimelineActivity.class);
		// Topic name falls back to the channel name when the program is null, and programid is
		// then left out.
		if (program != null) {
			localIntent.putExtra("topicname", program.getName());
		} else {
			localIntent.putExtra("topicname", channel.getName());
		}
		localIntent.putExtra("channelid", channel.getId());
		if (program != null) {
			localIntent.putExtra("programid", program.getId());
		}
		localIntent.putExtra("channelname", channel.getName());
		localIntent.putExtra("capture_method", channel.getCaptureMethod());
		localIntent.putExtra("capture_url", channel.getCaptureUrl());
		// Always opens the timeline with capture allowed and the channel's capture settings.
		localIntent.putExtra("cancapture", true);
		owner.fragment.startActivity(localIntent);
	}

}
