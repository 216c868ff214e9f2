package com.lorrarix.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;

/**
 * Hosts TopicTimelineFragment for a topic: from the extras topicname, programid, channelid,
 * channelname, cancapture, capture_method, capture_url, or from a link
 * devdiv://topic_timeline/?id=<topic name> (no programme then). The header shows the topic name and a
 * star button listing the programme's celebrities.
 */
public class TopicTimelineActivity extends FragmentActivity implements View.OnClickListener {
	int programId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_timeline_activity);
		// A copy, so the keys set below never change the intent's own extras.
		Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
		Uri data = getIntent().getData();
		// A link's id wins over any topicname extra and always clears the programme.
		if (data != null && data.getQueryParameter("id") != null) {
			args.putString("topicname", data.getQueryParameter("id"));
			args.putInt("programid", -1);
		}
		programId = args.getInt("programid", -1);

		View back = findViewById(R.id.button_left_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_label)).setText(args.getString("topicname"));
		ImageView star = (ImageView) findViewById(R.id.button_right_icon);
		// Only a positive id shows the star; the default -1 and 0 both hide it.
		if (programId > 0) {
			star.setImageResource(R.drawable.btn_star);
			star.setVisibility(View.VISIBLE);
			star.setOnClickListener(new TopicTimelineStarClickListener(this));
		} else {
			star.setVisibility(View.GONE);
		}

		// After a restore the fragment manager re-adds the fragment with its saved arguments.
		if (savedInstanceState == null) {
			TopicTimelineFragment fragment = new TopicTimelineFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.timeline_container, fragment).commit();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
