package com.lorrarix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.ui.TopicAdapter3;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The statuses posted under one topic (a #tag# or a programme), 20 a page, with the topic's banner,
 * the live-quiz hint strip, a post button and, for a channel that allows it, the screenshot button.
 * Arguments: topicname, programid, channelid (-1 none), channelname, cancapture, capture_method,
 * capture_url, bgimage, zmhs, statushasprize, activity_id, activity_type ("realtime"/"question").
 */
public class TopicTimelineFragment extends Fragment implements XListViewListener, View.OnClickListener {

	XListView listView;
	List items = new ArrayList();
	BaseAdapter timelineAdapter;
	int page = 1;

	String topicName;
	int programId;
	int channelId;
	String channelName;
	String captureMethod;
	String captureUrl;
	boolean canCapture;
	String activityId;
	String activityType;
	String bgImageUrl;
	int statusHasPrize;
	ZMHSInfo zmhsInfo;
	boolean hasPendingRefresh;

	ImageView bgImageView;
	View questionContainer;
	TextView hintView;
	String coverImageUrl;
	String imageUrl;
	ImageLoader imageLoader;
	Dialog loadingDialog;
	TokenStore userManager;
	BroadcastReceiver loginReceiver;
	String bottleImageUrl;
	ArrayList<String> pendingItems = new ArrayList<String>();
	Handler handler = new Handler();
	List frameDrawables = new ArrayList();

	private BroadcastReceiver messageReceiver;
	private BroadcastReceiver prizeReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments every field takes its default: -1 ids, false flags, a 0 prize flag and
		// null strings.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		topicName = args.getString("topicname");
		programId = args.getInt("programid", -1);
		channelId = args.getInt("channelid", -1);
		channelName = args.getString("channelname");
		canCapture = args.getBoolean("cancapture");
		captureMethod = args.getString("capture_method");
		captureUrl = args.getString("capture_url");
		bgImageUrl = args.getString("bgimage");
		zmhsInfo = args.getParcelable("zmhs");
		statusHasPrize = args.getInt("statushasprize");
		activityId = args.getString("activity_id");
		activityType = args.getString("activity_type");
		userManager = TokenStore.getInstance(getActivity());
		imageLoader = ((YLYApplication) getActivity().getApplication()).getImageLoader();
		Bitmap frame = BitmapFactory.decodeResource(getResources(), R.drawable.screenshot);
		// All six frames are the same bitmap, decoded once.
		for (int i = 0; i < 6; i++) frameDrawables.add(frame);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.topic_timeline, container, false);
		questionContainer = view.findViewById(R.id.timeline_question_container);
		bgImageView = (ImageView) view.findViewById(R.id.timeline_banner);
		bgImageView.setOnClickListener(new BannerClickListener3(this));
		hintView = (TextView) view.findViewById(R.id.timeline_hint);
		view.findViewById(R.id.timeline_post).setOnClickListener(this);
		View capture = view.findViewById(R.id.timeline_capture);
		// The button is always in the layout but shows only when cancapture is true.
		capture.setVisibility(canCapture ? View.VISIBLE : View.GONE);
		capture.setOnClickListener(this);

		listView = (XListView) view.findViewById(R.id.timeline_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		// The adapter shares items, so a change to that list appears after notifyDataSetChanged.
		timelineAdapter = new TopicAdapter3(getActivity(), items, null);
		listView.setAdapter(timelineAdapter);
		listView.setOnItemClickListener(new TopicItemClickListener3(this));

		new LoadBulletinTask2(this).execute();
		// Both activity loaders need activity_id; otherwise only the bulletin and the timeline
		// load here.
		if ("realtime".equals(activityType) && activityId != null) {
			new LoadActivityTask2(this).execute();
		} else if ("question".equals(activityType) && activityId != null) {
			new LoadGroupActivityTask(this).execute();
			hintView.setText("同步问答，点击参与");
			hintView.setVisibility(View.VISIBLE);
			questionContainer.setVisibility(View.VISIBLE);
			hintView.setOnClickListener(new GroupActivityClickListener(this));
		}

		messageReceiver = new MessageBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorrarix.service.PM");
		filter.addAction("com.lorrarix.service.RT");
		// This action is also registered for prizeReceiver below, so a posted status reaches both
		// receivers.
		filter.addAction("com.lorrarix.broadcast.statusposted");
		// Registered on each view creation and unregistered in onDestroyView; the two must stay
		// paired or a receiver leaks.
		getActivity().registerReceiver(messageReceiver, filter);
		prizeReceiver = new GetPrizeReceiver(this);
		getActivity().registerReceiver(prizeReceiver, new IntentFilter("com.lorrarix.broadcast.statusposted"));

		// Every new view reloads page 1.
		onRefresh();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.timeline_post) {
			// Posting needs a login; a signed-out user goes to the logon screen instead.
			if (!TokenStore.getInstance(getActivity()).isLoggedIn()) {
				startActivity(new Intent(getActivity(), LogonActivity.class));
				return;
			}
			Intent intent = new Intent(getActivity(), PostMsgActivity.class);
			intent.putExtra("postType", "PostStatus");
			intent.putExtra("topicname", topicName);
			intent.putExtra("programid", programId);
			// Wraps the topic in hashes, e.g. "news" becomes "#news#"; an empty or null topic
			// sends null.
			intent.putExtra("def_topicname", TextUtils.isEmpty(topicName) ? null : "#" + topicName + "#");
			startActivity(intent);
		} else if (v.getId() == R.id.timeline_capture) {
			new CaptureImageLoadTask(this, (byte) 0).execute();
		}
	}

	/** reloads the first page (the pattern of the other lists) */
	final void hasTitleBar() {
		onRefresh();
	}

	@Override
	public final void onRefresh() {
		// Pages are 1-based; the task reads page when it runs.
		page = 1;
		new TopicStatusLoadTask2(this, (byte) 0).execute();
	}

	@Override
	public final void onLoadMore() {
		// Incremented before the task starts, so the task loads the next page.
		page++;
		new TopicStatusLoadTask2(this, (byte) 0).execute();
	}

	/** before sending a signed-out user to log in: open the bottle game once the login broadcast comes */
	final void saveStateIfLogout() {
		// Registers at most once, while loginReceiver is still null.
		if (loginReceiver == null) {
			loginReceiver = new OpenLinkGameReceiver(this);
			getActivity().registerReceiver(loginReceiver, new IntentFilter("com.lorrarix.login.LOGIN_BROCAST"));
		}
	}

	/** stops the frame updates of the capture animation */
	final void stopPlayThread() {
		// Clears every pending callback and message on this handler, not only animation frames.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(messageReceiver);
		getActivity().unregisterReceiver(prizeReceiver);
	}
}
