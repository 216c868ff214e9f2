/*
 * Holds an activity id, a type string and two payloads, a PollActivityRTInfo and a ScoreActivity,
 * each set independently by callers. The code does not tie the type value to which payload is
 * filled. getPoll and getScore return the same references as getRealtimeInfo and getScoreActivity.
 */
package com.lorrarix.bean;

public final class PollActivityState {
	private String activityId;
	private PollActivityRTInfo realtimeInfo;
	private ScoreActivity scoreActivity;

	public final String getActivityId() {
		return activityId;
	}

	public final void setRealtimeInfo(PollActivityRTInfo info) {
		realtimeInfo = info;
	}

	public final void setScoreActivity(ScoreActivity activity) {
		scoreActivity = activity;
	}

	public final void setActivityId(String s) {
		activityId = s;
	}

	public final PollActivityRTInfo getRealtimeInfo() {
		return realtimeInfo;
	}

	public final ScoreActivity getScoreActivity() {
		return scoreActivity;
	}

	private String type;

	public final void setType(String s) {
		type = s;
	}

	/**
	 * @return "poll" or "score"
	 */
	public final String getType() {
		return type;
	}

	public final PollActivityRTInfo getPoll() {
		return realtimeInfo;
	}

	public final ScoreActivity getScore() {
		return scoreActivity;
	}
}
