/*
 * Click handler for the row airing now in EpgAdapter. It opens TopicTimelineActivity with the
 * program's topic name and id and the channel's id, name, capture method and capture URL, and it
 * always sets cancapture to true. The EPG's program and channel must both be non-null.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.TopicTimelineActivity;
import com.lorrarix.bean.EPG;

final class EpgClickListener implements View.OnClickListener {
	final EpgAdapter owner;
	final EPG epg;

	EpgClickListener(EpgAdapter owner, EPG epg) {
		this.owner = owner;
		this.epg = epg;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(owner.activity,
				TopicTimelineActivity.class);
		intent.putExtra("topicname", epg.getProgram().getTopicName());
		intent.putExtra("programid", epg.getProgram().getId());
		intent.putExtra("channelid", epg.getChannel().getId());
		intent.putExtra("channelname", epg.getChannel().getName());
		intent
				.putExtra("capture_method", epg.getChannel().getCaptureMethod());
		intent.putExtra("capture_url", epg.getChannel().getCaptureUrl());
		intent.putExtra("cancapture", true);
		owner.activity.startActivity(intent);
	}

}
