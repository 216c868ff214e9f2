/*
 * Shows one group member's poll of up to four options, records the options the user taps, and on
 * view teardown shares the vote and requests the result. onCreate reads the fragment arguments.
 * onCreateView builds the views and the result dialog and sets this fragment as click listener,
 * then either starts FourPollInfoTask or binds pollInfo at once. bindPollInfo fills the screen and
 * removes click listeners wherever voting is shut off. onClick adds tapped option ids to
 * selectedIds and selectedIdsText and writes them into pollInfo; onDestroyView uses
 * selectedIdsText to decide whether to start the share and result tasks.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.api.ApiClient;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.welrozo.restclient.RestRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class FourPollGroupActivityFragment extends BaseFragment implements OnClickListener
{
	/**
	 * Built in onCreateView from the app disk cache and set to null in onDestroyView; bindPollInfo
	 * uses it, so binding must happen between those two calls.
	 */
	private ImageLoader imageLoader;
	/**
	 * Set only when onCreateView found no pollInfo; onDestroyView cancels it.
	 */
	private FourPollInfoTask loadTask;
	/**
	 * Set in onDestroyView after a vote was submitted; the next bindPollInfo that finds answers
	 * shows resultDialog once and clears it.
	 */
	private boolean showResultOnResume;

	private TextView titleView;
	private TextView statusView;
	private TextView participantsView;
	/**
	 * The four option slots use layout ids that do not follow the slot numbers: slot 0 uses
	 * poll_option_1_text, votes and check, slot 1 uses poll_option_3_*, slot 2 uses
	 * poll_option_2_* and slot 3 uses poll_option_4_*. The slot images are poll_option_0, 3, 2 and
	 * 4_image. onClick relies on this mapping.
	 */
	private TextView option0TextView;
	private TextView option0VotesView;
	private TextView option1TextView;
	private TextView option1VotesView;
	private ImageView option0Image;
	private ImageView option1Image;

	private ImageView option0Check;
	private ImageView option1Check;

	private TextView option2TextView;
	private TextView option2VotesView;
	private TextView option3TextView;
	private TextView option3VotesView;
	private ImageView option2Image;
	private ImageView option3Image;

	private ImageView option2Check;
	private ImageView option3Check;

	/**
	 * Avatars of up to four group members; onCreateView hides them, bindPollInfo shows one per
	 * member, and tapping one moves the parent pager to that member's page.
	 */
	ImageView[] optionAvatars = new ImageView[4];

	Dialog resultDialog;
	/**
	 * The poll on screen; onCreateView binds it directly when it is already set, and onClick
	 * writes the current selection into it as its answers.
	 */
	PollActivityInfo pollInfo;
	/**
	 * Comma-joined ids of the options tapped in this view, e.g. tapping ids 7 then 9 gives "7,9";
	 * a non-empty value is what makes onDestroyView share and request the result.
	 */
	String selectedIdsText = "";
	/**
	 * Holds the same ids as selectedIdsText as a list, so onClick can hand them to setAnswers as a
	 * String array.
	 */
	private ArrayList selectedIds = new ArrayList();
	/**
	 * Answers of the last bound poll; any entry marks its option as checked and locks voting.
	 */
	private String[] votedIds;
	/**
	 * Fallback picture for the result dialog, taken from the "resultimage" argument and used when
	 * the poll has no reward image.
	 */
	private String resultImageUrl;
	private List pollOptions;
	private GroupActivityInfo groupInfo;
	/**
	 * Position of this fragment's own member in groupInfo; bindPollInfo skips loading that
	 * member's icon in the avatar row.
	 */
	int index;
	int activityId;
	/**
	 * Builds the status text from the start time, the end time and RestRequest's adjusted time.
	 * When the poll has not started or has ended, it also removes all eight option text and vote
	 * listeners. Exceptions inside the try block are printed and return the empty result.
	 */
	private String formatEndTime(String startTimeStr, String endTimeStr)
	{
		long startTime = AppUtils.parseDate(startTimeStr).getTime();
		long endTime = AppUtils.parseDate(endTimeStr).getTime();
		String result = "";

		try
		{
			final SimpleDateFormat formater =
					new SimpleDateFormat("HH:mm", Locale.getDefault());

			// Every comparison below uses the time RestRequest.adjustedTime gives for ApiClient,
			// not the device clock read directly.
			long adjusedCurrentTime = RestRequest.adjustedTime(ApiClient.class);
			// milliseconds elapsed in the current local day
			long currentTime = (adjusedCurrentTime + TimeZone.getDefault().getOffset(adjusedCurrentTime)) % (1000 * 60 * 60 * 24);

			// Milliseconds left until the end; zero or less means the poll is over.
			long delta = endTime - adjusedCurrentTime;
			if (adjusedCurrentTime < startTime)
			{
				// Before the start, the status shows the start time and voting is shut off.
				result = AppUtils.formatTime(startTime) + "开始";
				try
				{
					option0TextView.setOnClickListener(null);
					option1TextView.setOnClickListener(null);
					option1VotesView.setOnClickListener(null);
					option0VotesView.setOnClickListener(null);
					option2TextView.setOnClickListener(null);
					option3TextView.setOnClickListener(null);
					option3VotesView.setOnClickListener(null);
					option2VotesView.setOnClickListener(null);

				}
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
			}
			else if (delta > 0)
			{
				if (delta < 60 * 1000)
				{
					result = "马上结束";
				}
				else if (delta < 60 * 60 * 1000)
				{
					// Integer division truncates, e.g. 150,000 ms left shows 2 minutes, and
					// 3,599,000 ms shows 59.
					result = (delta / (1000 * 60)) + "分钟后结束";
				}
				else if (delta < 24 * 60 * 60 * 1000)
				{
					// Truncates the same way, e.g. 9,000,000 ms (2.5 hours) shows 2 hours.
					result = (delta / (60 * 60 * 1000)) + "小时后结束";
				}
				else if (delta < 2 * 24 * 60 * 60 * 1000 - currentTime)
				{
					// Reached only when at least 24 hours are left. Two days minus the time
					// already gone today reaches the end of tomorrow, so this branch covers ends
					// that fall tomorrow. E.g. at 20:00 local, currentTime is 72,000,000; an end
					// at 10:00 the day after tomorrow gives delta 136,800,000, which is not below
					// 100,800,000 but is below 187,200,000, so the next branch is taken.
					result = "明天" + formater.format(new Date(endTime)) + "结束";
				}
				else if (delta < 3 * 24 * 60 * 60 * 1000 - currentTime)
				{
					// Same reckoning with three days, covering ends that fall on the day after
					// tomorrow.
					result = "后天" + formater.format(new Date(endTime)) + "结束";
				}
				else
				{
					// Any later end is shown as month, day and time.
					String dateText = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(endTime));
					result = dateText + "结束";
				}
			}
			else
			{
				// An ended poll locks voting the same way as one that has not started.
				result = "已结束";
				try
				{
					option0TextView.setOnClickListener(null);
					option1TextView.setOnClickListener(null);
					option1VotesView.setOnClickListener(null);
					option0VotesView.setOnClickListener(null);
					option2TextView.setOnClickListener(null);
					option3TextView.setOnClickListener(null);
					option3VotesView.setOnClickListener(null);
					option2VotesView.setOnClickListener(null);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}
	Map shareParams;

	private class FourPollCancelClickListener implements OnClickListener

	{

		@Override
		public void onClick(View v)
		{
			// hide keeps the dialog, so bindPollInfo can show it again later.
			resultDialog.hide();
		}
	}

	/**
	 * Fills the screen from a poll; each of the four slots is filled only when the list has that
	 * many options, otherwise its text and vote views are hidden. Needs resultDialog and the views
	 * from onCreateView. The pollInfo field must also be set, because the reward URL is read from
	 * the field and not from the argument.
	 */
	public final void bindPollInfo(PollActivityInfo pollInfo)
	{
		// A null poll leaves the screen as built.
		if (pollInfo == null)
			return;
		final ImageView imageView = (ImageView) resultDialog.findViewById(R.id.result_image);
		String rewardUrl = this.pollInfo.getRewardImageUrl();
		// The result picture is chosen in order: the poll's reward image, then resultImageUrl,
		// then a bundled default.
		if (!TextUtils.isEmpty(rewardUrl))
		{
			imageLoader.displayImage(rewardUrl, imageView);
		}
		else if (resultImageUrl != null && resultImageUrl.length() > 0)
		{
			imageLoader.displayImage(resultImageUrl, imageView);
		}
		else
		{
			imageView.setImageResource(R.drawable.image_end_default);
		}
		titleView.setText(pollInfo.getTitle());
		// formatEndTime may already remove listeners here, before the per-option checks below.
		statusView.setText(formatEndTime(pollInfo.getStartTime(), pollInfo.getEndTime()));
		participantsView.setText(pollInfo.getParticipantCount() + "");
		String avatarUrl = pollInfo.getPosterUrl();
		if (!TextUtils.isEmpty(avatarUrl))
		{
			imageLoader.load(new FourPollAvatarCallback(this,
					avatarUrl));
		}
		// Each member gets a visible avatar, and more than four members would run past the four
		// slots of optionAvatars. The member at index is made visible, but its icon is not
		// requested in this loop.
		if (groupInfo != null)
		{
			for (int j = 0; j < groupInfo.getMembers().size(); j++)
			{
				optionAvatars[j].setVisibility(View.VISIBLE);
				if (j != index)
				{

					avatarUrl = ((ActivityBean) groupInfo.getMembers().get(j)).getPosterUrl();

					if (!TextUtils.isEmpty(avatarUrl))
					{
						imageLoader.load(new FourPollIconCallback(this,
								avatarUrl, j));
					}
				}
			}
		}
		votedIds = pollInfo.getAnswers();
		pollOptions = pollInfo.getOptions();

		// Slot 0 gets its text, its vote count with a suffix and its image if one exists. A
		// disabled option loses its text and vote listeners, and its image drops to alpha 120 of
		// 255. The image keeps its listener, so its HTML page can still open. Slots 1 to 3 below
		// repeat this for indexes 1 to 3.
		if (pollOptions != null && pollOptions.size() > 0)
		{
			option0TextView.setText(((PollOptions) (pollOptions.get(0))).getText());
			option0VotesView.setText(((PollOptions) (pollOptions.get(0))).getPollCount() + "票");
			String imageUrl = ((PollOptions) pollOptions.get(0)).getImageUrl();
			if (!TextUtils.isEmpty(imageUrl))
			{
				imageLoader.displayImage(imageUrl, option0Image);
			}
			if (!(((PollOptions) pollOptions.get(0)).isEnabled()))
			{
				option0TextView.setOnClickListener(null);
				option0VotesView.setOnClickListener(null);
				option0Image.setAlpha(120);

			}
		}
		else
		{
			// A GONE view receives no taps, which also keeps onClick from reading an index past
			// the end of the list.
			option0TextView.setVisibility(View.GONE);
			option0VotesView.setVisibility(View.GONE);

		}

		if (pollOptions != null && pollOptions.size() > 1)
		{
			option1TextView.setText(((PollOptions) (pollOptions.get(1))).getText());
			option1VotesView.setText(((PollOptions) (pollOptions.get(1))).getPollCount() + "票");
			String imageUrl = ((PollOptions) pollOptions.get(1)).getImageUrl();
			if (!TextUtils.isEmpty(imageUrl))
			{
				imageLoader.displayImage(imageUrl, option1Image);
			}
			if (!(((PollOptions) pollOptions.get(1)).isEnabled()))
			{
				option1VotesView.setOnClickListener(null);
				option1TextView.setOnClickListener(null);
				option1Image.setAlpha(120);

			}

		}
		else
		{
			option1TextView.setVisibility(View.GONE);
			option1VotesView.setVisibility(View.GONE);
		}

		if (pollOptions != null && pollOptions.size() > 2)
		{
			option2TextView.setText(((PollOptions) (pollOptions.get(2))).getText());
			option2VotesView.setText(((PollOptions) (pollOptions.get(2))).getPollCount() + "票");

			String imageUrl = ((PollOptions) (pollOptions.get(2))).getImageUrl();
			if (!TextUtils.isEmpty(imageUrl))
			{
				imageLoader.displayImage(imageUrl, option2Image);
			}
			if (!(((PollOptions) pollOptions.get(2)).isEnabled()))
			{

				option2TextView.setOnClickListener(null);
				option2VotesView.setOnClickListener(null);
				option2Image.setAlpha(120);

			}

		}
		else
		{

			option2TextView.setVisibility(View.GONE);
			option2VotesView.setVisibility(View.GONE);
		}

		if (pollOptions != null && pollOptions.size() > 3)
		{
			option3TextView.setText(((PollOptions) (pollOptions.get(3))).getText());
			option3VotesView.setText(((PollOptions) (pollOptions.get(3))).getPollCount() + "票");
			String imageUrl = ((PollOptions) (pollOptions.get(3))).getImageUrl();
			if (!TextUtils.isEmpty(imageUrl))
			{
				imageLoader.displayImage(imageUrl, option3Image);
			}
			if (!((PollOptions) pollOptions.get(3)).isEnabled())
			{
				option3VotesView.setOnClickListener(null);
				option3TextView.setOnClickListener(null);
				option3Image.setAlpha(120);
			}

		}
		else
		{
			option3TextView.setVisibility(View.GONE);
			option3VotesView.setVisibility(View.GONE);
		}

		// Any stored answer locks every option view and marks each answered option. An ended poll
		// keeps its ended status; otherwise the status is replaced by the participated text.
		if (votedIds != null && votedIds.length > 0)
		{
			option0TextView.setOnClickListener(null);
			option1TextView.setOnClickListener(null);
			option1VotesView.setOnClickListener(null);
			option0VotesView.setOnClickListener(null);
			option2TextView.setOnClickListener(null);
			option3TextView.setOnClickListener(null);
			option3VotesView.setOnClickListener(null);
			option2VotesView.setOnClickListener(null);

			String ending = "已结束";
			if (!statusView.getText().equals(ending))
			{
				statusView.setText("已参与");
			}
			// Each answer id is matched against slots 0 to 3 in order; ids that match no slot are
			// ignored.
			for (String votedId : votedIds)
			{
				if (pollOptions == null)
					break;
				if (pollOptions.size() > 0 && ((PollOptions) pollOptions.get(0)).getId().equals(votedId))
				{
					option0Check.setVisibility(View.VISIBLE);
				}
				else if (pollOptions.size() > 1 && ((PollOptions) pollOptions.get(1)).getId().equals(votedId))
				{
					option1Check.setVisibility(View.VISIBLE);
				}
				else if (pollOptions.size() > 2 && ((PollOptions) pollOptions.get(2)).getId().equals(votedId))
				{
					option2Check.setVisibility(View.VISIBLE);
				}
				else if (pollOptions.size() > 3 && ((PollOptions) pollOptions.get(3)).getId().equals(votedId))
				{
					option3Check.setVisibility(View.VISIBLE);
				}
			}
			// Shows the result dialog once after onDestroyView submitted a vote, then clears the
			// flag so later binds don't show it again.
			if (this.showResultOnResume)
			{
				this.resultDialog.show();
				this.showResultOnResume = false;
			}
		}

	}

	/**
	 * Tapping an image opens that option's HTML introduction in HtmlviewActivity; tapping text or
	 * votes casts a vote for that slot. Case ids follow the slot mapping noted on the fields, e.g.
	 * poll_option_3_text belongs to option index 1.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.poll_option_0_image:
				if (pollOptions == null || pollOptions.size() < 1)
					break;
				// A null or empty HTML body opens nothing.
				if (((PollOptions) pollOptions.get(0)).getHtml() != null && ((PollOptions) pollOptions.get(0)).getHtml().length() > 0)
				{
					Intent intent = new Intent(getActivity(), HtmlviewActivity.class);
					intent.putExtra("title", "学员介绍");
					Bundle bundle = new Bundle();
					bundle.putSerializable("html", ((PollOptions) pollOptions.get(0)).getHtml());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
				break;

			case R.id.poll_option_1_text:
			case R.id.poll_option_1_votes:
			{
				if (pollOptions == null)
					break;
				// The first id stands alone, and each later id is preceded by a comma, so the text
				// never starts with a comma.
				if (selectedIdsText.length() > 0)
				{
					selectedIdsText += "," + ((PollOptions) pollOptions.get(0)).getId();
				}
				else
				{
					selectedIdsText = ((PollOptions) pollOptions.get(0)).getId();
				}
				// The whole selection so far, not only this option, becomes the poll's answers, so
				// tapping a second option keeps the first.
				selectedIds.add(((PollOptions) pollOptions.get(0)).getId());
				String[] selectArray = new String[selectedIds.size()];

				selectArray = (String[]) selectedIds.toArray(selectArray);
				pollInfo.setAnswers(selectArray);
				option0Check.setVisibility(View.VISIBLE);
				Animation scaleA = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_1);
				option0Check.startAnimation(scaleA);
				Animation hideA = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_1);
				option0Check.startAnimation(hideA);
				// Removing this slot's listeners keeps the same option from being added twice.
				option0TextView.setOnClickListener(null);
				option0VotesView.setOnClickListener(null);

			}
				break;

			case R.id.poll_option_3_image:
				if (pollOptions == null || pollOptions.size() < 2)
					break;
				if (((PollOptions) pollOptions.get(1)).getHtml() != null && ((PollOptions) pollOptions.get(1)).getHtml().length() > 0)
				{
					Intent intent = new Intent(getActivity(), HtmlviewActivity.class);
					intent.putExtra("title", "学员介绍");
					Bundle bundle = new Bundle();
					bundle.putSerializable("html", ((PollOptions) pollOptions.get(1)).getHtml());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
				break;

			case R.id.poll_option_3_text:
			case R.id.poll_option_3_votes:
			{
				if (pollOptions == null)
					break;
				if (selectedIdsText.length() > 0)
				{
					selectedIdsText += "," + ((PollOptions) pollOptions.get(1)).getId();
				}
				else
				{
					selectedIdsText = ((PollOptions) pollOptions.get(1)).getId();
				}
				selectedIds.add(((PollOptions) pollOptions.get(1)).getId());
				String[] selectArray = new String[selectedIds.size()];

				selectArray = (String[]) selectedIds.toArray(selectArray);
				pollInfo.setAnswers(selectArray);
				option1Check.setVisibility(View.VISIBLE);
				option1TextView.setOnClickListener(null);
				option1VotesView.setOnClickListener(null);
				Animation scaleA = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_1);
				option1Check.startAnimation(scaleA);
				Animation hideA = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_1);
				option1Check.startAnimation(hideA);

			}
				break;
			// Requires the parent fragment to be a GroupActivityFragment; each avatar moves its
			// pager to the matching page.
			case R.id.group_avatar_0:
				((GroupActivityFragment) getParentFragment()).getPager().setCurrentItem(0);
				break;
			case R.id.group_avatar_1:
				((GroupActivityFragment) getParentFragment()).getPager().setCurrentItem(1);
				break;
			case R.id.group_avatar_2:
				((GroupActivityFragment) getParentFragment()).getPager().setCurrentItem(2);
				break;
			case R.id.group_avatar_3:
				((GroupActivityFragment) getParentFragment()).getPager().setCurrentItem(3);
				break;

			case R.id.poll_option_2_image:
				if (pollOptions == null || pollOptions.size() < 3)
					break;
				if (((PollOptions) pollOptions.get(2)).getHtml() != null && ((PollOptions) pollOptions.get(2)).getHtml().length() > 0)
				{
					Intent intent = new Intent(getActivity(), HtmlviewActivity.class);
					intent.putExtra("title", "学员介绍");
					Bundle bundle = new Bundle();
					bundle.putSerializable("html", ((PollOptions) pollOptions.get(2)).getHtml());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
				break;

			case R.id.poll_option_2_text:
			case R.id.poll_option_2_votes:
			{
				if (pollOptions == null)
					break;
				if (selectedIdsText.length() > 0)
				{
					selectedIdsText += "," + ((PollOptions) pollOptions.get(2)).getId();
				}
				else
				{
					selectedIdsText = ((PollOptions) pollOptions.get(2)).getId();
				}
				selectedIds.add(((PollOptions) pollOptions.get(2)).getId());
				String[] selectArray = new String[selectedIds.size()];

				selectArray = (String[]) selectedIds.toArray(selectArray);
				pollInfo.setAnswers(selectArray);
				option2Check.setVisibility(View.VISIBLE);

				Animation scaleB = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_1);
				option2Check.startAnimation(scaleB);
				Animation hideB = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_1);
				option2Check.startAnimation(hideB);
				option2TextView.setOnClickListener(null);
				option2VotesView.setOnClickListener(null);
			}
				break;

			case R.id.poll_option_4_image:
				if (pollOptions == null || pollOptions.size() < 4)
					break;

				if (((PollOptions) pollOptions.get(3)).getHtml() != null && ((PollOptions) pollOptions.get(3)).getHtml().length() > 0)
				{
					Intent intent = new Intent(getActivity(), HtmlviewActivity.class);
					intent.putExtra("title", "学员介绍");
					Bundle bundle = new Bundle();
					bundle.putSerializable("html", ((PollOptions) pollOptions.get(3)).getHtml());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}

				break;

			case R.id.poll_option_4_text:
			case R.id.poll_option_4_votes:
			{
				if (pollOptions == null)
					break;
				if (selectedIdsText.length() > 0)
				{
					selectedIdsText += "," + ((PollOptions) pollOptions.get(3)).getId();
				}
				else
				{
					selectedIdsText = ((PollOptions) pollOptions.get(3)).getId();
				}
				selectedIds.add(((PollOptions) pollOptions.get(3)).getId());
				String[] selectArray = new String[selectedIds.size()];

				selectArray = (String[]) selectedIds.toArray(selectArray);
				pollInfo.setAnswers(selectArray);
				option3Check.setVisibility(View.VISIBLE);
				option3TextView.setOnClickListener(null);
				option3VotesView.setOnClickListener(null);

				Animation scaleB = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_1);
				option3Check.startAnimation(scaleB);
				Animation hideB = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_1);
				option3Check.startAnimation(hideB);
			}
				break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The arguments "id", "resultimage", "index" and "gainfo" must be set before the fragment
		// is created.
		this.activityId = args.getInt("id");
		this.resultImageUrl = args.getString("resultimage"); 
		this.index = args.getInt("index");
		this.groupInfo = (GroupActivityInfo) args.getSerializable("gainfo");

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.four_poll_group_activity_fragment,
				container, false);
		// A new loader for each view, released in onDestroyView.
		imageLoader = new ImageLoader(getApp().getDiskCache());
		// The result dialog is built with each view and stays hidden until bindPollInfo shows it;
		// a tap anywhere on its content hides it.
		resultDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
		LayoutInflater factory = getActivity().getLayoutInflater();
		final View dialogView = factory.inflate(R.layout.four_end_page, null);
		resultDialog.setContentView(dialogView);
		dialogView.setOnClickListener(new FourPollCancelClickListener());

		optionAvatars[0] = (ImageView) v.findViewById(R.id.group_avatar_0);
		optionAvatars[1] = (ImageView) v.findViewById(R.id.group_avatar_1);
		optionAvatars[2] = (ImageView) v.findViewById(R.id.group_avatar_2);
		optionAvatars[3] = (ImageView) v.findViewById(R.id.group_avatar_3);
		optionAvatars[0].setOnClickListener(this);
		optionAvatars[1].setOnClickListener(this);
		optionAvatars[2].setOnClickListener(this);
		optionAvatars[3].setOnClickListener(this);
		// All avatars start hidden; bindPollInfo shows one per group member.
		optionAvatars[0].setVisibility(View.GONE);
		optionAvatars[1].setVisibility(View.GONE);
		optionAvatars[2].setVisibility(View.GONE);
		optionAvatars[3].setVisibility(View.GONE);

		titleView = (TextView) v.findViewById(R.id.title);
		statusView = (TextView) v.findViewById(R.id.status);
		participantsView = (TextView) v.findViewById(R.id.participants);
		// The text and vote views cast the same vote in onClick, so both get this listener.
		option0TextView = (TextView) v.findViewById(R.id.poll_option_1_text);
		option0TextView.setOnClickListener(this);
		option0VotesView = (TextView) v.findViewById(R.id.poll_option_1_votes);
		option0VotesView.setOnClickListener(this);
		option1TextView = (TextView) v.findViewById(R.id.poll_option_3_text);
		option1TextView.setOnClickListener(this);
		option1VotesView = (TextView) v.findViewById(R.id.poll_option_3_votes);
		option1VotesView.setOnClickListener(this);
		option0Image = (ImageView) v.findViewById(R.id.poll_option_0_image);
		option0Image.setOnClickListener(this);
		option1Image = (ImageView) v.findViewById(R.id.poll_option_3_image);
		option1Image.setOnClickListener(this);
		option2Image = (ImageView) v.findViewById(R.id.poll_option_2_image);
		option2Image.setOnClickListener(this);
		option3Image = (ImageView) v.findViewById(R.id.poll_option_4_image);
		option3Image.setOnClickListener(this);

		// Check marks get no listener; they only show votes.
		option0Check = (ImageView) v.findViewById(R.id.poll_option_1_check);
		option1Check = (ImageView) v.findViewById(R.id.poll_option_3_check);
		option2Check = (ImageView) v.findViewById(R.id.poll_option_2_check);
		option3Check = (ImageView) v.findViewById(R.id.poll_option_4_check);

		option2TextView = (TextView) v.findViewById(R.id.poll_option_2_text);
		option2TextView.setOnClickListener(this);
		option2VotesView = (TextView) v.findViewById(R.id.poll_option_2_votes);
		option2VotesView.setOnClickListener(this);
		option3TextView = (TextView) v.findViewById(R.id.poll_option_4_text);
		option3TextView.setOnClickListener(this);
		option3VotesView = (TextView) v.findViewById(R.id.poll_option_4_votes);
		option3VotesView.setOnClickListener(this);

		// With no poll yet, the info task loads it; otherwise the poll already held is bound at
		// once, as when the view is rebuilt.
		if (pollInfo == null)
		{
			loadTask = new FourPollInfoTask(this);
			loadTask.execute(new Void[0]);
		}
		else
		{
			bindPollInfo(pollInfo);
		}
		return v;

	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		// Only a vote cast in this view starts the share and the result request. groupInfo must be
		// set here, because its topic name goes into the message.
		if (this.selectedIdsText.length() > 0)
		{
			View v = getView();
			String message = "我参与了*互动天地* #" + groupInfo.getTopicNameText() + "#有奖投票，将有机会获得精美奖品哦！小伙伴们一起加入吧！";
			String topicTitle = groupInfo.getTopicNameText();

			WeiboOAuthToken wboToken = WeiboOAuthToken.getInstance(getActivity());
			QqOAuthToken qqToken = QqOAuthToken.getInstance(getActivity());

			// capture the current screen for sharing
			View root = v.getRootView();
			// The drawing cache of the whole window root is encoded and sent with the share.
			root.setDrawingCacheEnabled(true);
			Bitmap b = root.getDrawingCache();
			shareParams = new HashMap();
			// PR is the capture's width-to-height ratio, e.g. 1080 by 1920 gives 0.5625.
			shareParams.put("PR", root.getWidth() / (float) root.getHeight());
			// Arguments are passed in this order: message, encoded screenshot, Weibo token, QQ
			// token, QQ open id, params map, topic title, and FourPollTopicTask reads them by
			// position.
			new FourPollTopicTask(this).execute(
					message
					, BitmapUtils.encode(b)
					, wboToken.getAccessToken()
					, qqToken.getAccessToken()
					, qqToken.getOpenid()
					, shareParams
					, topicTitle
					)

			;
			// The result request together with the flag set next lets the next bindPollInfo that
			// finds answers show resultDialog.
			new FourPollResultTask(this).execute(new Void[0]);
			this.showResultOnResume = true;
		}
		// Cancels the poll load started in onCreateView, if there is one, with interruption
		// allowed.
		if (this.loadTask != null)
		{
			this.loadTask.cancel(true);
		}
		// Cleared only after the tasks are started; bindPollInfo can't load images again until
		// onCreateView builds a new loader.
		this.imageLoader = null;
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

}
