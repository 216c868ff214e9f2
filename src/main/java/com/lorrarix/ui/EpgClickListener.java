package com.lorrarix.ui;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.TopicTimelineActivity;
import com.lorrarix.bean.EPG;

/**
 * Opens the topic timeline for the program an EPG entry points to, with capture allowed.
 */
final class EpgClickListener implements View.OnClickListener {
	final EpgAdapter owner;
	final EPG epg;

	EpgClickListener(EpgAdapter paramEpgAdapter, EPG paramEPG) {
		owner = paramEpgAdapter;
		epg = paramEPG;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.activity,
				TopicTimelineActivity.class);
		// Needs both program and channel set on the entry, or this throws.
		localIntent.putExtra("topicname", epg.getProgram().getTopicName());
		localIntent.putExtra("programid", epg.getProgram().getId());
		localIntent.putExtra("channelid", epg.getChannel().getId());
		localIntent.putExtra("channelname", epg.getChannel().getName());
		localIntent
				.putExtra("capture_method", epg.getChannel().getCaptureMethod());
		localIntent.putExtra("capture_url", epg.getChannel().getCaptureUrl());
		localIntent.putExtra("cancapture", true);
		owner.activity.startActivity(localIntent);
	}

}
