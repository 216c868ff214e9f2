/*
 * Shows a single-question activity screen, built from the fragment arguments: the activity id, the
 * right and wrong result image URLs, and the group info. onCreateView builds the result overlay
 * dialog and creates the image loader. It then wires the screen and the share dialog in initViews,
 * and either loads the activity info through PlainQuestionInfoTask or passes the held activityInfo
 * to showInfo. showInfo derives a status from the start and end times and the participant's first
 * answer, and hands that status to OptionsAdapter. The screenshot share runs at most once per
 * fragment, and the result dialog is shown with a 2.5 second HideDialogTask timer.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.bean.Participant;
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
import java.util.Map;
import java.util.Timer;

public class PlainQuestionActivityFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView titleView;
	private WithSideTextView optionA, optionB;
	WithSideTextView optionC;
	private Button submitButton;
	ListView optionList;
	/**
	 * 海报
	 */
	private ImageView posterView;
	/**
	 * Read from the "id" argument in onCreate.
	 */
	int activityId;
	private PlainQuestionInfoTask loadTask;
	private OptionsAdapter resultAdapter;
	/**
	 * Taken from the activity info in showInfo and passed to OptionsAdapter together with the
	 * derived status.
	 */
	private List options;
	/**
	 * 问题参与者列表
	 */
	List rewardRecords = new ArrayList();
	/**
	 * Built in initViews with the share layout as its content.
	 */
	Dialog shareDialog;
	private Button startButton;
	TextView shareTitleView;
	private ImageView myAvatarView;
	private TextView myNameView;
	private View shareView;
	private ListView shareListView;
	/**
	 * 问题参与者列表适配器
	 */
	RankListAdapter userAdapter;
	/**
	 * 图片加载类
	 */
	ImageLoader imageLoader;
	/**
	 * 正确答案图片地址
	 */
	String rightImageUrl;
	/**
	 * 错误答案图片地址
	 */
	private String wrongImageUrl;
	/**
	 * 回答问题的结果弹窗 正确或者错误
	 */
	Dialog resultDialog;
	/**
	 * 是否显示答题结果
	 */
	boolean showResult;
	/**
	 * 群组信息资讯
	 */
	GroupActivityInfo groupInfo;
	/**
	 * 答案
	 */
	String[] answers;
	/**
	 * 第一个答案
	 */
	String firstAnswer;
	/**
	 * 活动信息
	 */
	PollActivityInfo activityInfo;
	/**
	 * 投票所参与人数
	 */
	String participantCountText;
	/**
	 * 已选择的选项
	 */
	String selectedText = "";
	/**
	 * 分享参数
	 */
	Map shareParams;
	/**
	 * 是否已开始分享
	 */
	boolean shareStarted = false;
    
	/**
	 * 初始化所有控间
	 * @param view
	 */
	private void initViews(View view) {

		posterView = (ImageView) view.findViewById(R.id.plainquestion_poster);
		titleView = (TextView) view.findViewById(R.id.poll_title);
		titleView.setTextColor(Color.BLACK);
		optionList = (ListView) view.findViewById(R.id.result_list);
		startButton = (Button) view.findViewById(R.id.question_start);
		// The start button gets its background here but stays hidden, and no code in this class
		// makes it visible again.
		startButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.start_button));
		startButton.setVisibility(View.GONE);
		
		startButton.setOnClickListener(new StartButtonListener(this));
		
		submitButton = (Button) view.findViewById(R.id.question_result);
		
		
		// groupInfo must already be set by onCreate, because its end time is read without a null
		// check; the results area is dimmed only when the activity has ended and ranking is
		// enabled.
		if (isEnded(groupInfo.getEndTime()) && groupInfo.isRankEnabled()) {
			// 活动已结束且有排行时，将结果区域置灰并显示结果按钮
			view.findViewById(R.id.result_format).getBackground().setAlpha(100);
			
			titleView.setAlpha(100);
			optionList.setAlpha(100);
			
			submitButton.setVisibility(View.VISIBLE);
		} else {
			submitButton.setVisibility(View.GONE);
		}
		
		submitButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.result_button));

		// Pre-fills the list shared with userAdapter with ten empty RewardRecord entries, so the
		// share list starts with ten rows.
		for (int i = 0; i < 10; i++) {
			rewardRecords.add(new RewardRecord());
		}

		//  分享弹出窗口
		shareDialog = new Dialog(getActivity(), R.style.imageDialog);

		shareView = getActivity().getLayoutInflater().inflate(
				R.layout.share_layout, null);

		myNameView = (TextView) shareView.findViewById(R.id.share_layout_mynick);
		shareTitleView = (TextView) shareView.findViewById(R.id.share_layout_title);

		myAvatarView = (ImageView) shareView.findViewById(R.id.share_layout_myavatar);
		
		// The nickname and photo URL for the share header come from the stored token data.
		TokenStore tokenStore = TokenStore.getInstance(getActivity());
		
		myNameView.setText("我本人:"+ tokenStore.getNickname());
		
		// Only a null photo URL falls back to the bundled avatar; an empty string is still handed
		// to the image loader.
		if (tokenStore.getPhotoUrl() != null) {
			imageLoader.load(new AvatarLoadCallback(PlainQuestionActivityFragment.this, tokenStore.getPhotoUrl(), myAvatarView));
		} else {
			myAvatarView.setImageResource(R.drawable.myimage);
		}

		shareListView = (ListView) shareView.findViewById(R.id.share_layout_users);

		// A transparent selector, so tapping a share row shows no highlight.
		shareListView.setSelector(new ColorDrawable(0));
		
		shareView.findViewById(R.id.share_layout_close).setOnClickListener(new ShareCloseListener(this));

		shareListView.setDivider(getResources().getDrawable(R.drawable.listview_dev_line));

		shareListView.setDividerHeight(1);

		shareDialog.setContentView(shareView);

		// userAdapter holds the same rewardRecords list, so changes to that list show up once the
		// adapter is notified.
		userAdapter = new RankListAdapter(getActivity(), rewardRecords, tokenStore);
		shareListView.setAdapter(userAdapter);
		shareListView.setOnItemClickListener(new ItemClickListener(this));

		Button btn_back = (Button) shareView.findViewById(R.id.group_back_button);

		btn_back.setOnClickListener(new DialogCloseListener(this));

		
		
		// 提交按钮的回调函数
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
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
			new ShareTopicTask3(this, (byte) 0).execute(text, BitmapUtils.encode(drawingCache),
					shareAuth.getAccessToken(), accountAuth.getAccessToken(), accountAuth.getOpenid(),
					shareParams, extra);
		}
	}

	/**
	 * 判断活动是否结束
	 * @param endTime
	 * @return
	 */
	private static boolean isEnded(String endTime) {
		// parseDate falls back to the moment of parsing, so an unparsable end time is compared
		// against roughly the current instant.
		Date end = parseDate(endTime);
		long endMills = end.getTime();
		// Compares against the clock adjusted through RestRequest for ApiClient, not the raw
		// device time.
		return RestRequest.adjustedTime(ApiClient.class) > endMills;
	}

	
	/**
	 * 解析时间字符串，解析失败时返回当前时间
	 * @param time
	 * @return
	 */
	private static Date parseDate(String time) {
		// A new formatter is made on each call, because SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = formater.parse(time);
		} catch (ParseException e) {
			Log.e("Util", e.getMessage());
		}
		return date;
	}

	/**
	 * Sets the flag and always returns true.
	 */
	boolean markShowResult() {
		showResult = true;
		return true;
	}

	/**
	 * 显示答题结果弹窗
	 */
	void showResultDialog() {
		ImageView resultImage = (ImageView) resultDialog.findViewById(R.id.result_image);
		String resultUrl = activityInfo.getResultImageUrl();
		// Picks the result image in order: the URL from the activity info, then the "right" or
		// "wrong" URL from the arguments according to the answer, then the bundled default.
		String answerUrl = rightImageUrl;
		List resultOptions = activityInfo.getOptions();
		// A null option list leaves the right-answer URL in place. For example, with option A
		// marked correct, a selectedText of "A" keeps the right URL, while "B" or the initial ""
		// switches to the wrong URL.
		for (int i = 0; resultOptions != null && i < resultOptions.size(); i++) {
			PollOptions option = (PollOptions) resultOptions.get(i);
			if (option.isCorrect() && !option.getId().equals(selectedText))
				answerUrl = wrongImageUrl;
		}
		if (!TextUtils.isEmpty(resultUrl)) {
			imageLoader.displayImage(resultUrl, resultImage);
		} else if (answerUrl != null && answerUrl.length() > 0) {
			imageLoader.displayImage(answerUrl, resultImage);
		} else {
			resultImage.setImageResource(R.drawable.plain_result_default);
		}
		// A call while the dialog is already visible neither re-shows it nor schedules a second
		// hide timer.
		if (resultDialog != null && !resultDialog.isShowing()) {
			resultDialog.show();
			// The Timer is passed to HideDialogTask together with the fragment, which fires after
			// 2500 ms.
			Timer timer = new Timer();
			timer.schedule(new HideDialogTask(this, timer), 2500L);
		}
	}
	
	/**
	 * 显示问题活动信息
	 * @param ai
	 */
	public final void showInfo(PollActivityInfo ai) {
		// A null info returns without touching any view.
		if (ai == null)
			return;
		long startTime = AppUtils.parseDate(ai.getStartTime()).getTime();
		long endTime = AppUtils.parseDate(ai.getEndTime()).getTime();
		long now = RestRequest.adjustedTime(ApiClient.class);
		
		// 设置标题 问题标题
		titleView.setText(ai.getTitle());
		// 海报图片
		String posterUrl = ai.getPosterUrl();
		if (!TextUtils.isEmpty(posterUrl))
		{
			imageLoader.displayImage(posterUrl, posterView);
		}
		
		// 使海报图可点击
		if (groupInfo != null && groupInfo.getExtHtml() != null && groupInfo.getExtHtml().length() > 0) {
			posterView.setClickable(true);
			posterView.setOnClickListener(new CoverClickListener(this));
		}
		// 备选答案列表
		options = ai.getOptions();
		
		// 参与人数
		participantCountText = ai.getParticipantCount() + "";
		
		answers = ai.getAnswers();
		// firstAnswer keeps its previous value when the answers are null or empty.
		if (answers != null && answers.length > 0) {
			firstAnswer = ai.getAnswers()[0];
		}
		Participant participant = ai.getParticipant();
		// Uses this class's parseDate, which falls back to the current time, while the ongoing
		// check below uses AppUtils.
		long startMills = parseDate(ai.getStartTime()).getTime();
		boolean notStart = RestRequest.adjustedTime(ApiClient.class) < startMills;
		
		// Status is chosen in this order: not started, ongoing, then ended. If no branch matches,
		// the status from the info is left unchanged.
		if (notStart) {
			ai.setStatus(ActivityStatus.kActivityStatusNotStart);
		} else if (AppUtils.isOngoing(ai.getStartTime(),ai.getEndTime())) {
			ai.setStatus(ActivityStatus.kActivityStatusOngoing);
		} else if (isEnded(ai.getEndTime())) {

			// After the end, a participant with no answers is treated as closed; getExt() is
			// dereferenced without a null check.
			if (participant == null
					|| participant.getExt().getAnswers().length == 0) {
				ai.setStatus(ActivityStatus.kActivityStatusClosed);
			}
			else {
				List questions = ai.getOptions();
				String selectedOption = "";
				boolean findSelected = false;

				// Takes the id of the first option marked correct and compares it only with the
				// participant's first answer. For example, correct id "2" against answers ["2"]
				// gives right, and against ["1"] gives wrong.
				for (int m = 0; m < questions.size(); m++) {
					if (((PollOptions) questions.get(m)).isCorrect()) {
						selectedOption = ((PollOptions) questions.get(m))
								.getId();
						findSelected = true;
						break;
					}
				}
				if (findSelected) {
					if (participant.getExt().getAnswers()[0]
							.equals(selectedOption)) {
						ai.setStatus(ActivityStatus.kActivityStatusAnwserRight);
					} else {
						ai.setStatus(ActivityStatus.kActivityStatusAnwserWrong);
					}
				} else {
					// No option is marked correct, so the status stays closed.
					ai.setStatus(ActivityStatus.kActivityStatusClosed);
				}
			}
		}
		
		// 显示选项列表
		resultAdapter = new OptionsAdapter(PlainQuestionActivityFragment.this,options, ai
				.getStatus());
		
		optionList.setAdapter(resultAdapter);
		resultAdapter.notifyDataSetChanged();
	}

	
	/**
	 *  初始化话题
	 */
	final void showTopicDialog() {
		// LoadPointsTask runs at the same time as the dialog is built, so its result may arrive after
		// the dialog is already showing.
		new LoadPointsTask(this, (byte) 0).execute();

		final Dialog dialog = new Dialog(getActivity(), R.style.imageDialog);

		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.info_layout, null);
		contentView.findViewById(R.id.info_title);
		TextView titleTextView = (TextView) contentView
				.findViewById(R.id.info_content_title);
		optionA = (WithSideTextView) contentView
				.findViewById(R.id.info_content_vote_type1);
		optionB = (WithSideTextView) contentView
				.findViewById(R.id.info_content_vote_type2);
		optionC = (WithSideTextView) contentView
				.findViewById(R.id.info_content_vote_type3);
		Button btn_back = (Button) contentView.findViewById(R.id.group_back_button);

		// The back button's listener gets this dialog, while the close icon's listener gets only
		// the fragment.
		btn_back.setOnClickListener(new InfoDismissListener(this, dialog));

		String topicName = groupInfo.getTopicNameText();
		// A topic name "abc" is shown as "#abc#".
		titleTextView.setText("#" + topicName + "#");

		ImageView close_btn = (ImageView) contentView.findViewById(R.id.info_title_close);
		close_btn.setOnClickListener(new InfoCloseListener(this));

		dialog.setContentView(contentView);
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		// Before the start time a tap only shows a toast; at or after it, this method does nothing
		// further.
		long startMills = AppUtils.parseDate(activityInfo.getStartTime()).getTime();
		if (RestRequest.adjustedTime(ApiClient.class) < startMills) {

			ToastUtils.show(getActivity(), "亲，答题尚未开始喔~");
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null; "gainfo" has to hold a serialized GroupActivityInfo.
		activityId = getArguments().getInt("id");
		rightImageUrl = getArguments().getString("resultimageright");
		wrongImageUrl = getArguments().getString("resultimagewrong");
		groupInfo = (GroupActivityInfo) getArguments().getSerializable("gainfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_plain_question,
				container, false);
		// imageLoader must exist before initViews, which uses it to load the avatar.
		imageLoader = new ImageLoader(getApp().getDiskCache());
		// resultDialog is created here so that showResultDialog can find result_image in its
		// content.
		resultDialog = new Dialog(getActivity(), R.style.resultDialog);
		
		View resultView = getActivity().getLayoutInflater().inflate(R.layout.result_overlay, null);
		resultDialog.setContentView(resultView);

		resultView.setOnClickListener(new DialogTapListener(this));

		initViews(view);
		// When the fragment still holds activityInfo, as on a rebuilt view, the reload is skipped.
		if (activityInfo == null) {
			loadTask = new PlainQuestionInfoTask(this, (byte) 0);
			loadTask.execute();
		} else
			showInfo(activityInfo);
		return view;
	}

	@Override
	public void onDestroyView() {
		loadTask.cancel(true);
		super.onDestroyView();
	}

}
