/*
 * Shows recommendation items in a paged XListView and opens the activity or background task that
 * matches each tapped item. onCreate reads any push id from the arguments, starts the first page
 * load and the channel list load, and registers a receiver for a login broadcast. onCreateView
 * binds the adapter to the shared items list, and pull-to-load and refresh move the page counter
 * before reloading. handleRecommend picks an action from the item's type string and, for most
 * types, first shows the item's intro in a confirm dialog and sends users who are not logged in to
 * LogonActivity. The canRefresh flag gates loadChannelScreenshots so that only one screenshot
 * round runs at a time; pausing closes the gate and resuming opens it.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.activity.zmhs.MeidiGameActivity;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.ClientPage;
import com.lorrarix.bean.DynamicObject;
import com.lorrarix.bean.HybridPage;
import com.lorrarix.bean.Lottery;
import com.lorrarix.bean.Program;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.TrendTopic;
import com.lorrarix.bean.User;
import com.lorrarix.bean.VarietyZone;
import com.lorrarix.helper.BottleHelper;
import com.lorrarix.helper.ChannelListener;
import com.lorrarix.ui.RecommendAdapter;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.pelrador.rubble.RubblerAct;

import tv.pelsanix.imagecompare.ui.ImageResult;

public class RecommendListFragment extends BaseFragment implements
		View.OnClickListener, ChannelListener, XListViewListener {

	/**
	 * Created in onCreateView, so notifyDataChanged must not run before the view exists.
	 */
	RecommendAdapter adapter;
	XListView listView;
	/**
	 * The same list object is handed to the RecommendAdapter in onCreateView.
	 */
	List<RecommendBean> items = new ArrayList<RecommendBean>();

	private BottleHelper sessionHelper;
	/**
	 * DialogCancelListener resets this to 0 whenever its cancel button is tapped.
	 */
	int selectedIndex;
	ImageLoader imageLoader;

	private BroadcastReceiver loginReceiver;
	int lastPage;
	/**
	 * Starts at 1. onRefresh sets it back to 1 and onLoadMore increments it before loading, so
	 * after two load-more pulls the next request is for page 3.
	 */
	int page = 1;
	private final int pageSize = 20;
	int totalPages;

	boolean hasLoaded = false, hasMore = false;

	/**
	 * Read by loadChannelScreenshots; when this is null or empty, that method reopens the
	 * canRefresh gate at once.
	 */
	List<Channel> channels;
	Handler handler = new Handler();

	private int refreshDelay = 10;
	/**
	 * Cleared when a screenshot round starts and in onPause. Set again by updateItems, onResume,
	 * or when there are no channels to fetch.
	 */
	boolean canRefresh = true;

	boolean pendingLoad = false;
	boolean loading;

	int retryCount = 0;

	/**
	 * Taken from the "PUSHRECOMMID" argument in onCreate and stays null when the fragment has no
	 * arguments.
	 */
	String pushRecommId;

	public void onClick(View view) {
		view.getId();
	}

	/**
	 * Picks an action by comparing the item's type with fixed names, ignoring case. An item with a
	 * non-empty intro for which isVisible() is true first calls hide() and shows the intro in a
	 * confirm dialog whose confirm button runs a type-specific listener. Otherwise the action runs
	 * directly, and for most types a user who is not logged in is sent to LogonActivity instead.
	 * The casts of getData() assume the data class matches the type, and a mismatch throws
	 * ClassCastException.
	 */
	final void handleRecommend(final RecommendBean rec) {
		TokenStore ts = TokenStore.getInstance(getActivity());
		// beans whose flag contains "T" are not opened
		if (rec.getFlag() != null && rec.getFlag().indexOf("T") >= 0) {

		} else if (rec.getType().equalsIgnoreCase("Activity")) {
			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(),
						new ActivityBeanClickListener(this, ts, rec));

			} else if (ts.isLoggedIn()) {
				// Stays null for activity types other than "realtime" and "group", and then the
				// null check below starts nothing.
				Intent intent = null;
				ActivityBean act = (ActivityBean) rec.getData();
				if (act.getType().equalsIgnoreCase("realtime")) {
					intent = new Intent(getActivity(),
							ActivityEventRealTimeActivity.class);
					intent.putExtra("activity_id", String.valueOf(act.getId()));

				} else if (act.getType().equalsIgnoreCase("group")) {
					intent = new Intent(getActivity(), GroupActivity.class);
					// Sets a static flag on GroupActivityFragment before GroupActivity is
					// launched.
					GroupActivityFragment.viewCreated = true;
					intent.putExtra("title", act.getTitle());
					intent.putExtra("group_activity_id",
							String.valueOf(act.getId()));
					intent.putExtra("group_activity_class",
							PlainQuestionActivityFragment.class.getName());

				}
				if (intent !=null){
					startActivity(intent);
				}
			} else {

				// The requested item is not opened after logon; the user has to tap it again.
				Intent intent = new Intent(getActivity(), LogonActivity.class);
				startActivity(intent);
			}
		} else if (rec.getType().equalsIgnoreCase("Apply")) {
			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(),
						new ApplyClickListener(this, ts, rec));

			} else if (ts.isLoggedIn()) {
				// Sends the item's data as the single ApplyInfo argument.
				new ApplyListTask(this, (byte) 0).execute(new ApplyInfo[] {(ApplyInfo)rec.getData()});
			} else {
				Intent intent = new Intent(getActivity(), LogonActivity.class);
				startActivity(intent);
			}
		} else if (rec.getType().equalsIgnoreCase("Lottery")) {

			Lottery lottery = (Lottery) rec.getData();
			String id = lottery.getId();

			// The lottery id picks the screen. "pg" opens PGActivityActivity with no login check,
			// "invitation-producer" and "feitengzy" have their own branches, and any other id
			// opens RubblerAct with the id as "Lid".
			if (id.equalsIgnoreCase("pg")) {

				if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
					rec.hide();
					showConfirmDialog(rec.getIntro(),
							new PGActivityClickListener(this));

				} else {

					final Intent i = new Intent(getActivity(),
							PGActivityActivity.class);
					startActivity(i);
				}

			} else {
				if (id.equalsIgnoreCase("invitation-producer")) {

					if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
						rec.hide();
						showConfirmDialog(rec.getIntro(),
								new PlayClickListener(this, ts));

					} else if (ts.isLoggedIn()) {
						new InvitationTask(this, (byte) 0).execute();
					} else {
						Intent intent = new Intent(getActivity(),
								LogonActivity.class);
						startActivity(intent);
					}
				} else if (id.equalsIgnoreCase("feitengzy")) {

					if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
						rec.hide();
						showConfirmDialog(rec.getIntro(),
								new RecommendLotteryClickListener(this, ts, rec));
					} else if (ts.isLoggedIn()) {
						Intent intent = new Intent(getActivity(),
								GetFTPrizeActivity.class);
						intent.putExtra("Name", lottery.getName());
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								LogonActivity.class);
						startActivity(intent);
					}
				} else {

					if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
						rec.hide();
						showConfirmDialog(rec.getIntro(),
								new RecommendRubblerClickListener(this, ts, id,
										rec));

					} else if (ts.isLoggedIn()) {
						Intent intent = new Intent(getActivity(),
								RubblerAct.class);
						intent.putExtra("Lid", id);
						intent.putExtra("Intro", lottery.getIntro());
						intent.putExtra("Sharecontent",
								lottery.getShareContent());
						// The topic name is added only when the lottery has a topic, so RubblerAct
						// may receive no "Topic" extra.
						if (lottery.getTopic() != null) {
							intent.putExtra("Topic", lottery.getTopic()
									.getName());
						}
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								LogonActivity.class);
						startActivity(intent);
					}
				}
			}
		} else if (rec.getType().equalsIgnoreCase("Program")) {

			Intent timelineIntent = new Intent(getActivity(),
					TopicTimelineActivity.class);

			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(),
						new RecommendProgramClickListener(this, rec));
			} else {

				// Passes the program id as a string and then the topic name, in that order.
				new TopicTimelineTask(this, (byte) 0).execute(new String[] {
						String.valueOf(((Program) rec.getData()).getId()),
						((Program) rec.getData()).getTopicName()});
			}

		} else if (rec.getType().equalsIgnoreCase("ClientPage")) {

			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(),
						new RecommendPageClickListener(this, rec));
			} else {
				final Intent intent = new Intent(getActivity(),
						HtmlRecommActivity.class);
				intent.putExtra("topicname", (ClientPage) rec.getData());
				startActivity(intent);
			}
		} else if (rec.getType().equalsIgnoreCase("Topic")) {

			// TextUtils.isEmpty covers both null and "", so this matches the null-and-length check
			// used by the other branches.
			if (rec.isVisible() && !TextUtils.isEmpty(rec.getIntro())) {
				rec.hide();
				showConfirmDialog(rec.getIntro(),
						new TopicTimelineClickListener(this, rec));
			} else {
				Intent intent = new Intent(getActivity(), TopicTimelineActivity.class);
				intent.setData(Uri.parse("devdiv://topic_timeline?id="
						+ ((TrendTopic) rec.getData()).getName()));
				startActivity(intent);
			}

		} else if (rec.getType().equalsIgnoreCase("Status")) {

			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(), new RecommendTopicClickListener(
						this, rec, ts));

			} else {
				final Topic topic = (Topic) rec.getData();

				// Logged-in users load the topic by id through TopicLoadTask. Others open
				// TopicDetailActivity with the Topic object put in the bundle under "topic".
				if (ts.isLoggedIn()) {
					new TopicLoadTask(this).execute(topic.getId());
				} else {
					Intent intent = new Intent(getActivity(),
							TopicDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", topic);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		} else if (rec.getType().equalsIgnoreCase("User")) {

			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(),
						new RecommendUserClickListener(this, rec));
			} else {
				User user = (User) rec.getData();

				Intent intent = null;
				// Tapping the current user opens the own-profile screen. Any other user opens
				// HisUserInfoActivity with both the id and the serialized user.
				if (user.equals(YLYApplication.currentUser)) {
					intent = new Intent(getActivity(), UserInfoActivity.class);
				} else {
					intent = new Intent(getActivity(), HisUserInfoActivity.class);
					intent.putExtra("userid", user.getId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
				}

				startActivity(intent);
			}
		} else if (rec.getType().equalsIgnoreCase("HybridPage")) {

			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(), new RecommendWebClickListener(
						this, rec));
			} else {
				HybridPage hybrid = (HybridPage) rec.getData();

				Intent intent = new Intent(getActivity(), WebRecommActivity.class);
				intent.putExtra("url", hybrid.getUrl());
				startActivity(intent);
			}
		} else if (rec.getType().equalsIgnoreCase("VarietyZone")) {

			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(), new VarietyZoneClickListener(this,
						ts, rec));
			} else if (ts.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), VZoneTabActivity.class);

				VarietyZone vz = (VarietyZone) rec.getData();

				Bundle bundle = new Bundle();
				bundle.putParcelable("vzone", vz);

				intent.putExtra("programid", String.valueOf(vz.getProgram().getId()));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {

				Intent intent = new Intent(getActivity(), LogonActivity.class);
				startActivity(intent);
			}
		} else if (rec.getType()
				.equalsIgnoreCase("DynamicObject")) {

			DynamicObject obj = (DynamicObject) rec.getData();
			if (rec.getIntro() != null && rec.getIntro().length() > 0&&rec.isVisible()) {
				rec.hide();
				showConfirmDialog(rec.getIntro(),
						new DynamicObjectClickListener(this, obj, ts));
			} else if (obj.getId().equals("meidi")) {
				Intent i = new Intent(getActivity(), MeidiGameActivity.class);
				i.putExtra("object", obj);
				this.getActivity().startActivity(i);
			} else if (ts.isLoggedIn()) {
				// Logged-in users enter the object's channel through ChannelEntryTask, keyed by
				// the object id.
				new ChannelEntryTask(this).execute(obj.getId());
			} else {

				Intent intent = new Intent(getActivity(), LogonActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Returns paging to the first page before the reload.
		page = 1;
		new RecommendPageLoadTask(this, (byte) 0).execute();
	}

	@Override
	public final void loadChannelScreenshots() {
		TokenStore ts = TokenStore.getInstance(getActivity());
		if (!ts.isLoggedIn()) {
			return;
		}

		if (!canRefresh) {
			return;
		}
		canRefresh = false;

		if (channels != null && channels.size() > 0) {
			for (int i = 0; i < channels.size(); i++) {
				Channel ch = (Channel) channels.get(i);
				String imageURL = String.format(
						"%s/v1/screenshot/channel/%d/current%%21thumbnail?size=176", ch.getCaptureUrl(),
						ch.getId());
				loading = false;
				imageLoader.load(new PGRequestCallback2(this, imageURL, imageURL));
			}
		} else {
			// No loads were queued, so the gate is reopened here.
			canRefresh = true;
		}
	}

	/** A shake round is over: the next shake may fetch the screenshots again. */
	static void updateItems(RecommendListFragment fragment) {
		fragment.canRefresh = true;
	}

	/**
	 * adapter is null until onCreateView has run.
	 */
	static void notifyDataChanged(RecommendListFragment fragment) {
		fragment.adapter.notifyDataSetChanged();
	}

	/** After the happy-bean draw: reloads the channels and allows the next shake. */
	static void refreshChannelList(RecommendListFragment fragment) {
		updateItems(fragment);
		new LoadRecommendListTask(fragment, (byte) 0).execute();
	}

	@Override
	public final void onLoadMore() {
		// Incremented before the task runs, so the task reads the next page number.
		page++;

		new RecommendPageLoadTask(this, (byte) 0).execute();
	}

	/**
	 * Shows msg in a custom dialog. The confirm button is wired through DismissThenClickListener
	 * with confirmListener, and the cancel button through DialogDismissClickListener2. Touching
	 * outside the dialog cancels it without running either listener.
	 */
	private void showConfirmDialog(final String msg,
			final View.OnClickListener confirmListener) {

		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_confirm, null);

		View title = contentView.findViewById(R.id.dcTitle);
		Bitmap bitmap = BitmapUtils.decodeResource(getResources(),
				R.drawable.dialog_title);

		// The title background is decoded from a resource each time a dialog is shown.
		Drawable d = new BitmapDrawable(bitmap);
		title.setBackgroundDrawable(d);
		((TextView) contentView.findViewById(R.id.dcText)).setText(msg);
		final Dialog dialog = new Dialog(getActivity(),
				R.style.unSelectableDialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);

		((Button) contentView.findViewById(R.id.dcConfirm))
				.setOnClickListener(new DismissThenClickListener(this, dialog,
						confirmListener));
		((Button) contentView.findViewById(R.id.dcCancel))
				.setOnClickListener(new DialogDismissClickListener2(this, dialog));

		dialog.show();
	}

	@Override
	protected void finalize() throws Throwable {
		Log.i("RecommendFragment", "GCed!");

		super.finalize();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		showNextButton();

		// The right title button gets one ImageCompareClickListener for taps and a second instance
		// for long presses.
		setRightButton(R.drawable.menu_scan_icon, new ImageCompareClickListener(
				this));
		getView().findViewById(R.id.title_layout).findViewById(R.id.button_right)
				.setOnLongClickListener(new ImageCompareClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request 101 carries an ImageResult under "result", and request 1 carries a scanned
			// string under the same key. Any exception here, such as from a null data intent, is
			// caught and ignored, so no dialog appears.
			if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
				ImageResult result = (ImageResult) data.getSerializableExtra("result");
				// A missing ImageResult shows nothing.
				if (result!=null){
					new AlertDialog.Builder(getActivity())
					.setTitle("惊喜！发现宝物")
					.setMessage(
							result.name + " 有礼,详见:" + result.extra)
					.setPositiveButton("打开", new ImageResultUrlClickListener(this,result))
					.setNegativeButton("取消", null).show();
				}
			} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String str = bundle.getString("result");

				// The scanned text is shown as is, and "打开" passes it to UrlClickListener.
				new AlertDialog.Builder(getActivity())
						.setTitle("扫描成功")
						.setMessage(str)
						.setPositiveButton("打开", new UrlClickListener(this,str))
						.setNegativeButton("取消", null).show();

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records an analytics event each time the fragment is created.
		MobclickAgent.onEvent(getActivity(), "RecommendListActivity");

		Bundle bundle = getArguments();
		if (bundle != null) {
			pushRecommId = bundle.getString("PUSHRECOMMID");
		}


			// The image loader is set before the first page task is started.
			imageLoader = getImageLoader();
			new RecommendPageLoadTask(this, (byte) 0).execute();

		sessionHelper = new BottleHelper(this.getActivity(), this);

		// The receiver is created at most once but is registered on every onCreate, and onDestroy
		// unregisters it.
		if (loginReceiver == null) {
			loginReceiver = new VipPromptReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
		getActivity().registerReceiver(loginReceiver, filter);
		
		// Starts loading the channel list alongside the first page load above.
		new LoadRecommendListTask(this, (byte) 0).execute();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container no view is built, and adapter and listView stay null.
		if (container == null) {
			return null;
		}

		final View v = inflater.inflate(R.layout.list_view, container, false);
		adapter = new RecommendAdapter(getActivity(), items);
		listView = (XListView) v.findViewById(R.id.listView);
		listView.setXListViewListener(this);

		listView.setAdapter(adapter);
		listView.setDivider(null);

		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		// Pull-to-refresh is off and only pull-to-load is on; the listener set above is this
		// fragment.
		listView.setPullRefreshEnable(false);

		listView.setPullLoadEnable(true);

		// Item taps go through RecommendItemClickListener.
		listView.setOnItemClickListener(new RecommendItemClickListener(this));

		return v;
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		TCAgent.onPause(getActivity());

		// The helper is stopped here and restarted in onResume, so it runs only while the fragment
		// is resumed.
		if (this.sessionHelper != null) {
			this.sessionHelper.stop();
		}
		// While paused, loadChannelScreenshots returns at once.
		canRefresh = false;
	}

	public void onResume() {
		super.onResume();
		if (this.sessionHelper != null) {
			this.sessionHelper.start();
		}

		canRefresh = true;
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onDestroy() {
		// Unregisters only while still attached, then clears the field so it is not unregistered
		// twice.
		if (loginReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
		super.onDestroy();
	}

}
