/*
 * Shows a fixed grid of twelve channel tiles under a banner. onCreateView inflates the layout and
 * keeps its root. onActivityCreated then looks up each tile's logo, screenshot, title and
 * watch-count views into four parallel lists indexed 0 to 11, and starts LoadBulletinTask.
 * refreshChannelViews fills those views from channels, bulletins and screenshotFlags, which all
 * share the same index. A tap on a tile turns its id into that index and opens
 * TopicTimelineActivity for the tile's bulletin. onResume and onPause toggle the active flag,
 * drive networkMonitor, and on each resume start the channel and program load tasks.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.EPG;
import com.lorrarix.helper.BottleHelper;
import com.lorrarix.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EPGGridFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Index i holds the logo view of tile i+1; this list and the screenshot, title and watch-count
   * lists below are cleared and refilled in tile order by onActivityCreated and read by
   * refreshChannelViews.
   */
  private List<View> channels_logos = new ArrayList<View>();
  private List<View> channels_screenshots = new ArrayList<View>();
  
  ImageLoader imageLoader;
  RelativeLayout bannerLayout;
  ImageView bannerImage;
  private Handler handler;
  
  BroadcastReceiver loginReceiver;

  /**
   * Applied to both the title and watch-count views on every refresh, through setTextSize's
   * default unit (sp).
   */
  private int textSize = 14;

  /**
   * Entry i is read as the program shown on tile i, so this list must line up by index with
   * channels.
   */
  List<EPG> bulletins = new ArrayList<EPG>();
  String pageTitle;

  private List<TextView> titleViews = new ArrayList<TextView>();
  private List<TextView> viewCountViews = new ArrayList<TextView>();
  private BottleHelper networkMonitor;

  private View rootView;
  public String selectedDate;
  
  protected boolean loading;

  Dialog dialog;
  
  /**
   * Cleared just before each screenshot load is started; markUpdating sets it back to true.
   */
  boolean updating;
  
  private void openTopic(int index) {
	// Opens the topic only when index falls inside bulletins and that bulletin has a program;
	// otherwise it shows a fixed toast instead.
	if (bulletins.size() > 0 && index < bulletins.size() && bulletins.get(index).getProgram() != null) {
	  // The extras carry the topic name and program id from the bulletin's program, plus the id,
	  // name, capture flag, capture method and capture URL of its channel.
	  Intent openLivePlay = new Intent(getActivity(), TopicTimelineActivity.class);
	  openLivePlay.putExtra("topicname", bulletins.get(index).getProgram().getTopicName());
	  openLivePlay.putExtra("channelid", bulletins.get(index).getChannel().getId());
	  openLivePlay.putExtra("channelname", bulletins.get(index).getChannel().getName());
	  openLivePlay.putExtra("cancapture", bulletins.get(index).getChannel().isCanCapture());
	  openLivePlay.putExtra("capture_method", bulletins.get(index).getChannel().getCaptureMethod());
	  openLivePlay.putExtra("capture_url", bulletins.get(index).getChannel().getCaptureUrl());
	  openLivePlay.putExtra("programid", bulletins.get(index).getProgram().getId());
	  startActivity(openLivePlay);
	} else {
	  ToastUtils.show(getActivity(), "\u8be5\u9891\u9053\u6682\u65f6\u6ca1\u6709\u8282\u76ee");
	}
  }

  /**
   * Static setter that lets other classes in the package raise the updating flag; it always
   * returns true.
   */
  static boolean markUpdating(EPGGridFragment fragment) {
	fragment.updating = true;
	return true;
  }

  /**
   * Creates the receiver on the first call and reuses it afterwards, then registers it for the
   * single login action; the fragment must be attached, since getActivity() supplies the
   * registering context.
   */
  static void registerLoginReceiver(EPGGridFragment fragment) {
	if (fragment.loginReceiver == null) {
	  fragment.loginReceiver = new GameLaunchReceiver(fragment);
	}
	IntentFilter filter = new IntentFilter();
	filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
	fragment.getActivity().registerReceiver(fragment.loginReceiver, filter);
  }

  boolean resumed = false;

  public List<Channel> channels = new ArrayList<Channel>();

  /**
   * Raw list whose elements are cast to Integer: a non-zero entry i loads a live screenshot for
   * tile i, a zero shows the default image. Its size sets how many tiles refreshChannelViews
   * touches.
   */
  public List screenshotFlags;

  /**
   * Mirrors resume/pause; together with loading it decides whether refreshChannelViews reports a
   * refresh state to the main activity.
   */
  private boolean active = true;

  /**
   * Redraws each tile from the shared lists: screenshot, logo, program title and watch count. When
   * there are no flags at all, it only reports refresh state 2, and only if active and loading.
   */
  public final void refreshChannelViews() {
	if (screenshotFlags != null && screenshotFlags.size() > 0) {
	  // Refresh state 1 is reported before the tiles are redrawn, and only while the fragment is
	  // resumed and loading.
	  if (active && loading) {
		getMainActivity().setRefreshState(1);
	  }
	  // Expects channels, the logo list, the title list and the watch-count list to each hold at
	  // least screenshotFlags.size() entries, because they are indexed by i without a bounds
	  // check.
	  for (int i = 0; i < screenshotFlags.size(); i++) {
		if (i < channels_screenshots.size() && ((Integer) screenshotFlags.get(i)).intValue() != 0) {
		  ImageView screenshotView = (ImageView) channels_screenshots.get(i);
		  Channel channel = channels.get(i);
		  // The doubled percent makes the literal %21 survive formatting; Locale.US keeps the id
		  // in ASCII digits. For example, id 7 gives
		  // <captureUrl>/v1/screenshot/channel/7/current%21thumbnail?size=176.
		  String screenshotUrl = String.format(Locale.US, "%s/v1/screenshot/channel/%d/current%%21thumbnail?size=176",
			  channel.getCaptureUrl(), Integer.valueOf(channel.getId()));
		  // Cleared here so that markUpdating can raise it again for this load.
		  updating = false;
		  // The same URL string is passed twice to the callback, along with the target view.
		  imageLoader.load(new BitmapLoadCallback(this, screenshotUrl, screenshotView, screenshotUrl));
		} else {
		  ((ImageView) channels_screenshots.get(i)).setImageResource(R.drawable.default_screenshot);
		}
		// Logos go through the base class's getImageLoader(), while screenshots use this
		// fragment's own imageLoader.
		ImageView logoView = (ImageView) channels_logos.get(i);
		getImageLoader().displayImage(channels.get(i).getLogo(), logoView);
		TextView titleView = titleViews.get(i);
		// When tile i has no bulletin or program, its title is left untouched and keeps whatever
		// text it had before.
		if (i < bulletins.size() && bulletins.get(i) != null && bulletins.get(i).getProgram() != null) {
		  titleView.setText(bulletins.get(i).getProgram().getTitle());
		  titleView.setTextColor(Color.rgb(33, 33, 33));
		  titleView.setTextSize(textSize);
		}
		TextView viewCountView = viewCountViews.get(i);
		if (i < bulletins.size() && bulletins.get(i) != null && bulletins.get(i).getProgram() != null) {
		  // The count must be decimal integer text; Integer.parseInt throws NumberFormatException
		  // on anything else.
		  String watchCount = bulletins.get(i).getProgram().getStatistics().getWatchCount();
		  int parseInt = Integer.parseInt(watchCount);
		  // counts above 10000 are shown in units of ten thousand with one decimal
		  if (parseInt > 10000) {
			// The result is truncated, not rounded. For 123456: 123456/10000 = 12, 123456 - 120000
			// = 3456, 3456/1000 = 3, giving "12.3" plus the suffix. 19999 gives "1.9", and exactly
			// 10000 is shown unchanged.
			watchCount = parseInt / 10000 + "." + (parseInt - parseInt / 10000 * 10000) / 1000 + "\u4e07";
		  }
		  viewCountView.setText(watchCount);
		  viewCountView.setTextColor(Color.rgb(33, 33, 33));
		  viewCountView.setTextSize(textSize);
		}
	  }
	} else if (active && loading) {
	  getMainActivity().setRefreshState(2);
	}
  }
  
  @Override
  public void onActivityCreated(android.os.Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// Called before any view lookups.
	showNextButton();
	
	// rootView is assigned by onCreateView, which leaves it unset when there is no container.
	View v = this.rootView;
	ImageView channel1_tv_logo;
	TextView channel1_program_title;
	TextView channel1_watchcount;
	RelativeLayout channel1;
	RelativeLayout channel2;
	RelativeLayout channel3;
	RelativeLayout channel4;
	RelativeLayout channel5;
	RelativeLayout channel6;
	RelativeLayout channel7;
	RelativeLayout channel8;
	RelativeLayout channel9;
	RelativeLayout channel10;
	RelativeLayout channel11;
	RelativeLayout channel12;
	ImageView channel1_screen_shot;
	ImageView channel2_tv_logo;
	TextView channel2_program_title;
	TextView channel2_watchcount;
	ImageView channel2_screen_shot;
	ImageView channel3_tv_logo;
	TextView channel3_program_title;
	TextView channel3_watchcount;
	ImageView channel3_screen_shot;
	ImageView channel4_tv_logo;
	ImageView channel4_screen_shot;
	TextView channel4_program_title;
	ImageView channel5_screen_shot;
	ImageView channel6_screen_shot;
	TextView channel4_watchcount;
	ImageView channel7_screen_shot;
	ImageView channel8_screen_shot;
	ImageView channel9_screen_shot;
	ImageView channel10_screen_shot;
	ImageView channel11_screen_shot;
	ImageView channel12_screen_shot;
	ImageView channel5_tv_logo;
	TextView channel5_program_title;
	TextView channel5_watchcount;
	ImageView channel6_tv_logo;
	TextView channel6_program_title;
	TextView channel6_watchcount;
	ImageView channel7_tv_logo;
	TextView channel7_program_title;
	TextView channel7_watchcount;
	ImageView channel8_tv_logo;
	TextView channel8_program_title;
	TextView channel8_watchcount;
	ImageView channel9_tv_logo;
	TextView channel9_program_title;
	TextView channel9_watchcount;
	ImageView channel10_tv_logo;
	TextView channel10_program_title;
	TextView channel10_watchcount;
	ImageView channel11_tv_logo;
	TextView channel11_program_title;
	TextView channel11_watchcount;
	ImageView channel12_tv_logo;
	TextView channel12_program_title;
	TextView channel12_watchcount;
	this.bannerLayout = ((RelativeLayout)v.findViewById(R.id.banner_layout));
	this.bannerImage = ((ImageView)v.findViewById(R.id.banner_image));
	// Both analytics agents count a banner display each time the activity is created.
	TCAgent.onEvent(getActivity(), "Count_Banner_Display");
	MobclickAgent.onEvent(getActivity(), "Count_Banner_Display");
	this.bannerImage.setOnClickListener(new BannerClickListener(this));
	channel1 = (RelativeLayout)v.findViewById(R.id.channel1);
	channel1_screen_shot = (ImageView)channel1.findViewById(R.id.channel01screen);
	channel1_tv_logo = (ImageView)channel1.findViewById(R.id.channel01name);
	channel1_program_title = (TextView)channel1.findViewById(R.id.channel01program);
	channel1_watchcount = (TextView)channel1.findViewById(R.id.channel01parti);
	channel2 = (RelativeLayout)v.findViewById(R.id.channel2);
	channel2_screen_shot = (ImageView)channel2.findViewById(R.id.channel02screen);
	channel2_tv_logo = (ImageView)channel2.findViewById(R.id.channel02name);
	channel2_program_title = (TextView)channel2.findViewById(R.id.channel02program);
	channel2_watchcount = (TextView)channel2.findViewById(R.id.channel02parti);
	channel3 = (RelativeLayout)v.findViewById(R.id.channel3);
	channel3_screen_shot = (ImageView)channel3.findViewById(R.id.channel03screen);
	channel3_tv_logo = (ImageView)channel3.findViewById(R.id.channel03name);
	channel3_program_title = (TextView)channel3.findViewById(R.id.channel03program);
	channel3_watchcount = (TextView)channel3.findViewById(R.id.channel03parti);
	channel4 = (RelativeLayout)v.findViewById(R.id.channel4);
	channel4_screen_shot = (ImageView)channel4.findViewById(R.id.channel04screen);
	channel4_tv_logo = (ImageView)channel4.findViewById(R.id.channel04name);
	channel4_program_title = (TextView)channel4.findViewById(R.id.channel04program);
	channel4_watchcount = (TextView)channel4.findViewById(R.id.channel04parti);
	channel5 = (RelativeLayout)v.findViewById(R.id.channel5);
	channel5_screen_shot = (ImageView)channel5.findViewById(R.id.channel05screen);
	channel5_tv_logo = (ImageView)channel5.findViewById(R.id.channel05name);
	channel5_program_title = (TextView)channel5.findViewById(R.id.channel05program);
	channel5_watchcount = (TextView)channel5.findViewById(R.id.channel05parti);
	channel6 = (RelativeLayout)v.findViewById(R.id.channel6);
	channel6_screen_shot = (ImageView)channel6.findViewById(R.id.channel06screen);
	channel6_tv_logo = (ImageView)channel6.findViewById(R.id.channel06name);
	channel6_program_title = (TextView)channel6.findViewById(R.id.channel06program);
	channel6_watchcount = (TextView)channel6.findViewById(R.id.channel06parti);
	channel7 = (RelativeLayout)v.findViewById(R.id.channel7);
	channel7_screen_shot = (ImageView)channel7.findViewById(R.id.channel07screen);
	channel7_tv_logo = (ImageView)channel7.findViewById(R.id.channel07name);
	channel7_program_title = (TextView)channel7.findViewById(R.id.channel07program);
	channel7_watchcount = (TextView)channel7.findViewById(R.id.channel07parti);
	channel8 = (RelativeLayout)v.findViewById(R.id.channel8);
	channel8_screen_shot = (ImageView)channel8.findViewById(R.id.channel08screen);
	channel8_tv_logo = (ImageView)channel8.findViewById(R.id.channel08name);
	channel8_program_title = (TextView)channel8.findViewById(R.id.channel08program);
	channel8_watchcount = (TextView)channel8.findViewById(R.id.channel08parti);
	channel9 = (RelativeLayout)v.findViewById(R.id.channel9);
	channel9_screen_shot = (ImageView)channel9.findViewById(R.id.channel09screen);
	channel9_tv_logo = (ImageView)channel9.findViewById(R.id.channel09name);
	channel9_program_title = (TextView)channel9.findViewById(R.id.channel09program);
	channel9_watchcount = (TextView)channel9.findViewById(R.id.channel09parti);
	channel10 = (RelativeLayout)v.findViewById(R.id.channel10);
	channel10_screen_shot = (ImageView)channel10.findViewById(R.id.channel10screen);
	channel10_tv_logo = (ImageView)channel10.findViewById(R.id.channel10name);
	channel10_program_title = (TextView)channel10.findViewById(R.id.channel10program);
	channel10_watchcount = (TextView)channel10.findViewById(R.id.channel10parti);
	channel11 = (RelativeLayout)v.findViewById(R.id.channel11);
	channel11_screen_shot = (ImageView)channel11.findViewById(R.id.channel11screen);
	channel11_tv_logo = (ImageView)channel11.findViewById(R.id.channel11name);
	channel11_program_title = (TextView)channel11.findViewById(R.id.channel11program);
	channel11_watchcount = (TextView)channel11.findViewById(R.id.channel11parti);
	channel12 = (RelativeLayout)v.findViewById(R.id.channel12);
	channel12_screen_shot = (ImageView)channel12.findViewById(R.id.channel12screen);
	channel12_tv_logo = (ImageView)channel12.findViewById(R.id.channel12name);
	channel12_program_title = (TextView)channel12.findViewById(R.id.channel12program);
	channel12_watchcount = (TextView)channel12.findViewById(R.id.channel12parti);
	// Only the twelfth tile is hidden when there are fewer than twelve channels, and INVISIBLE
	// keeps its space in the layout.
	if (this.channels.size() < 12) {
	  channel12.setVisibility(View.INVISIBLE);
	}
	// All twelve tiles share this fragment's onClick, which maps each tile's id to its index.
	channel1.setOnClickListener(this);
	channel2.setOnClickListener(this);
	channel3.setOnClickListener(this);
	channel4.setOnClickListener(this);
	channel5.setOnClickListener(this);
	channel6.setOnClickListener(this);
	channel7.setOnClickListener(this);
	channel8.setOnClickListener(this);
	channel9.setOnClickListener(this);
	channel10.setOnClickListener(this);
	channel11.setOnClickListener(this);
	channel12.setOnClickListener(this);

	// Each list is cleared before being refilled so that a recreated view does not push it past
	// twelve entries. The fill order, tile 1 to 12, matches the indexes used by onClick and
	// refreshChannelViews.
	this.channels_logos.clear();
	this.channels_logos.add(channel1_tv_logo);
	this.channels_logos.add(channel2_tv_logo);
	this.channels_logos.add(channel3_tv_logo);
	this.channels_logos.add(channel4_tv_logo);
	this.channels_logos.add(channel5_tv_logo);
	this.channels_logos.add(channel6_tv_logo);
	this.channels_logos.add(channel7_tv_logo);
	this.channels_logos.add(channel8_tv_logo);
	this.channels_logos.add(channel9_tv_logo);
	this.channels_logos.add(channel10_tv_logo);
	this.channels_logos.add(channel11_tv_logo);
	this.channels_logos.add(channel12_tv_logo);

	this.channels_screenshots.clear();
	this.channels_screenshots.add(channel1_screen_shot);
	this.channels_screenshots.add(channel2_screen_shot);
	this.channels_screenshots.add(channel3_screen_shot);
	this.channels_screenshots.add(channel4_screen_shot);
	this.channels_screenshots.add(channel5_screen_shot);
	this.channels_screenshots.add(channel6_screen_shot);
	this.channels_screenshots.add(channel7_screen_shot);
	this.channels_screenshots.add(channel8_screen_shot);
	this.channels_screenshots.add(channel9_screen_shot);
	this.channels_screenshots.add(channel10_screen_shot);
	this.channels_screenshots.add(channel11_screen_shot);
	this.channels_screenshots.add(channel12_screen_shot);

	this.titleViews.clear();
	this.titleViews.add(channel1_program_title);
	this.titleViews.add(channel2_program_title);
	this.titleViews.add(channel3_program_title);
	this.titleViews.add(channel4_program_title);
	this.titleViews.add(channel5_program_title);
	this.titleViews.add(channel6_program_title);
	this.titleViews.add(channel7_program_title);
	this.titleViews.add(channel8_program_title);
	this.titleViews.add(channel9_program_title);
	this.titleViews.add(channel10_program_title);
	this.titleViews.add(channel11_program_title);
	this.titleViews.add(channel12_program_title);
	
	this.viewCountViews.clear();
	this.viewCountViews.add(channel1_watchcount);
	this.viewCountViews.add(channel2_watchcount);
	this.viewCountViews.add(channel3_watchcount);
	this.viewCountViews.add(channel4_watchcount);
	this.viewCountViews.add(channel5_watchcount);
	this.viewCountViews.add(channel6_watchcount);
	this.viewCountViews.add(channel7_watchcount);
	this.viewCountViews.add(channel8_watchcount);
	this.viewCountViews.add(channel9_watchcount);
	this.viewCountViews.add(channel10_watchcount);
	this.viewCountViews.add(channel11_watchcount);
	this.viewCountViews.add(channel12_watchcount);

	// Started only after all four view lists are filled.
	new LoadBulletinTask(this, (byte) 0).execute();
  }

  @Override
  public void onClick(View v) {
	// Stays -1 for any view that is not a tile, and such clicks are ignored.
	int index = -1;
	switch (v.getId()){
	  case R.id.channel1:
		index = 0;
		break;
	  case R.id.channel2:
		index = 1;
		break;
	  case R.id.channel3:
		index = 2;
		break;
	  case R.id.channel4:
		index = 3;
		break;
	  case R.id.channel5:
		index = 4;
		break;
	  case R.id.channel6:
		index = 5;
		break;
	  case R.id.channel7:
		index = 6;
		break;
	  case R.id.channel8:
		index = 7;
		break;
	  case R.id.channel9:
		index = 8;
		break;
	  case R.id.channel10:
		index = 9;
		break;
	  case R.id.channel11:
		index = 10;
		break;
	  case R.id.channel12:
		index = 11;
		break;
	  default:
		break;
	}
	if (index != -1) {
	  openTopic(index);
	}
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	MobclickAgent.onEvent(getActivity(), "EPGGridFragment");
	// networkMonitor is paused, resumed and stopped in step with the lifecycle methods below.
	this.networkMonitor = new BottleHelper(getActivity(), new EpgRefreshListener(this));
	// imageLoader must exist before refreshChannelViews runs, because it loads the screenshots.
	this.imageLoader = new ImageLoader();
	this.handler = new Handler();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
							  Bundle savedInstanceState) {
	// With no container, no view is returned and rootView is not assigned.
	if (container == null) {
	  return null;
	}
	View v = inflater.inflate(R.layout.epg, container, false);
	this.rootView = v;
	return v;
  }

  @Override
  public void onPause() {
	super.onPause();
	MobclickAgent.onPause(getActivity());
	TCAgent.onPause(getActivity());
	// Once inactive, refreshChannelViews no longer reports a refresh state.
	this.active = false;
	if (networkMonitor != null) {
	  networkMonitor.pause();
	}
	this.resumed = false;
  }

  @Override
  public void onResume() {
	super.onResume();
	MobclickAgent.onResume(getActivity());
	TCAgent.onResume(getActivity());
	this.active = true;
	if (networkMonitor != null) {
	  networkMonitor.resume();
	}
	this.resumed = true;
	// loading is reset on each resume, so refreshChannelViews reports no refresh state until
	// loading is set true again.
	this.loading = false;
	// The channel and program tasks are both started on every resume, the first one included.
	new LoadChannelTask(this, (byte) 0).execute();
	new LoadProgramTask(this, (byte) 0).execute();
  }

  @Override
  public void onStop() {
	super.onStop();
	if (networkMonitor != null) {
	  networkMonitor.stop();
	}

  }
}
