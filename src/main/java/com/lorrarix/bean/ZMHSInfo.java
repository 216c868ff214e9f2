/*
 * Gathers what one programme page needs from a single server object: background and rule images,
 * topic, a Program, a winner list, and ids, titles and result images for each kind of attached
 * activity. fromJson reads the top-level keys, then walks "activities" and dispatches on each
 * entry's "type", then reads rules and winners under "mym". writeToParcel and CREATOR carry the
 * object through a Parcel, and Serializable allows Java serialization. The getters from getApplyId
 * on are second names for fields already exposed above.
 */
package com.lorrarix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZMHSInfo implements Parcelable, Serializable {
	private String backgroundImageUrl;
	private String ruleImageUrl;
	private String ruleHtml;
	private Program program;
	private String pollGroupId;
	private String pollId;
	private String questionId;
	private String realtimeId;
	private String baominId;
	/**
	 * Holds Winners objects built from "mym"."winners" in array order. It stays null, not an empty
	 * list, when that array is absent.
	 */
	private List winners;
	private String pollGroupResultImage;
	private String pollResultImage;
	private String questionRightImage;
	private String questionWrongImage;
	private String pollGroupTitle;
	private String pollTitle;
	private String questionTitle;
	private String baominTitle;
	private String topic;
	private String first;
	/**
	 * Converted from a JSON boolean so that it travels through writeInt. It stays 0 when
	 * "statushasprize" is absent.
	 */
	private int statusHasPrize;
	private String clientPageHtml;
	private String clientPageTitle;
	private String statusId;
	private String statusTitle;
	private String contestVoteId;
	private String extraText;
	private String gotoBanner;

	/**
	 * Parameters follow the order in which writeToParcel writes its first 28 values, not the order
	 * the fields are declared. mym, url and trialUrl are not parameters and stay null in an
	 * instance built here.
	 */
	private ZMHSInfo(String backgroundImageUrl, String ruleImageUrl,
			String ruleHtml, String pollGroupId, String realtimeId,
			String pollId, String questionId, String baominId,
			String contestVoteId, String pollGroupResultImage,
			String pollResultImage, String questionRightImage,
			String questionWrongImage, String pollGroupTitle, String pollTitle,
			String questionTitle, String baominTitle, String clientPageTitle,
			String extraText, String topic, int statusHasPrize,
			String clientPageHtml, Program program, List winners, String first,
			String statusId, String statusTitle, String gotoBanner) {
		this.backgroundImageUrl = backgroundImageUrl;
		this.ruleImageUrl = ruleImageUrl;
		this.ruleHtml = ruleHtml;
		this.program = program;
		this.pollId = pollId;
		this.pollGroupId = pollGroupId;
		this.questionId = questionId;
		this.realtimeId = realtimeId;
		this.baominId = baominId;
		this.contestVoteId = contestVoteId;
		this.pollGroupResultImage = pollGroupResultImage;
		this.pollResultImage = pollResultImage;
		this.questionRightImage = questionRightImage;
		this.questionWrongImage = questionWrongImage;
		this.pollGroupTitle = pollGroupTitle;
		this.pollTitle = pollTitle;
		this.questionTitle = questionTitle;
		this.baominTitle = baominTitle;
		this.clientPageTitle = clientPageTitle;
		this.extraText = extraText;
		this.topic = topic;
		this.statusHasPrize = statusHasPrize;
		this.clientPageHtml = clientPageHtml;
		this.winners = winners;
		this.first = first;
		this.statusId = statusId;
		this.statusTitle = statusTitle;
		this.gotoBanner = gotoBanner;
	}

	/** 供Parcelable.Creator使用 */
	ZMHSInfo(String backgroundImageUrl, String ruleImageUrl,
			String ruleHtml, String pollGroupId, String realtimeId,
			String pollId, String questionId, String baominId,
			String contestVoteId, String pollGroupResultImage,
			String pollResultImage, String questionRightImage,
			String questionWrongImage, String pollGroupTitle, String pollTitle,
			String questionTitle, String baominTitle, String clientPageTitle,
			String extraText, String topic, int statusHasPrize,
			String clientPageHtml, Program program, List winners, String first,
			String statusId, String statusTitle, String gotoBanner,
			byte unused) {
		// The trailing byte is ignored; this overload only opens the private constructor to the
		// rest of the package.
		this(backgroundImageUrl, ruleImageUrl, ruleHtml, pollGroupId,
				realtimeId, pollId, questionId, baominId, contestVoteId,
				pollGroupResultImage, pollResultImage, questionRightImage,
				questionWrongImage, pollGroupTitle, pollTitle, questionTitle,
				baominTitle, clientPageTitle, extraText, topic,
				statusHasPrize, clientPageHtml, program, winners, first,
				statusId, statusTitle, gotoBanner);
	}

	/**
	 * Leaves every reference null and statusHasPrize 0, ready for fromJson to fill.
	 */
	public ZMHSInfo() {
		super();
	}

	/**
	 * Android looks up this public static field to rebuild instances from a Parcel, and
	 * ZMHSInfoCreator does the reading.
	 */
	public static final Creator CREATOR = new ZMHSInfoCreator();

	public static ZMHSInfo fromJson(JSONObject jsonobject) throws JSONException {
		// Every top-level key is optional and leaves null or 0 when absent. Only keys inside an
		// activity entry or inside the "mym" object can be required.
		ZMHSInfo zmhsinfo = new ZMHSInfo();
		if (JsonUtils.has(jsonobject, "background_image_url")) {
			zmhsinfo.backgroundImageUrl = jsonobject
					.getString("background_image_url");
		}
		if (JsonUtils.has(jsonobject, "topic")) {
			zmhsinfo.topic = jsonobject.getString("topic");
		}
		// The same "mym" key is read again near the end as an object, to get the rules and
		// winners.
		if (JsonUtils.has(jsonobject, "mym")) {
			zmhsinfo.mym = jsonobject.getString("mym");
		}
		if (JsonUtils.has(jsonobject, "url")) {
			zmhsinfo.url = jsonobject.getString("url");
		}
		if (JsonUtils.has(jsonobject, "trial_url")) {
			zmhsinfo.trialUrl = jsonobject.getString("trial_url");
		}
		if (JsonUtils.has(jsonobject, "first")) {
			zmhsinfo.first = jsonobject.getString("first");
		}
		if (JsonUtils.has(jsonobject, "statushasprize")) {
			// true becomes 1 and false becomes 0. A value that getBoolean cannot read as a boolean
			// throws JSONException.
			zmhsinfo.statusHasPrize = jsonobject.getBoolean("statushasprize") ? 1
					: 0;
		}
		if (JsonUtils.has(jsonobject, "program")) {
			zmhsinfo.program = Program.parse(jsonobject
					.getJSONObject("program"));
		}
		if (JsonUtils.has(jsonobject, "activities")) {
			JSONArray activitiesarray = jsonobject.getJSONArray("activities");
			// Each entry must carry a "type" string, or getString throws and the whole parse
			// fails. Types match ignoring case, and unknown types are skipped. When two entries
			// share a type, the later one overwrites the id and title: two "poll" entries with ids
			// "7" then "9" leave pollId "9". Optional values such as resultimage are overwritten
			// only when the later entry has them.
			for (int i = 0; i < activitiesarray.length(); i++) {
				if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("pollgroup")) {
					// A pollgroup entry needs "id" and "title"; "resultimage" is optional.
					zmhsinfo.pollGroupId = activitiesarray.getJSONObject(i)
							.getString("id");
					zmhsinfo.pollGroupTitle = activitiesarray.getJSONObject(i)
							.getString("title");
					if (JsonUtils.has(activitiesarray.getJSONObject(i),
							"resultimage")) {
						zmhsinfo.pollGroupResultImage = activitiesarray
								.getJSONObject(i).getString("resultimage");
					}

				} else if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("realtime")) {
					// Only the id of a realtime entry is kept; no title is stored for it.
					zmhsinfo.realtimeId = activitiesarray.getJSONObject(i)
							.getString("id");
				} else if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("poll")) {
					zmhsinfo.pollId = activitiesarray.getJSONObject(i)
							.getString("id");
					zmhsinfo.pollTitle = activitiesarray.getJSONObject(i)
							.getString("title");
					if (JsonUtils.has(activitiesarray.getJSONObject(i),
							"resultimage")) {
						zmhsinfo.pollResultImage = activitiesarray
								.getJSONObject(i).getString("resultimage");
					}
				} else if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("question")) {
					// A question entry needs "id" and "title". If "resultimages" is present, it
					// must contain both "right" and "wrong".
					zmhsinfo.questionId = activitiesarray.getJSONObject(i)
							.getString("id");
					zmhsinfo.questionTitle = activitiesarray.getJSONObject(i)
							.getString("title");
					// gotoBanner is also set by contestvote entries, so whichever of those entries
					// comes later in the array decides the value.
					if (JsonUtils.has(activitiesarray.getJSONObject(i),
							"gotobanner")) {
						zmhsinfo.gotoBanner = activitiesarray
								.getJSONObject(i).getString("gotobanner");
					}
					if (JsonUtils.has(activitiesarray.getJSONObject(i),
							"resultimages")) {
						zmhsinfo.questionRightImage = activitiesarray
								.getJSONObject(i).getJSONObject("resultimages")
								.getString("right");
						zmhsinfo.questionWrongImage = activitiesarray
								.getJSONObject(i).getJSONObject("resultimages")
								.getString("wrong");
					}

				} else if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("baomin")) {
					zmhsinfo.baominId = activitiesarray.getJSONObject(i)
							.getString("id");
					zmhsinfo.baominTitle = activitiesarray.getJSONObject(i)
							.getString("title");
				} else if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("clientpage")) {
					// A clientpage entry has no id; it needs "html" and "title".
					zmhsinfo.clientPageHtml = activitiesarray.getJSONObject(i)
							.getString("html");
					zmhsinfo.clientPageTitle = activitiesarray
							.getJSONObject(i).getString("title");
				} else if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("status")) {
					zmhsinfo.statusId = activitiesarray.getJSONObject(i)
							.getString("id");
					zmhsinfo.statusTitle = activitiesarray.getJSONObject(i)
							.getString("title");
				} else if (activitiesarray.getJSONObject(i).getString("type")
						.equalsIgnoreCase("contestvote")) {
					// The contestvote title goes into statusTitle, the same field a status entry
					// fills, so array order decides what getStatusTitle returns. For example, a
					// status entry titled "A" followed by a contestvote entry titled "B" leaves
					// "B".
					zmhsinfo.contestVoteId = activitiesarray.getJSONObject(i)
							.getString("id");
					zmhsinfo.statusTitle = activitiesarray.getJSONObject(i)
							.getString("title");
					if (JsonUtils.has(activitiesarray.getJSONObject(i),
							"gotobanner")) {
						zmhsinfo.gotoBanner = activitiesarray
								.getJSONObject(i).getString("gotobanner");
					}
				}
			}
		}
		// When "mym" is present it must contain a "rule" object, or getJSONObject throws. Inside
		// that object "image_url" and "html" are optional, and "winners" under "mym" is optional
		// as well.
		if (JsonUtils.has(jsonobject, "mym")) {
			JSONObject mymobject = jsonobject.getJSONObject("mym");
			JSONObject ruleobject = mymobject.getJSONObject("rule");
			if (JsonUtils.has(ruleobject, "image_url")) {
				zmhsinfo.ruleImageUrl = ruleobject.getString("image_url");
			}
			if (JsonUtils.has(ruleobject, "html")) {
				zmhsinfo.ruleHtml = ruleobject.getString("html");
			}
			if (JsonUtils.has(mymobject, "winners")) {
				JSONArray winnersarray = mymobject.getJSONArray("winners");
				List list = new ArrayList();
				// Each winner needs "statuses" and "title", because Winners.fromJson requires
				// both.
				for (int i = 0; i < winnersarray.length(); i++) {
					list.add(Winners.fromJson(winnersarray.getJSONObject(i)));
				}
				zmhsinfo.winners = list;
			}
		}
		return zmhsinfo;
	}

	/**
	 * @return 弹跳banner标题
	 */
	public final String getGotoBanner() {
		return gotoBanner;
	}

	/**
	 * This setter is the only way extraText gets a value, since fromJson never sets it.
	 */
	public final void setExtraText(String s) {
		extraText = s;
	}

	/**
	 * @return 冠军
	 */
	public final String getFirst() {
		return first;
	}

	/**
	 * @return 0无关联奖品 1有关联奖品
	 */
	public final int getStatusHasPrize() {
		return statusHasPrize;
	}

	/**
	 * @return 自定义页地址
	 */
	public final String getClientPageHtml() {
		return clientPageHtml;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * @return 留言ID
	 */
	public final String getStatusId() {
		return statusId;
	}

	/**
	 * @return 留言标题
	 */
	public final String getStatusTitle() {
		return statusTitle;
	}

	/**
	 * @return 自定义标题
	 */
	public final String getClientPageTitle() {
		return clientPageTitle;
	}

	/**
	 * @return 投票组标题
	 */
	public final String getPollGroupTitle() {
		return pollGroupTitle;
	}

	/**
	 * @return 投票标题
	 */
	public final String getPollTitle() {
		return pollTitle;
	}

	/**
	 * @return 报名活动标题
	 */
	public final String getBaominTitle() {
		return baominTitle;
	}

	/**
	 * @return topic
	 */
	public final String getTopic() {
		return topic;
	}

	/**
	 * @return 投票组结果图片
	 */
	public final String getPollGroupResultImage() {
		return pollGroupResultImage;
	}

	/**
	 * @return 投票结果图片
	 */
	public final String getPollResultImage() {
		return pollResultImage;
	}

	/**
	 * @return 问题正确图片
	 */
	public final String getQuestionRightImage() {
		return questionRightImage;
	}

	/**
	 * @return 问题错误图片
	 */
	public final String getQuestionWrongImage() {
		return questionWrongImage;
	}

	/**
	 * @return 报名ID
	 */
	public final String getBaominId() {
		return baominId;
	}

	/**
	 * @return 问题ID
	 */
	public final String getQuestionId() {
		return questionId;
	}

	/**
	 * @return 是投票 ID
	 */
	public final String getPollId() {
		return pollId;
	}

	/**
	 * @return 投票组ID
	 */
	public final String getPollGroupId() {
		return pollGroupId;
	}

	/**
	 * @return 即使大家说ID
	 */
	public final String getRealtimeId() {
		return realtimeId;
	}

	/**
	 * @return 获奖者信息
	 */
	public final List getWinners() {
		return winners;
	}

	/**
	 * @return 节目
	 */
	public final Program getProgram() {
		return program;
	}

	/**
	 * @return 背景图片
	 */
	public final String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	/**
	 * A Parcel is read back by position. The 28 values are written in the constructor's parameter
	 * order, followed by mym, url and trialUrl, and any reader must consume them in that same
	 * sequence. The winners list goes through writeList, and its Winners elements take the
	 * Serializable path because they are not Parcelable.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(backgroundImageUrl);
		dest.writeString(ruleImageUrl);
		dest.writeString(ruleHtml);
		dest.writeString(pollGroupId);
		dest.writeString(realtimeId);
		dest.writeString(pollId);
		dest.writeString(questionId);
		dest.writeString(baominId);
		dest.writeString(contestVoteId);
		dest.writeString(pollGroupResultImage);
		dest.writeString(pollResultImage);
		dest.writeString(questionRightImage);
		dest.writeString(questionWrongImage);
		dest.writeString(pollGroupTitle);
		dest.writeString(pollTitle);
		dest.writeString(questionTitle);
		dest.writeString(baominTitle);
		dest.writeString(clientPageTitle);
		dest.writeString(extraText);
		dest.writeString(topic);
		dest.writeInt(statusHasPrize);
		dest.writeString(clientPageHtml);
		dest.writeSerializable(program);
		dest.writeList(winners);
		dest.writeString(first);
		dest.writeString(statusId);
		dest.writeString(statusTitle);
		dest.writeString(gotoBanner);
		dest.writeString(mym);
		dest.writeString(url);
		dest.writeString(trialUrl);
	}

	/**
	 * @return 规则图
	 */
	public final String getRuleImageUrl() {
		return ruleImageUrl;
	}

	/**
	 * @return 规则内容
	 */
	public final String getRuleHtml() {
		return ruleHtml;
	}

	/**
	 * @return 投票ID
	 */
	public final String getContestVoteId() {
		return contestVoteId;
	}

	/**
	 * Filled only by fromJson from the top-level "mym", "url" and "trial_url" keys.
	 */
	String mym;
	String url;
	String trialUrl;

	/**
	 * These aliases map onto fields exposed above. getFourGroupId returns pollGroupId, getPhaseId
	 * returns contestVoteId, getResultImage returns pollResultImage, and both getShakeFirst and
	 * getShakeFlag return first.
	 */
	public final String getApplyId() {
		return baominId;
	}

	public final String getApplyTitle() {
		return baominTitle;
	}

	public final String getBackgroundUrl() {
		return backgroundImageUrl;
	}

	public final String getFourGroupId() {
		return pollGroupId;
	}

	public final String getFourGroupTitle() {
		return pollGroupTitle;
	}

	public final String getHtml() {
		return clientPageHtml;
	}

	public final String getHtmlTitle() {
		return clientPageTitle;
	}

	public final String getPhaseId() {
		return contestVoteId;
	}

	public final String getResultImage() {
		return pollResultImage;
	}

	public final String getResultImageRight() {
		return questionRightImage;
	}

	public final String getResultImageWrong() {
		return questionWrongImage;
	}

	public final String getShakeFirst() {
		return first;
	}

	public final String getShakeFlag() {
		return first;
	}

	public final String getTopicName() {
		return topic;
	}

	public final List getWinnerList() {
		return winners;
	}

	/**
	 * Returns the raw "mym" string from the top of fromJson, not the rule or winner data parsed
	 * from the same key.
	 */
	public final String getMym() {
		return mym;
	}

	public final String getUrl() {
		return url;
	}

	public final String getTrialUrl() {
		return trialUrl;
	}
}
