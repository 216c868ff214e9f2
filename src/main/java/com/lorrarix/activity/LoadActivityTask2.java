/*
 * Fetches the real-time activity for the fragment's activityId in the background. On the UI thread
 * it first copies the channel details if the fragment has none. It then sets the hint banner by
 * comparing the server-adjusted clock from RestRequest.adjustedTime with the activity's start and
 * end times. Those times are parsed from "yyyy-MM-dd HH:mm:ss" strings. Whenever a detail is
 * loaded, the banner becomes clickable through ActivityEventClickListener3.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.ActivityDetail;
import com.lorrarix.bean.Channel;
import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * <p>
 * 加载活动
 * </p>
 */
final class LoadActivityTask2 extends AsyncTask<Void, Void, ActivityDetail> {

	final TopicTimelineFragment fragment;

	int errorCode = 0;

	LoadActivityTask2(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ActivityDetail doInBackground(Void... params) {
		ActivityDetail detail = null;
		try {
			ApiClient client = new ApiClient(fragment.getActivity());
			detail = client.getRealtimeActivity(fragment.activityId);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return detail;
	}

	/**
	 * When the text does not match the pattern, falls back to a new Date(), which is the current
	 * device time. The error is only logged.
	 */
	private static Date parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date result = new Date();
		try {
			result = format.parse(date);
		} catch (ParseException e) {
			Log.e("Util", e.getMessage());
		}
		return result;
	}

	/**
	 * True while the adjusted time is still before the given time.
	 */
	private static boolean isUpcoming(String time) {
		Date date = parseDate(time);
		long timestamp = date.getTime();
		return RestRequest.adjustedTime(ApiClient.class) < timestamp;
	}

	/**
	 * True once the adjusted time is past the given time.
	 */
	private static boolean hasEnded(String time) {
		Date date = parseDate(time);
		long timestamp = date.getTime();
		return RestRequest.adjustedTime(ApiClient.class) > timestamp;
	}

	@Override
	protected void onPostExecute(ActivityDetail detail) {
		super.onPostExecute(detail);
		fragment.hintView.setVisibility(View.GONE);
		if (errorCode == 0) {
			if (detail != null) {
				ActivityBean activityBean = detail.getActivityBean();
				Channel channel = detail.getActivityBean().getChannel();
				// A channelId below 0 means no channel is set yet. A channel that is already set
				// is kept.
				if (channel != null && fragment.channelId < 0) {
					fragment.channelId = channel.getId();
					fragment.channelName = channel.getName();
					fragment.captureMethod = channel.getCaptureMethod();
					fragment.captureUrl = channel.getCaptureUrl();
				}
				fragment.bgImageView.setVisibility(View.GONE);
				fragment.questionContainer.setVisibility(View.VISIBLE);

				fragment.hintView.setVisibility(View.VISIBLE);
				// There are three outcomes: ended, not yet started, or in progress. Example with
				// start 20:00 and end 21:00: at an adjusted 19:55 the activity is within 10
				// minutes of starting, so the banner says it is starting soon. At 19:45 the banner
				// is hidden. At 21:05 it shows the ended text and hasPendingRefresh becomes true.
				if (isUpcoming(activityBean.getStartTime())
						|| hasEnded(activityBean.getEndTime())) {
					if (hasEnded(activityBean.getEndTime())) {
						fragment.hintView.setText("同步问答已结束，看看你的成绩吧~");
						fragment.hasPendingRefresh = true;
					} else {
						// 距开始超过10分钟时不显示
						if (RestRequest.adjustedTime(ApiClient.class) < parseDate(activityBean.getStartTime()).getTime() - 600000L) {
							fragment.questionContainer.setVisibility(View.GONE);
							fragment.hintView.setVisibility(View.GONE);
							fragment.hasPendingRefresh = false;
						} else {
							fragment.hintView.setText("同步问答即将开始，点击参与");
							fragment.hasPendingRefresh = false;
						}
					}

				} else {
					fragment.hintView.setText("同步问答正在进行，点击参与");
					fragment.hasPendingRefresh = false;
				}
				fragment.hintView.setClickable(true);
				fragment.hintView.setOnClickListener(new ActivityEventClickListener3(
						this));
			}
		}
	}
}
