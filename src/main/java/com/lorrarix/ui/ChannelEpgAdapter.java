/*
 * List adapter that turns a list of EPG entries into rows showing a channel logo and a program
 * button. Each getView call reuses the ChannelHolder tagged on a recycled row, or else inflates
 * tvshowitem and tags the new row. It then loads the logo through the application's shared
 * ImageLoader and attaches a ChannelClickListener and a ProgramClickListener, both of which start
 * activities from the host fragment.
 */
package com.lorrarix.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.EPG;
import com.lorrarix.bean.Program;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class ChannelEpgAdapter extends BaseAdapter {
	Fragment fragment;
	List<EPG> items = new ArrayList<EPG>();
	private ImageLoader imageLoader;

	public ChannelEpgAdapter(Fragment hostFragment, List<EPG> items) {
		this.items = items;
		this.fragment = hostFragment;

		// The host activity's Application must be a YLYApplication or this cast throws. The
		// fragment must already be attached, because getActivity() returns null otherwise.
		this.imageLoader = ((YLYApplication) fragment.getActivity()
				.getApplication()).getImageLoader();
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ChannelHolder holder;
		// A null convert view, or one without a holder tag, leads to a fresh inflate instead of
		// reuse.
		if ((convertView != null) && (convertView.getTag() != null)) {
			holder = (ChannelHolder) convertView.getTag();
		} else {
			holder = new ChannelHolder(this);
			convertView = this.fragment.getLayoutInflater(this.fragment
					.getArguments()).inflate(R.layout.tvshowitem, null);
			holder.logoView = ((ImageView) convertView
					.findViewById(R.id.channelname));
			holder.actionButton = ((Button) convertView
					.findViewById(R.id.isplayprogramname));
			convertView.setTag(holder);
		}
		EPG epg = (EPG) this.items.get(position);
		Channel channel = epg.getChannel();
		Program program = epg.getProgram();
		if (channel != null) {
			if (!TextUtils.isEmpty(channel.getLogo())) {
				this.imageLoader.displayImage(channel.getLogo(),
						holder.logoView);
			} else {
				// Clearing the drawable stops a recycled row from keeping another channel's logo
				// when this channel has none.
				holder.logoView.setImageDrawable(null);
			}
			holder.logoView
					.setOnClickListener(new ChannelClickListener(this,
							channel));
			if (program != null) {
				holder.actionButton.setText(program.getName());
			}
			holder.actionButton
					.setOnClickListener(new ProgramClickListener(this,
							program, channel));
		}
		return convertView;
	}
}
