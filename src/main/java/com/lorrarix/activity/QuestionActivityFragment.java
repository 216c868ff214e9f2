/*
 * Shows one four-option quiz poll. onCreate reads the poll id, fallback result image URLs and
 * group info from the arguments. onCreateView builds the views and result dialog, then either
 * starts PollInfoTask or binds an already loaded pollInfo. bindPoll fills title, count, poster and
 * option texts, then shows either the answered state (correct answer plus the user's result) or a
 * countdown, hiding options once the end time has passed. Tapping an option checks the start time,
 * records selectedAnswer, bumps the displayed count, detaches all four listeners and runs
 * PollResultTask. pendingResult, set by markResultPending, makes bindPoll show the result dialog
 * once.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.api.ApiClient;
import com.lorrarix.R;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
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

public class QuestionActivityFragment extends BaseFragment implements View.OnClickListener {

	Dialog resultDialog;
	/**
	 * Id of the tapped option as a string; empty until an option is tapped.
	 */
	String selectedAnswer = "";
	int pollId;
	GroupActivityInfo groupInfo;
	private String rightImageUrl;
	private String wrongImageUrl;
	/**
	 * Guards shareScreenshot so the capture and share task run at most once per fragment instance.
	 */
	boolean shareStarted = false;
	/**
	 * When true, the next bindPoll that finds the user's answer shows the result dialog and clears
	 * the flag.
	 */
	boolean pendingResult;
	private List options;
	private ImageView imageView;
	private TextView titleView;
	private TextView timeView;
	private TextView countView;
	private TextView answerView;
	private TextView resultView;
	private Button optionButtonA;
	private Button optionButtonB;
	private View optionLayoutA;
	private View optionLayoutB;
	private View optionLayoutC;
	private View optionLayoutD;
	private Button optionButtonC;
	private Button optionButtonD;

	private ImageLoader imageLoader;

	/*
	 * Poll
	 */
	PollActivityInfo pollInfo;

	/*
	 * Poll result
	 */
	String[] selectedAnswers;

	/**
	 * Kept so onDestroyView can cancel a load still in flight.
	 */
	private PollInfoTask loadTask;

	/**
	 * Built by shareScreenshot and passed to TopicPostTask2; holds the "PR" aspect ratio of the
	 * captured screen.
	 */
	Map extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		pollId = arguments.getInt("id");
		rightImageUrl = arguments.getString("resultimageright");
		wrongImageUrl = arguments.getString("resultimagewrong");
		groupInfo = (GroupActivityInfo) arguments.getSerializable("gainfo");
	}

	/**
	 * Builds a status label from the start time, end time and server-adjusted current time. Before
	 * the start it shows the start time. Otherwise the remaining time is bucketed into under a
	 * minute, minutes, hours, tomorrow or the day after (with HH:mm), or a full MM-dd HH:mm date,
	 * and it shows the ended text once the end has passed. For example, 90 minutes left gives
	 * 5,400,000 / 3,600,000 = 1 followed by the hours suffix.
	 */
	private static String formatCountdown(String sTime, String eTime) {
		long end = 0;
		long start = 0;
		start = AppUtils.parseDate(sTime).getTime();
		end = AppUtils.parseDate(eTime).getTime();
		String countdown = "";
		try {
			SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
			long now = RestRequest.adjustedTime(ApiClient.class);
			// Milliseconds since local midnight of the adjusted current time; subtracting it from
			// two or three days gives the remaining span to the end of "tomorrow" or "the day
			// after".
			long nowBase = (now + TimeZone.getDefault().getOffset(now)) % (1000 * 60 * 60 * 24);
			// Remaining milliseconds to the end; zero or negative means the poll has ended.
			long deltaT = end - now;
			if (now < start) {
				countdown = AppUtils.formatTime(start) + "开始";
			} else if (deltaT > 0) {
				if (deltaT < 1000 * 60) {
					countdown = "马上结束";
				} else if (deltaT < 1000 * 60 * 60) {
					countdown = (deltaT / (1000 * 60)) + "分钟后结束";
				} else if (deltaT < 1000 * 60 * 60 * 24) {
					countdown = (deltaT / (1000 * 60 * 60)) + "小时后结束";
				} else if (deltaT < (1000 * 60 * 60 * 24 * 2) - nowBase) {
					countdown = "明天" + df.format(new Date(end)) + "结束";
				} else if (deltaT < (1000 * 60 * 60 * 24 * 3) - nowBase) {
					countdown = "后天" + df.format(new Date(end)) + "结束";
				} else {
					SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
					countdown = df2.format(new Date(end)) + "结束";
				}
			} else {
				countdown = "已结束";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return countdown;
	}

	/*
	 * Captures the root view and starts the share task, only once per fragment
	 */
	static void shareScreenshot(QuestionActivityFragment fragment, View view, String shareText, String shareTarget) {
		if (!fragment.shareStarted) {
			fragment.shareStarted = true;
			WeiboOAuthToken userStore = WeiboOAuthToken.getInstance(fragment.getActivity());
			QqOAuthToken deviceStore = QqOAuthToken.getInstance(fragment.getActivity());
			View rootView = view.getRootView();
			// Enabling the drawing cache lets getDrawingCache return a bitmap of the whole
			// window's root view.
			rootView.setDrawingCacheEnabled(true);
			Bitmap drawingCache = rootView.getDrawingCache();
			fragment.extras = new HashMap<>();
			// The float cast avoids integer division: 1080 by 1920 gives 0.5625 instead of 0.
			fragment.extras.put("PR", (float) rootView.getWidth() / rootView.getHeight());
			// Arguments in order: share text, encoded screenshot, the Weibo token, the QQ token
			// and openid, the extras map and the share target.
			new TopicPostTask2(fragment, (byte) 0)
					.execute(shareText, BitmapUtils.encode(drawingCache), userStore.getAccessToken(),
							deviceStore.getAccessToken(), deviceStore.getOpenid(), fragment.extras, shareTarget);
		}
	}

	/**
	 * Always returns true; the flag it sets is consumed by the next bindPoll that finds a matching
	 * answer.
	 */
	static boolean markResultPending(QuestionActivityFragment fragment) {
		fragment.pendingResult = true;
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.question_activity_fragment_layout, container, false);

		imageLoader = new ImageLoader(getApp().getDiskCache());

		// Created once per view and reused by bindPoll to show the right or wrong image.
		resultDialog = new Dialog(getActivity(), R.style.result_dialog);
		View v = getActivity().getLayoutInflater().inflate(R.layout.question_option_result_layout, null);
		resultDialog.setContentView(v);
		v.setOnClickListener(new CancelClickListener2(this));

		imageView = (ImageView) rootView.findViewById(R.id.question_fragment_poster);

		titleView = (TextView) rootView.findViewById(R.id.question_fragment_title);
		timeView = (TextView) rootView.findViewById(R.id.question_fragment_tip_time);
		countView = (TextView) rootView.findViewById(R.id.question_fragment_tip_count);
		resultView = (TextView) rootView.findViewById(R.id.result);
		answerView = (TextView) rootView.findViewById(R.id.answer);
		optionButtonA = (Button) rootView.findViewById(R.id.poll_option_a);
		optionButtonA.setOnClickListener(this);
		optionButtonB = (Button) rootView.findViewById(R.id.poll_option_b);
		optionButtonB.setOnClickListener(this);
		optionButtonC = (Button) rootView.findViewById(R.id.poll_option_c);
		optionButtonC.setOnClickListener(this);
		optionButtonD = (Button) rootView.findViewById(R.id.poll_option_d);
		optionButtonD.setOnClickListener(this);
		optionLayoutB = rootView.findViewById(R.id.question_fragment_poll_option_layout_2);
		optionLayoutD = rootView.findViewById(R.id.question_fragment_poll_option_layout_4);
		optionLayoutC = rootView.findViewById(R.id.question_fragment_poll_option_layout_3);
		optionLayoutA = rootView.findViewById(R.id.question_fragment_poll_option_layout_1);

		// pollInfo is already set when the view is recreated after a load, so it is bound directly
		// instead of fetched again.
		if (pollInfo == null) {
			loadTask = new PollInfoTask(this, (byte) 0);
			loadTask.execute(new Void[0]);
		} else {
			bindPoll(pollInfo);
		}

		return rootView;
	}

	public final void bindPoll(PollActivityInfo poll) {
		long end = 0;

		// A null poll leaves every view unchanged.
		if (poll != null) {
			AppUtils.parseDate(poll.getStartTime()).getTime();
			end = AppUtils.parseDate(poll.getEndTime()).getTime();
			long now = RestRequest.adjustedTime(ApiClient.class);

			titleView.setText(poll.getTitle());
			countView.setText(poll.getParticipantCount() + "");

			String poster = poll.getPosterUrl();
			if (!TextUtils.isEmpty(poster)) {
				imageLoader.displayImage(poster, imageView);
			}
			// The poster becomes clickable only when the group has a non-empty link.
			if (groupInfo != null && groupInfo.getLink() != null && groupInfo.getLink().length() > 0) {
				imageView.setClickable(true);
				imageView.setOnClickListener(new RulesClickListener(this));
			}

			options = poll.getOptions();

			// Needs at least four options; a shorter list makes get throw here.
			optionButtonA.setText(((PollOptions) options.get(0)).getText());
			optionButtonB.setText(((PollOptions) options.get(1)).getText());
			optionButtonC.setText(((PollOptions) options.get(2)).getText());
			optionButtonD.setText(((PollOptions) options.get(3)).getText());

			selectedAnswers = poll.getAnswers();
			// A non-empty answer array means the user already answered, so all option buttons and
			// layouts are hidden.
			if (selectedAnswers != null && selectedAnswers.length != 0) {
				timeView.setText("已参与");
				optionButtonA.setVisibility(View.GONE);
				optionButtonB.setVisibility(View.GONE);
				optionButtonC.setVisibility(View.GONE);
				optionButtonD.setVisibility(View.GONE);
				optionLayoutB.setVisibility(View.GONE);
				optionLayoutC.setVisibility(View.GONE);
				optionLayoutD.setVisibility(View.GONE);
				optionLayoutA.setVisibility(View.GONE);

				// For each submitted answer the four options are scanned: the correct option's
				// text goes to answerView, and resultView says right or wrong depending on whether
				// the matching id belongs to the correct option. With answers ["b"] and option a
				// correct, i=0 shows a as the answer and i=1 matches b, so the result reads wrong.
				for (String ans : selectedAnswers) {
					for (int i = 0; i <= 3; i++) {
						if (((PollOptions) options.get(i)).isCorrect()) {

							answerView.setVisibility(View.VISIBLE);
							answerView.setText("正确答案是 :\n" + ((PollOptions) options.get(i)).getText());

							if (((PollOptions) options.get(i)).getId().equals(ans)) {
								resultView.setVisibility(View.VISIBLE);
								resultView.setText("回答正确");
								/*
								 * Show the result dialog once while a result is pending
								 */
								if (pendingResult) {
									ImageView img = (ImageView) resultDialog.findViewById(R.id.question_option_result_image);
									// The poll's reward image wins, then the URL passed in the
									// arguments, then the bundled drawable.
									String pic = pollInfo.getRewardImageUrl();
									if (!TextUtils.isEmpty(pic)) {
										imageLoader.displayImage(pic, img);
									} else {
										if (rightImageUrl != null && rightImageUrl.length() > 0) {
											imageLoader.displayImage(rightImageUrl, img);
										} else
											img.setImageResource(R.drawable.question_right);
									}
									if (resultDialog != null && !resultDialog.isShowing()) {
										resultDialog.show();
									}
									// Cleared so later rebinds of the same poll do not reopen the
									// dialog.
									pendingResult = false;
								}

							}
						} else {
							if (((PollOptions) options.get(i)).getId().equals(ans)) {
								resultView.setVisibility(View.VISIBLE);
								resultView.setText("回答错误");

								/*
								 * Show the result dialog once while a result is pending
								 */
								if (pendingResult) {
									ImageView img = (ImageView) resultDialog.findViewById(R.id.question_option_result_image);
									String pic = pollInfo.getRewardImageUrl();
									if (!TextUtils.isEmpty(pic)) {
										imageLoader.displayImage(pic, img);
									} else {
										if (wrongImageUrl != null && wrongImageUrl.length() > 0) {
											imageLoader.displayImage(wrongImageUrl, img);
										} else {
											img.setImageResource(R.drawable.question_wrong);
										}
									}

									if (resultDialog != null && !resultDialog.isShowing()) {
										resultDialog.show();
									}
									pendingResult = false;
								}
							}

						}
					}
				}
			} else {
				// Not answered yet: the countdown label is shown, and options stay visible until
				// the end time.
				timeView.setText(formatCountdown(poll.getStartTime(), poll.getEndTime()));
				if (now >= end) {
					/*
					 * Hide the options once the poll has ended
					 */
					optionButtonA.setVisibility(View.GONE);
					optionButtonB.setVisibility(View.GONE);
					optionButtonC.setVisibility(View.GONE);
					optionButtonD.setVisibility(View.GONE);
					optionLayoutB.setVisibility(View.GONE);
					optionLayoutC.setVisibility(View.GONE);
					optionLayoutD.setVisibility(View.GONE);
					optionLayoutA.setVisibility(View.GONE);

					// Only the first option marked correct is shown, because of the break.
					for (int i = 0; i <= 3; i++) {
						if (((PollOptions) options.get(i)).isCorrect()) {

							answerView.setVisibility(View.VISIBLE);
							answerView.setText("正确答案是 :\n" + ((PollOptions) options.get(i)).getText());
							break;
						}
					}

				}

			}
		}
	}

	@Override
	public void onDestroyView() {
		if (loadTask != null) {
			// Cancelling keeps a late result from being bound into views that no longer exist.
			loadTask.cancel(true);
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Taps before the poll and its options are loaded are ignored.
		if (pollInfo == null || options == null) {
			return;
		}
		long ss = AppUtils.parseDate(pollInfo.getStartTime()).getTime();
		long cc = RestRequest.adjustedTime(ApiClient.class);
		// Before the start time only a toast is shown; the listeners stay attached so the user can
		// tap again later.
		if (cc < ss) {
			ToastUtils.show(getActivity(), "亲，答题尚未开始喔~");
		} else {
			switch (v.getId()) {
			case R.id.poll_option_a:// 提交选项1
				selectedAnswer = ((PollOptions) options.get(0)).getId() + "";
				// The count is bumped locally by parsing the displayed text, so "12" becomes "13";
				// non-numeric text makes parseInt throw.
				countView.setText("" + (Integer.parseInt("" + countView.getText()) + 1));// 计数加1
				// Detaching all four listeners stops a second submission from this view.
				optionButtonA.setOnClickListener(null);
				optionButtonB.setOnClickListener(null);
				optionButtonC.setOnClickListener(null);
				optionButtonD.setOnClickListener(null);

				PollResultTask task = new PollResultTask(this, (byte) 0);
				task.execute(new Void[0]);
				break;
			case R.id.poll_option_b:
				selectedAnswer = ((PollOptions) options.get(1)).getId() + "";
				countView.setText("" + (Integer.parseInt("" + countView.getText()) + 1));// 计数加1
				optionButtonA.setOnClickListener(null);
				optionButtonB.setOnClickListener(null);
				optionButtonC.setOnClickListener(null);
				optionButtonD.setOnClickListener(null);

				PollResultTask task2 = new PollResultTask(this, (byte) 0);
				task2.execute(new Void[0]);
				break;
			case R.id.poll_option_c:
				selectedAnswer = ((PollOptions) options.get(2)).getId() + "";
				countView.setText("" + (Integer.parseInt("" + countView.getText()) + 1));// 计数加1
				optionButtonA.setOnClickListener(null);
				optionButtonB.setOnClickListener(null);
				optionButtonC.setOnClickListener(null);
				optionButtonD.setOnClickListener(null);

				PollResultTask task3 = new PollResultTask(this, (byte) 0);
				task3.execute(new Void[0]);
				break;
			case R.id.poll_option_d:
				selectedAnswer = ((PollOptions) options.get(3)).getId() + "";
				countView.setText("" + (Integer.parseInt("" + countView.getText()) + 1));// 计数加1
				optionButtonA.setOnClickListener(null);
				optionButtonB.setOnClickListener(null);
				optionButtonC.setOnClickListener(null);
				optionButtonD.setOnClickListener(null);

				PollResultTask task4 = new PollResultTask(this, (byte) 0);
				task4.execute(new Void[0]);
				break;
			}
		}
	}

}
