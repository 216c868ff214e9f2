/*
 * Shows a four-option poll question for a group activity, takes one answer from the user, then
 * reveals the result and a ranking. onCreate reads the activity id, the right and wrong result
 * image URLs and a GroupActivityInfo from the arguments. onCreateView builds the result dialog and
 * calls initViews, then either starts LoadPollInfoTask or passes an already held PollActivityInfo
 * to bindPollInfo. Tapping an option disables all four buttons and starts FetchPollTask. The
 * resultPending flag, set through markResultPending, makes a later bindPollInfo pop the result
 * dialog. Time checks use RestRequest.adjustedTime for ApiClient rather than the raw device clock.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.ui.RankListAdapter;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.welrozo.restclient.RestRequest;
import com.welrozo.widget.WithSideTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class CircleQuestionActivityFragment extends BaseFragment implements
		View.OnClickListener {
	private Button optionButton1;
	private Button optionButton2;
	private Button optionButton3;
	private Button optionButton4;
	private View optionBarA;
	private View optionBarB;
	private View optionBarC;
	private View optionBarD;
	private TextView answerResultText;
	private TextView correctAnswerText;
	private ImageView selfAvatarView;
	private TextView selfNameText;
	private ListView rankList;

	TextView selfRankText;
	int activityId;

	PollActivityInfo pollInfo;
	private TextView titleText;
	private TextView statusText;
	private TextView countText;
	private ImageView coverImage;
	/**
	 * Raw list of PollOptions, indexed 0 to 3 throughout, so any poll bound here must have at
	 * least four options.
	 */
	private List pollOptions;
	private Button resultButton;
	private Button hintButton;
	private LoadPollInfoTask loadTask;
	private ImageLoader imageLoader;
	private WithSideTextView firstSideText;
	private WithSideTextView secondSideText;
	WithSideTextView thirdSideText;
	private String rightImageUrl;
	private String wrongImageUrl;
	/**
	 * When true, the next bindPollInfo shows the result dialog; it is cleared only on a path that
	 * reaches the dialog code.
	 */
	boolean resultPending;
	/**
	 * Set by shareScreenshot and never reset in this class, so only the first share call on a
	 * fragment instance captures and sends anything.
	 */
	boolean screenshotTaken = false;
	GroupActivityInfo groupInfo;
	/**
	 * Id of the tapped option as a string, set by onClick just before FetchPollTask starts.
	 */
	String selectedOptionId = "";
	Map screenParams;
	Dialog rankDialog;
	Dialog resultDialog;
	/**
	 * Builds the poll status label. If the poll has not started, it shows the start time. While it
	 * runs, it grades by time left: minutes, hours, tomorrow, the day after, or a full date. After
	 * the end it shows the ended label. Any exception inside the try leaves the empty string.
	 */
	private final static String formatCountdown(String startTime, String endTime) {
		long startTimestamp = AppUtils.parseDate(startTime).getTime();
		long endTimestamp = AppUtils.parseDate(endTime).getTime();
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
					Locale.getDefault());

			long t = RestRequest.adjustedTime(ApiClient.class);
			// Milliseconds already gone in the current local day. Subtracting this from the 48h and
			// 72h bounds lines up the "tomorrow" and "day after" tests with day boundaries, not
			// with rolling 24h windows. Example: at 06:00 local time, today is 21,600,000, so "tomorrow"
			// covers anything ending before 42h from now.
			long today = (t + TimeZone.getDefault().getOffset(t)) % (1000 * 60 * 60 * 24);

			// Holds milliseconds left until the end, negative once the end has passed.
			long activeDays = endTimestamp - t;

			// Not-started wins over every other case, even if the end time is also in the past.
			if (t < startTimestamp) {
				result = AppUtils.formatTime(startTimestamp) + "开始";
			} else if (activeDays > 0) {
				// Example: 90 minutes left is 5,400,000 ms. That passes the one-minute and
				// one-hour tests and falls under one day, giving 5,400,000 / 3,600,000 = 1 in the
				// hours label. Integer division truncates.
				if (activeDays < 60 * 1000)
					result = "马上结束";
				else if (activeDays < 60 * 60 * 1000)
					result = activeDays / (60 * 1000) + "分钟后结束";
				else if (activeDays < (1000 * 60 * 60 * 24))
					result = activeDays / (60 * 60 * 1000) + "小时后结束";
				else if (activeDays < (1000 * 60 * 60 * 48) - today)
					result = "明天" + sdf.format(new Date(endTimestamp)) + "结束";
				else if (activeDays < (1000 * 60 * 60 * 72 - today))
					result = "后天" + sdf.format(new Date(endTimestamp)) + "结束";
				else
					result = new SimpleDateFormat("MM-dd HH:mm",
							Locale.getDefault()).format(new Date(endTimestamp))
							+ "结束";
			} else
				result = "已结束";

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default locale. On a ParseException it logs and returns
	 * the current time, so a malformed string is treated as now.
	 */
	private static Date parseDate(String datestring) {
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = dateformat.parse(datestring);
		} catch (ParseException e) {
			Log.e("Util", e.getMessage());
		}
		return date;
	}
	/**
	 * Requires groupInfo (from onCreate) and imageLoader (from onCreateView) to be set first.
	 * Besides looking up views, it builds the rank dialog and its adapter.
	 */
	private void initViews(View rootView) {
		coverImage = (ImageView) rootView.findViewById(R.id.pollcover);
		titleText = (TextView) rootView.findViewById(R.id.pollTitle);
		statusText = (TextView) rootView.findViewById(R.id.pollStatus);
		countText = (TextView) rootView.findViewById(R.id.pollCount);
		answerResultText = (TextView) rootView
				.findViewById(R.id.pollAnswerResult);
		correctAnswerText = (TextView) rootView
				.findViewById(R.id.pollRightAnswer);

		optionButton1 = (Button) rootView.findViewById(R.id.pollOption1);
		optionButton1.setOnClickListener(this);
		optionButton2 = (Button) rootView.findViewById(R.id.pollOption2);
		optionButton2.setOnClickListener(this);
		optionButton3 = (Button) rootView.findViewById(R.id.pollOption3);
		optionButton3.setOnClickListener(this);
		optionButton4 = (Button) rootView.findViewById(R.id.pollOption4);
		optionButton4.setOnClickListener(this);

		optionBarA = (View) rootView.findViewById(R.id.pollBarA);
		optionBarD = (View) rootView.findViewById(R.id.pollBarD);
		optionBarC = (View) rootView.findViewById(R.id.pollBarC);
		optionBarB = (View) rootView.findViewById(R.id.pollBarB);

		hintButton = (Button) rootView.findViewById(R.id.pollHintButton);
		hintButton.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.button_2133));
		hintButton.setVisibility(View.GONE);
		hintButton
				.setOnClickListener(new FragmentRefreshClickListener(this));
		resultButton = (Button) rootView.findViewById(R.id.pollResultButton);
		// The result button appears only when the group end time has passed on the adjusted clock
		// and ranking is enabled. Otherwise it stays gone.
		long endTimestamp = parseDate(groupInfo.getEndTime()).getTime();
		long t = RestRequest.adjustedTime(ApiClient.class);
		boolean ended = t > endTimestamp;
		if (ended && groupInfo.isRankEnabled())
			resultButton.setVisibility(View.VISIBLE);
		else
			resultButton.setVisibility(View.GONE);
		resultButton.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.button_093));
		// Seeds answerList with ten empty RewardRecord rows. The same list object is handed to
		// RankListAdapter below.
		for (int i = 0; i < 10; i++)
			answerList.add(new RewardRecord());
		// rankDialog is only built and filled with rankView here; nothing in this method shows it.
		rankDialog = new Dialog(getActivity(), R.style.DightDialog);
		rankView = getActivity().getLayoutInflater().inflate(
				R.layout.poll_rank, null);
		selfNameText = (TextView) rankView
				.findViewById(R.id.pollRankItemTextViewName);
		selfRankText = (TextView) rankView
				.findViewById(R.id.pollRankItemTextViewRank);
		selfAvatarView = (ImageView) rankView
				.findViewById(R.id.pollRankItemImageView);

		// The self row uses the TokenStore nickname. A null photo URL falls back to the bundled
		// user drawable instead of a network load.
		TokenStore tokenStore = TokenStore.getInstance(getActivity());
		selfNameText.setText("我本人:" + tokenStore.getNickname());
		if (tokenStore.getPhotoUrl() != null)
			imageLoader.load(new ImageLoadCallback(this, tokenStore
					.getPhotoUrl(), selfAvatarView));
		else
			selfAvatarView.setImageResource(R.drawable.user);
		rankList = (ListView) rankView.findViewById(R.id.rewardlist);
		rankList.setSelector(new ColorDrawable(0));
		rankView.findViewById(R.id.pollRankShare).setOnClickListener(
				new ShareRankClickListener(this));
		rankList.setDivider(getResources().getDrawable(R.drawable.linegray_4));
		rankList.setDividerHeight(1);
		rankDialog.setContentView(rankView);
		// The adapter also receives tokenStore, alongside the shared answerList.
		answerAdapter = new RankListAdapter(getActivity(), answerList,
				tokenStore);
		rankList.setAdapter(answerAdapter);

		rankList.setOnItemClickListener(new CircleQuestionItemClickListener(this));
		rankView.findViewById(R.id.add_dialog_cancel).setOnClickListener(
				new DismissClickListener(this));
		// This listener goes on even when the button is gone, so making it visible later needs no
		// extra wiring.
		resultButton.setOnClickListener(new StartTaskClickListener(this));
	}

	// Captures the root view once and hands the image to the share task
	static void shareScreenshot(CircleQuestionActivityFragment fragment,
			View view, String text, String extra) {
		// A second call returns without capturing, because the flag stays true.
		if (!fragment.screenshotTaken) {
			fragment.screenshotTaken = true;
			WeiboOAuthToken sessionStore = WeiboOAuthToken.getInstance(fragment
					.getActivity());
			QqOAuthToken credentialStore = QqOAuthToken
					.getInstance(fragment.getActivity());
			View rootView = view.getRootView();
			// Drawing cache must be enabled on the root view before getDrawingCache can return the
			// window's bitmap.
			rootView.setDrawingCacheEnabled(true);
			Bitmap drawingCache = rootView.getDrawingCache();
			fragment.screenParams = new HashMap();
			// aspect ratio of the captured screen
			fragment.screenParams.put("PR", (float) rootView.getWidth()
					/ rootView.getHeight());
			// Argument order matters to the task: text, encoded screenshot, Weibo access token, QQ
			// access token, QQ openid, screenParams, extra.
			new ShareTopicTask2(fragment, (byte) 0).execute(text,
					BitmapUtils.encode(drawingCache), sessionStore.getAccessToken(),
					credentialStore.getAccessToken(), credentialStore.getOpenid(),
					fragment.screenParams, extra);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps before the poll and its options are loaded are ignored.
		if (pollInfo == null || pollOptions == null)
			return;
		long startTime = AppUtils.parseDate(pollInfo.getStartTime()).getTime();
		long t = RestRequest.adjustedTime(ApiClient.class);
		// Before the start time on the adjusted clock, a toast is shown and nothing is recorded.
		if (t < startTime) {
			ToastUtils.show(getActivity(), "亲，答题尚未开始喔~");
			return;
		}
		switch (v.getId()) {
		case R.id.pollOption1:
			// All four cases differ only in the option index, 0 to 3, and the button clicked.
			selectedOptionId = ((PollOptions) pollOptions.get(0)).getId() + "";
			// Bumps the shown participant count locally. This relies on countText holding a plain
			// integer, as bindPollInfo sets it; anything else makes parseInt throw.
			countText.setText((Integer.parseInt(countText.getText() + "") + 1)
					+ "");
			// Removing every option listener blocks a second answer. They are not restored
			// anywhere in this class.
			optionButton1.setOnClickListener(null);
			optionButton2.setOnClickListener(null);
			optionButton3.setOnClickListener(null);
			optionButton4.setOnClickListener(null);
			new FetchPollTask(this, (byte) 0).execute(new Void[0]);
			break;
		case R.id.pollOption2:
			selectedOptionId = ((PollOptions) pollOptions.get(1)).getId() + "";
			countText.setText((Integer.parseInt(countText.getText() + "") + 1)
					+ "");
			optionButton1.setOnClickListener(null);
			optionButton2.setOnClickListener(null);
			optionButton3.setOnClickListener(null);
			optionButton4.setOnClickListener(null);
			new FetchPollTask(this, (byte) 0).execute(new Void[0]);
			break;
		case R.id.pollOption3:
			selectedOptionId = ((PollOptions) pollOptions.get(2)).getId() + "";
			countText.setText((Integer.parseInt(countText.getText() + "") + 1)
					+ "");
			optionButton1.setOnClickListener(null);
			optionButton2.setOnClickListener(null);
			optionButton3.setOnClickListener(null);
			optionButton4.setOnClickListener(null);
			new FetchPollTask(this, (byte) 0).execute(new Void[0]);
			break;
		case R.id.pollOption4:
			selectedOptionId = ((PollOptions) pollOptions.get(3)).getId() + "";
			countText.setText((Integer.parseInt(countText.getText() + "") + 1)
					+ "");
			optionButton1.setOnClickListener(null);
			optionButton2.setOnClickListener(null);
			optionButton3.setOnClickListener(null);
			optionButton4.setOnClickListener(null);
			new FetchPollTask(this, (byte) 0).execute(new Void[0]);
			break;
		default:
		}

	}

	/**
	 * The image comes from the poll's reward image first, then the rightImageUrl argument, then
	 * the congratulation drawable. It is shown only if the dialog is not already open, and a
	 * one-shot Timer dismisses it after 2500 ms and cancels itself.
	 */
	private void showCorrectDialog() {
		ImageView gramImage = (ImageView) resultDialog
				.findViewById(R.id.add_photo);

		String imageurl = pollInfo.getRewardImageUrl();
		if (!TextUtils.isEmpty(imageurl))
			imageLoader.displayImage(imageurl, gramImage);
		else if (rightImageUrl != null && rightImageUrl.length() > 0)
			imageLoader.displayImage(rightImageUrl, gramImage);
		else
			gramImage.setImageResource(R.drawable.congratulation);
		if (resultDialog != null && !resultDialog.isShowing()) {
			resultDialog.show();
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					resultDialog.dismiss();
					timer.cancel();
				}
			}, 2500);
		}
	}

	/**
	 * Static setter used from outside the class. It always returns true.
	 */
	static boolean markResultPending(CircleQuestionActivityFragment fragment) {
		fragment.resultPending = true;
		return true;
	}

	/**
	 * A null poll does nothing. If the user has answers, the options are hidden: after the end
	 * each answer is checked against the correct option; before the end the chosen option and the
	 * reveal time are shown. Without answers, the status gets the countdown label and, after the
	 * end, only the correct answer.
	 */
	public final void bindPollInfo(PollActivityInfo pollInfo) {
		if (pollInfo != null) {
			long startTime = AppUtils.parseDate(pollInfo.getStartTime())
					.getTime();
			long endTime = AppUtils.parseDate(pollInfo.getEndTime()).getTime();
			long t = RestRequest.adjustedTime(ApiClient.class);
			titleText.setText(pollInfo.getTitle());

			countText.setText(pollInfo.getParticipantCount() + "");
			String postImageUrl = pollInfo.getPosterUrl();
			if (!TextUtils.isEmpty(postImageUrl))
				imageLoader.displayImage(postImageUrl, coverImage);
			if (groupInfo != null) {
				String helpHtml = groupInfo.getExtHtml();
				if (helpHtml != null && helpHtml.length() > 0) {
					coverImage.setClickable(true);
					coverImage
							.setOnClickListener(new ShowRulesClickListener(this));
				}
			}
			// get(0) through get(3) throw if the poll carries fewer than four options.
			pollOptions = pollInfo.getOptions();
			optionButton1.setText(((PollOptions) pollOptions.get(0)).getText());
			optionButton2.setText(((PollOptions) pollOptions.get(1)).getText());
			optionButton3.setText(((PollOptions) pollOptions.get(2)).getText());
			optionButton4.setText(((PollOptions) pollOptions.get(3)).getText());
			// Ids of the user's chosen options; a non-empty array means the user already took
			// part.
			selectedAnswers = pollInfo.getAnswers();
			if (selectedAnswers != null && selectedAnswers.length != 0) {
				statusText.setText("已参与");
				optionButton1.setVisibility(View.GONE);
				optionButton2.setVisibility(View.GONE);
				optionButton3.setVisibility(View.GONE);
				optionButton4.setVisibility(View.GONE);
				optionBarA.setVisibility(View.GONE);
				optionBarC.setVisibility(View.GONE);
				optionBarD.setVisibility(View.GONE);
				optionBarB.setVisibility(View.GONE);
				// Each answer id is compared with all four option ids, and the correct option
				// always refills correctAnswerText. Example: answers ["12"] where option 2 has id
				// 12 and is correct. The answer text reads correct and, if resultPending is set,
				// the success dialog opens.
				if (t >= endTime) {
					for (String mine : selectedAnswers)
						for (int i = 0; i <= 3; i++) {
							if (((PollOptions) pollOptions.get(i)).isCorrect()) {
								correctAnswerText.setVisibility(View.VISIBLE);
								correctAnswerText.setText("正确答案是:\n"
										+ ((PollOptions) pollOptions.get(i))
												.getText());
								if (!((PollOptions) pollOptions.get(i)).getId()
										.equals(mine))
									continue;
								answerResultText.setVisibility(View.VISIBLE);
								answerResultText.setText("回答相当正确");
								// continue skips the reset at the loop's end, so resultPending
								// survives until a dialog branch runs.
								if (!resultPending)
									continue;
								showCorrectDialog();
							} else {
								if (!((PollOptions) pollOptions.get(i)).getId()
										.equals(mine))
									continue;
								answerResultText.setVisibility(View.VISIBLE);
								answerResultText.setText("亲你错误滴选择了:"
										+ ((PollOptions) pollOptions.get(i))
												.getText() + ")");
								if (!resultPending)
									continue;
								// Wrong-answer image order: the poll reward image, then
								// wrongImageUrl, then the try_err drawable; the same 2500 ms timer
								// closes it.
								ImageView gramImage = (ImageView) resultDialog
										.findViewById(R.id.add_photo);
								String imageurl = this.pollInfo.getRewardImageUrl();
								if (!TextUtils.isEmpty(imageurl))
									imageLoader.displayImage(imageurl, gramImage);
								else if (wrongImageUrl != null
										&& wrongImageUrl.length() > 0)
									imageLoader.displayImage(wrongImageUrl,
											gramImage);
								else
									gramImage
											.setImageResource(R.drawable.try_err);
								if (resultDialog != null
										&& !resultDialog.isShowing()) {
									resultDialog.show();
									final Timer timer = new Timer();
									timer.schedule(new TimerTask() {

										@Override
										public void run() {
											resultDialog.dismiss();
											timer.cancel();
										}
									}, 2500);
								}
							}
							// Reached only after a dialog branch, so the dialog pops at most once
							// per pending flag.
							resultPending = false;
						}
				} else {
					// Before the end, the text shows which option was picked. The reveal time is
					// formatted from the group's end time, not the poll's.
					answerResultText.setVisibility(View.VISIBLE);
					correctAnswerText.setVisibility(View.VISIBLE);
					for (String mine : selectedAnswers) {
						for (int i = 0; i <= 3; i++)
							if (((PollOptions) pollOptions.get(i)).getId()
									.equals(mine))
								answerResultText.setText("亲你的选项是:"
										+ ((PollOptions) pollOptions.get(i))
												.getText());
					}
					correctAnswerText.setText("答案将在\n"
							+ AppUtils.formatDateTime(groupInfo.getEndTime())
							+ "\n之后揭晓");
					if (resultPending) {
						showCorrectDialog();
						resultPending = false;
					}
				}
			} else {
				// The user has not answered, so the status shows the label from formatCountdown.
				statusText.setText(formatCountdown(pollInfo.getStartTime(),
						pollInfo.getEndTime()));
				if (t >= endTime) {
					optionButton1.setVisibility(View.GONE);
					optionButton2.setVisibility(View.GONE);
					optionButton3.setVisibility(View.GONE);
					optionButton4.setVisibility(View.GONE);
					optionBarA.setVisibility(View.GONE);
					optionBarC.setVisibility(View.GONE);
					optionBarD.setVisibility(View.GONE);
					optionBarB.setVisibility(View.GONE);
					// Only the first option marked correct is shown, then the loop stops.
					for (int i = 0; i <= 3; i++) {
						if (((PollOptions) pollOptions.get(i)).isCorrect()) {
							answerResultText.setText("亲你错过机会了~");
							correctAnswerText.setVisibility(View.VISIBLE);
							correctAnswerText.setText("正确答案是:\n"
									+ ((PollOptions) pollOptions.get(i))
											.getText());
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All four argument keys are read here, so groupInfo is in place before onCreateView
		// reaches initViews.
		activityId = getArguments().getInt("id");
		rightImageUrl = getArguments().getString("resultimageright");
		wrongImageUrl = getArguments().getString("resultimagewrong");
		groupInfo = (GroupActivityInfo) getArguments().getSerializable("gainfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.poll_activity, container,
				false);
		// imageLoader must exist before initViews, which uses it for the avatar.
		imageLoader = new ImageLoader(getApp().getDiskCache());
		// Built before bindPollInfo can run, because both result paths look up R.id.add_photo
		// inside this dialog.
		resultDialog = new Dialog(getActivity(), R.style.MyDialog);
		View canvasView = getActivity().getLayoutInflater().inflate(
				R.layout.pollresultdialog, null);
		resultDialog.setContentView(canvasView);
		canvasView
				.setOnClickListener(new CancelTimerClickListener(this));
		initViews(rootView);
		// A pollInfo already held by this instance is bound directly instead of being fetched
		// again.
		if (pollInfo == null) {
			loadTask = new LoadPollInfoTask(this, (byte) 0);
			loadTask.execute(new Void[0]);
		} else
			bindPollInfo(pollInfo);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Stops an in-flight LoadPollInfoTask before the view goes away.
		loadTask.cancel(true);
		super.onDestroyView();
	}

	RankListAdapter answerAdapter;

	List answerList = new ArrayList();
	private View rankView;

	/**
	 * Filled by bindPollInfo from the poll's answers.
	 */
	String[] selectedAnswers;

	/**
	 * Starts FetchUserScoreTask, then builds a fresh dialog on every call. The three
	 * WithSideTextView fields are reassigned to this newest dialog's views.
	 */
	final void showRankDialog() {
		new FetchUserScoreTask(this, (byte) 0).execute(new Void[0]);
		Dialog confirmDialog = new Dialog(getActivity(), R.style.DightDialog);
		View canvasView = getActivity().getLayoutInflater().inflate(
				R.layout.poll_title, null);
		canvasView.findViewById(R.id.pollTopic);
		TextView descriptionText = (TextView) canvasView
				.findViewById(R.id.pollRankDescription);
		firstSideText = (WithSideTextView) canvasView
				.findViewById(R.id.pollRankTop1);
		secondSideText = (WithSideTextView) canvasView
				.findViewById(R.id.pollRankTop2);
		thirdSideText = (WithSideTextView) canvasView
				.findViewById(R.id.pollRankTop3);

		Button confirmButton = (Button) canvasView
				.findViewById(R.id.add_dialog_cancel);
		confirmButton.setOnClickListener(new DialogDismissClickListener(this,
				confirmDialog));
		// The topic name is wrapped in '#' on both sides.
		descriptionText.setText("#" + groupInfo.getTopicNameText() + "#");
		ImageView shareButton = (ImageView) canvasView
				.findViewById(R.id.addGroupShare);
		shareButton.setOnClickListener(new ShareChallengeClickListener(this));
		confirmDialog.setContentView(canvasView);
		confirmDialog.show();
	}
}
