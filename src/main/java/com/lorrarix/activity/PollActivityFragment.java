/*
 * Shows a two-option poll, built from the fragment arguments: the activity id, a fallback result
 * image URL and the group info. onCreateView makes six views clickable (the image, text and vote
 * count of each option), routes them to onClick, then either loads details through
 * LoadPollDetailTask or passes the held activityInfo to showInfo. showInfo fills in the title,
 * counts, images and the status text from formatRemainingTime. When answers exist it locks the
 * options, marks the chosen ones and, if showResult is set, shows the result dialog for 2.5
 * seconds. A tap in onClick appends the option id to selectedText, locks all six views and starts
 * LoadPollResultTask; the share runs at most once, guarded by shareStarted.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.welrozo.restclient.RestRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

public class PollActivityFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView statusView, participantCountView, titleView;
	private ImageView posterView, option1Mark, option2Mark;
	ImageLoader imageLoader;
	Dialog resultDialog;
	/**
	 * Read from the "id" argument in onCreate.
	 */
	int activityId;
	ImageView option1ImageView, option2ImageView;
	/**
	 * 已提交的答案
	 */
	String[] answers;
	/**
	 * 选项信息
	 */
	private List options;
	private TextView option1TextView, option1VoteView;
	private TextView option2TextView, option2VoteView;
	private LoadPollDetailTask loadTask;
	/**
	 * 投票结果页图片
	 */
	String resultImageUrl;
	/**
	 * 群组信息资讯
	 */
	GroupActivityInfo groupInfo;
	/**
	 * 活动信息
	 */
	PollActivityInfo activityInfo;
	/**
	 * 是否显示投标结果
	 */
	boolean showResult;
	/**
	 * 已选择的选项
	 */
	String selectedText="";
	/**
	 * 分享参数
	 */
	Map shareParams;
	/**
	 * 是否已开始分享
	 */
	boolean shareStarted=false;
	
    /**
     * 设置投票活动开始，点击，结束的文字和状态
     * @param startTime
     * @param endTime
     * @return
     */
	private String formatRemainingTime(String startTime, String endTime) {
		// Both times are parsed through AppUtils.parseDate before the branches compare them with
		// the adjusted clock.
		long startMills = AppUtils.parseDate(startTime).getTime();
		long endMills = AppUtils.parseDate(endTime).getTime();
		String timeInfo = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			long now = RestRequest.adjustedTime(ApiClient.class);
			// Milliseconds since local midnight, so the "tomorrow" and "day after" boundaries below
			// fall where the shown times do.
			long timeFromDayStart = (now + TimeZone.getDefault().getOffset(now)) % (24 * 3600 * 1000);
			long dayToEnd = endMills - now;
			// Before the start, the text shows the start time and all six option views lose their
			// listeners, so no vote can be cast.
			if (now < startMills) {
				timeInfo = AppUtils.formatTime(startMills) + "开始";
				option1TextView.setOnClickListener(null);
				option1ImageView.setOnClickListener(null);
				option2TextView.setOnClickListener(null);
				option2VoteView.setOnClickListener(null);
				option2ImageView.setOnClickListener(null);
				option1VoteView.setOnClickListener(null);
			} else if (dayToEnd <= 0) {
				timeInfo = "已结束";
				option1TextView.setOnClickListener(null);
				option1ImageView.setOnClickListener(null);
				option2TextView.setOnClickListener(null);
				option2VoteView.setOnClickListener(null);
				option2ImageView.setOnClickListener(null);
				option1VoteView.setOnClickListener(null);
			} else if (dayToEnd < 60 * 1000) {
				timeInfo = "马上结束";
			} else if (dayToEnd < 3600 * 1000) {
				// Integer division rounds down, for example 150,000 ms gives "2分钟后结束".
				timeInfo = dayToEnd / (60 * 1000) + "分钟后结束";
			} else if (dayToEnd < 24 * 3600 * 1000) {
				// For example, 5,400,000 ms gives "1小时后结束".
				timeInfo = dayToEnd / (3600 * 1000) + "小时后结束";
			} else if (dayToEnd < 2 * 24 * 3600 * 1000 - timeFromDayStart) {
				timeInfo = "明天" + df.format(new Date(endMills)) + "结束";
			} else if (dayToEnd < 3 * 24 * 3600 * 1000 - timeFromDayStart) {
				timeInfo = "后天" + df.format(new Date(endMills)) + "结束";
			} else {
				timeInfo = new SimpleDateFormat("MM-dd HH:mm",
						Locale.getDefault())
						.format(new Date(endMills))
						+ "结束";
			}
		} catch (Exception e) {
			timeInfo = "";
			e.printStackTrace();
		}
		return timeInfo;
	}

	/**
	 * 截取当前界面并开始分享，只执行一次
	 */
	void shareScreenshot(View view, String text, String extra) {
		// shareStarted is set before the work and never reset, so later calls do nothing for the
		// rest of the fragment's life.
		if (!shareStarted) {
			shareStarted = true;
			WeiboOAuthToken shareAuth = WeiboOAuthToken.getInstance(getActivity());
			QqOAuthToken accountAuth = QqOAuthToken.getInstance(getActivity());
			View rootView = view.getRootView();
			// The drawing cache must be enabled before getDrawingCache, or no bitmap of the root
			// view is captured.
			rootView.setDrawingCacheEnabled(true);
			Bitmap drawingCache = rootView.getDrawingCache();
			shareParams = new HashMap();
			// 截图的宽高比
			shareParams.put("PR", (float) rootView.getWidth() / rootView.getHeight());
			new ShareTopicResultTask(this, (byte) 0).execute(text, BitmapUtils.encode(drawingCache),
					shareAuth.getAccessToken(), accountAuth.getAccessToken(), accountAuth.getOpenid(),
					shareParams, extra);
		}
	}

	/**
	 * Sets the flag and always returns true.
	 */
	boolean markShowResult() {
		showResult = true;
		return true;
	}

	/**
	 * 设置结果弹窗的图片
	 */
	void loadResultImage() {
		// Sets the image only; showing the dialog is left to showInfo.
		ImageView resultImage = (ImageView) resultDialog.findViewById(R.id.result_image);
		String resultUrl = activityInfo.getResultImageUrl();
		// Chooses the image in this order: the activity info's result URL, then the argument URL,
		// then the bundled default.
		if (!TextUtils.isEmpty(resultUrl)) {
			imageLoader.displayImage(resultUrl, resultImage);
		} else if (resultImageUrl != null && resultImageUrl.length() > 0) {
			imageLoader.displayImage(resultImageUrl, resultImage);
		} else {
			resultImage.setImageResource(R.drawable.poll_result_default);
		}
	}
	
	/**
	 * 显示投票信息 和投票结果
	 * @param pai
	 */
	public final void showInfo(PollActivityInfo pai) {
		if (pai == null)
			return;
		titleView.setText(pai.getTitle());
		String statusTitle = formatRemainingTime(pai.getStartTime(),
				pai.getEndTime());
		statusView.setText(statusTitle);
		participantCountView.setText(pai.getParticipantCount() + "");

		String imageUrl = pai.getPosterUrl();
		if (!TextUtils.isEmpty(imageUrl)) {

			imageLoader.displayImage(imageUrl, posterView);
		}
		// The poster becomes clickable only when the group info carries non-empty extra HTML.
		if (groupInfo != null && groupInfo.getExtHtml() != null && groupInfo.getExtHtml().length() > 0) {
			posterView.setClickable(true);
			posterView.setOnClickListener(new OpenRulesClickListener2(this));
		}
		answers = pai.getAnswers();
		
		// The options list must hold at least two entries, since indexes 0 and 1 are read without
		// a size check.
		options = pai.getOptions();
		option1TextView.setText(((PollOptions) options.get(0)).getText());
		option1VoteView.setText(((PollOptions) options.get(0)).getPollCount()
				+ "票");
		option2TextView.setText(((PollOptions) options.get(1)).getText());
		option2VoteView.setText(((PollOptions) options.get(1)).getPollCount()
				+ "票");
		String option1ImageUrl = ((PollOptions) options.get(0)).getImageUrl();

		// Each option image is loaded through its own callback and only when its URL is non-empty.
		if (!TextUtils.isEmpty(option1ImageUrl))
			imageLoader.load(new PollHeaderImageCallback(PollActivityFragment.this, option1ImageUrl));
		String option2ImageUrl = ((PollOptions) options.get(1)).getImageUrl();
		if (!TextUtils.isEmpty(option2ImageUrl))
			imageLoader.load(new PollFooterImageCallback(PollActivityFragment.this, option2ImageUrl));
		// Answers already exist, so the user has voted: all six views are locked to block another
		// vote.
		if (answers != null && answers.length > 0) {
			// 已参与时移除点击监听
			option1TextView.setOnClickListener(null);
			option1ImageView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option2VoteView.setOnClickListener(null);
			option2ImageView.setOnClickListener(null);
			option1VoteView.setOnClickListener(null);
			// An ended poll keeps "已结束"; any other status text is replaced with "已参与".
			if (!statusView.getText().equals("已结束"))
				statusView.setText("已参与");

			// Each answer that matches option 0's id shows the first mark, and any other answer
			// shows the second. For example, answers equal to the first option's id show only
			// option1Mark.
			for (int i = 0; i < answers.length; i++) {
				String answer = answers[i];
				if (((PollOptions) options.get(0)).getId().equals(answer)) {
					option1Mark.setVisibility(View.VISIBLE);
				} else {
					option2Mark.setVisibility(View.VISIBLE);
				}
			}
			
			// showResult is cleared after use, so the dialog appears once for each time the flag
			// is set.
			if (showResult) {
				resultDialog.show();

				Timer timer = new Timer();
				timer.schedule(new DismissDialogTimerTask(PollActivityFragment.this,timer),2500);
				showResult = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive before showInfo has loaded options are ignored.
		if (options == null)
			return;
		switch (v.getId()) {
		case R.id.option1_image:
			// Every option view follows the same sequence: append the chosen id, show the mark,
			// then remove all six listeners before LoadPollResultTask starts, which blocks a second vote.
			// selectedText is only ever appended to here.
			selectedText += (((PollOptions) options.get(0)).getId());
			option1Mark.setVisibility(View.VISIBLE);
			Animation animation1 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.zoom_enter);
			option1Mark.startAnimation(animation1);

			Animation rotate = AnimationUtils.loadAnimation(getActivity(),
					R.anim.ratate_aniamtion);
			// startAnimation replaces any animation already running on the view, so the rotation
			// set here is the one that plays.
			option1Mark.startAnimation(rotate);

			option1TextView.setOnClickListener(null);
			option1ImageView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option2VoteView.setOnClickListener(null);
			option2ImageView.setOnClickListener(null);
			option1VoteView.setOnClickListener(null);
			new LoadPollResultTask(this, (byte) 0).execute();
			break;
		case R.id.option1_text:
			selectedText += (((PollOptions) options.get(0)).getId());
			option1Mark.setVisibility(View.VISIBLE);
			Animation animation2 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.zoom_enter);
			option1Mark.startAnimation(animation2);

			Animation rotate2 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.ratate_aniamtion);
			option1Mark.startAnimation(rotate2);

			option1TextView.setOnClickListener(null);
			option1ImageView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option2VoteView.setOnClickListener(null);
			option2ImageView.setOnClickListener(null);
			option1VoteView.setOnClickListener(null);
			new LoadPollResultTask(this, (byte) 0).execute();
			break;
		case R.id.option1_vote_count:
			selectedText += (((PollOptions) options.get(0)).getId());
			option1Mark.setVisibility(View.VISIBLE);
			Animation animation3 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.zoom_enter);
			option1Mark.startAnimation(animation3);

			Animation rotate3 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.ratate_aniamtion);
			option1Mark.startAnimation(rotate3);

			option1TextView.setOnClickListener(null);
			option1ImageView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option2VoteView.setOnClickListener(null);
			option2ImageView.setOnClickListener(null);
			option1VoteView.setOnClickListener(null);
			new LoadPollResultTask(this, (byte) 0).execute();
			break;
		case R.id.option2_image:
			// The second option's views follow the same steps, except that the listeners are
			// removed before the animations start.
			selectedText += (((PollOptions) options.get(1)).getId());
			option2Mark.setVisibility(View.VISIBLE);
			option1TextView.setOnClickListener(null);
			option1ImageView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option2VoteView.setOnClickListener(null);
			option2ImageView.setOnClickListener(null);
			option1VoteView.setOnClickListener(null);

			Animation animation4 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.zoom_enter);
			option2Mark.startAnimation(animation4);

			Animation rotate4 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.ratate_aniamtion);
			option2Mark.startAnimation(rotate4);
			new LoadPollResultTask(this, (byte) 0).execute();

			break;
		case R.id.option2_vote_count:
			selectedText += (((PollOptions) options.get(1)).getId());
			option2Mark.setVisibility(View.VISIBLE);
			option1TextView.setOnClickListener(null);
			option1ImageView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option2VoteView.setOnClickListener(null);
			option2ImageView.setOnClickListener(null);
			option1VoteView.setOnClickListener(null);

			Animation animation5 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.zoom_enter);
			option2Mark.startAnimation(animation5);

			Animation rotate5 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.ratate_aniamtion);
			option2Mark.startAnimation(rotate5);
			new LoadPollResultTask(this, (byte) 0).execute();
			break;
		case R.id.option2_text:
			selectedText += (((PollOptions) options.get(1)).getId());
			option2Mark.setVisibility(View.VISIBLE);
			option1TextView.setOnClickListener(null);
			option1ImageView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option2VoteView.setOnClickListener(null);
			option2ImageView.setOnClickListener(null);
			option1VoteView.setOnClickListener(null);

			Animation animation6 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.zoom_enter);
			option2Mark.startAnimation(animation6);

			Animation rotate6 = AnimationUtils.loadAnimation(getActivity(),
					R.anim.ratate_aniamtion);
			option2Mark.startAnimation(rotate6);
			new LoadPollResultTask(this, (byte) 0).execute();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityId = getArguments().getInt("id");
		resultImageUrl = getArguments().getString("resultimage");
		groupInfo = (GroupActivityInfo) getArguments().getSerializable("gainfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_poll, container, false);
		// imageLoader is recreated here on each new view, because onDestroyView sets it to null.
		imageLoader = new ImageLoader(getApp().getDiskCache());
		resultDialog = new Dialog(getActivity(), R.style.resultDialog);
        
		View resultView = getActivity().getLayoutInflater().inflate(R.layout.result_overlay, null);
		resultDialog.setContentView(resultView);
		// Tapping the overlay goes to CancelDialogClickListener3, which is given this fragment.
		resultView.setOnClickListener(new CancelDialogClickListener3(this));

		posterView = (ImageView) view.findViewById(R.id.poll_poster);
		titleView = (TextView) view.findViewById(R.id.poll_title);
		statusView = (TextView) view.findViewById(R.id.poll_status);
		participantCountView = (TextView) view
				.findViewById(R.id.poll_participant_count);
		// All six option views share this fragment as their click listener, and onClick tells them
		// apart by view id.
		option1TextView = (TextView) view.findViewById(R.id.option1_text);
		option1TextView.setOnClickListener(this);
		option1VoteView = (TextView) view.findViewById(R.id.option1_vote_count);
		option1VoteView.setOnClickListener(this);
		option2TextView = (TextView) view.findViewById(R.id.option2_text);
		option2TextView.setOnClickListener(this);
		option2VoteView = (TextView) view.findViewById(R.id.option2_vote_count);
		option2VoteView.setOnClickListener(this);
		option1ImageView = (ImageView) view.findViewById(R.id.option1_image);
		option1ImageView.setOnClickListener(this);
		option2ImageView = (ImageView) view.findViewById(R.id.option2_image);
		option2ImageView.setOnClickListener(this);

		option1Mark = (ImageView) view.findViewById(R.id.option1_mark);
		option2Mark = (ImageView) view.findViewById(R.id.option2_mark);

		// When the fragment still holds activityInfo, the detail load is skipped and the info is
		// shown directly.
		if (activityInfo == null) {
			loadTask = new LoadPollDetailTask(this, (byte) 0);
			loadTask.execute();
		} else
			showInfo(activityInfo);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// loadTask is only created when activityInfo was missing, hence the null check.
		if (loadTask != null)
			loadTask.cancel(true);
		imageLoader = null;
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
