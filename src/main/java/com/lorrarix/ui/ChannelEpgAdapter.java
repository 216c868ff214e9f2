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

/**
 * Lists EPG entries per channel: a channel logo that opens the week schedule and a button that
 * opens the current program's timeline.
 */
public final class ChannelEpgAdapter extends BaseAdapter {
	Fragment fragment;
	List<EPG> items = new ArrayList<EPG>();
	private ImageLoader imageLoader;

	public ChannelEpgAdapter(Fragment paramFragment, List<EPG> paramList) {
		this.items = paramList;
		this.fragment = paramFragment;

		this.imageLoader = ((YLYApplication) fragment.getActivity()
				.getApplication()).getImageLoader();
	}

	/**
	 * The list is used as given; a null list makes this throw.
	 */
	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return null;
	}

	public final long getItemId(int paramInt) {
		return 0L;
	}

	/**
	 * A convertView is reused only when it has a tag, since the tag holds the view lookups made on
	 * first inflate.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ChannelHolder localChannelHolder;
		if ((paramView != null) && (paramView.getTag() != null)) {
			localChannelHolder = (ChannelHolder) paramView.getTag();
		} else {
			localChannelHolder = new ChannelHolder(this);
			paramView = this.fragment.getLayoutInflater(this.fragment
					.getArguments()).inflate(R.layout.tvshowitem, null);
			localChannelHolder.logoView = ((ImageView) paramView
					.findViewById(R.id.channelname));
			localChannelHolder.actionButton = ((Button) paramView
					.findViewById(R.id.isplayprogramname));
			paramView.setTag(localChannelHolder);
		}
		EPG localEPG = (EPG) this.items.get(paramInt);
		Channel localChannel = localEPG.getChannel();
		Program localProgram = localEPG.getProgram();
		// With no channel the row keeps whatever text and listeners the recycled view had from an
		// earlier position.
		if (localChannel != null) {
			if (!TextUtils.isEmpty(localChannel.getLogo())) {
				this.imageLoader.displayImage(localChannel.getLogo(),
						localChannelHolder.logoView);
			} else {
				localChannelHolder.logoView.setImageDrawable(null);
			}
			localChannelHolder.logoView
					.setOnClickListener(new ChannelClickListener(this,
							localChannel));
			// With no program the button keeps its old text from a recycled row, but the listener
			// still falls back to the channel name.
			if (localProgram != null) {
				localChannelHolder.actionButton.setText(localProgram.getName());
			}
			localChannelHolder.actionButton
					.setOnClickListener(new ProgramClickListener(this,
							localProgram, localChannel));
		}
		return paramView;
	}
}
