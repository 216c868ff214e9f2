/*
 * Holds one activity period's ids: the current activity, the previous activity, and last week's
 * and last month's rank groups. It also carries a program and display texts. fromJson fills the
 * fields from JSON and leaves absent keys at 0 or null. writeToParcel flattens the fields for
 * Parcel transport, and CREATOR rebuilds the object through the package-private constructor.
 * program goes into the parcel as a serialized object.
 */
package com.lorrarix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CAICAICAIInfo implements Parcelable, Serializable {
	public static final Parcelable.Creator CREATOR = new CAICAICAIInfoCreator();
	private int activityId;
	private int lastActivityId;
	private int lastWeekRankGroupId;
	private int lastMonthRankGroupId;
	private Program program;
	private String backgroundImageUrl;
	private String channelHint;
	private String epgHint;
	private String endText;

	private CAICAICAIInfo(int activityId, int lastActivityId,
			int lastWeekRankGroupId, int lastMonthRankGroupId, Program program,
			String backgroundImageUrl, String channelHint, String epgHint,
			String endText) {
		this.activityId = activityId;
		this.lastActivityId = lastActivityId;
		this.lastMonthRankGroupId = lastMonthRankGroupId;
		this.program = program;
		this.lastWeekRankGroupId = lastWeekRankGroupId;
		this.backgroundImageUrl = backgroundImageUrl;
		this.channelHint = channelHint;
		this.epgHint = epgHint;
		this.endText = endText;
	}

	/** 供Parcelable.Creator使用 */
	CAICAICAIInfo(int activityId, int lastActivityId,
			int lastWeekRankGroupId, int lastMonthRankGroupId, Program program,
			String backgroundImageUrl, String channelHint, String epgHint,
			String endText, byte unused) {
		// The trailing byte only gives this constructor a signature distinct from the private one.
		// It is ignored, and the nine values are forwarded in the same order.
		this(activityId, lastActivityId, lastWeekRankGroupId,
				lastMonthRankGroupId, program, backgroundImageUrl, channelHint,
				epgHint, endText);
	}

	public CAICAICAIInfo() {

	}

	public static CAICAICAIInfo fromJson(JSONObject json) throws JSONException {
		CAICAICAIInfo caicaicaiInfo = new CAICAICAIInfo();

		// Every key here is optional. The hint and end-text keys are lowercase with no
		// underscores, unlike the id keys, so a renamed key silently leaves its field null.
		if (JsonUtils.has(json, "background_image_url")) {
			caicaicaiInfo.backgroundImageUrl = json
					.getString("background_image_url");
		}
		if (JsonUtils.has(json, "channelhint")) {
			caicaicaiInfo.channelHint = json.getString("channelhint");
		}
		if (JsonUtils.has(json, "epghint")) {
			caicaicaiInfo.epgHint = json.getString("epghint");
		}
		if (JsonUtils.has(json, "endtext")) {
			caicaicaiInfo.endText = json.getString("endtext");
		}
		if (JsonUtils.has(json, "activity_id")) {
			caicaicaiInfo.activityId = json.getInt("activity_id");
		}
		if (JsonUtils.has(json, "last_activity_id")) {
			caicaicaiInfo.lastActivityId = json.getInt("last_activity_id");
		}
		if (JsonUtils.has(json, "last_week_activity_rank_group_id")) {
			caicaicaiInfo.lastWeekRankGroupId = json
					.getInt("last_week_activity_rank_group_id");
		}
		if (JsonUtils.has(json, "program")) {
			caicaicaiInfo.program = Program
					.parse(json.getJSONObject("program"));
		}
		if (JsonUtils.has(json, "last_month_activity_rank_group_id")) {
			caicaicaiInfo.lastMonthRankGroupId = json
					.getInt("last_month_activity_rank_group_id");
		}

		return caicaicaiInfo;
	}

	public final String getEndText() {
		return endText;
	}

	public final String getChannelHint() {
		return channelHint;
	}

	public final String getEpgHint() {
		return epgHint;
	}

	public final String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	/**
	 * Returns 0 because the parcel holds only ints, strings and a serialized object, with no file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public final Program getProgram() {
		return this.program;
	}

	public final int getActivityId() {
		return activityId;
	}

	public final int getLastActivityId() {
		return lastActivityId;
	}

	public final int getLastMonthRankGroupId() {
		return lastMonthRankGroupId;
	}

	public final int getLastWeekRankGroupId() {
		return lastWeekRankGroupId;
	}

	@Override
	public void writeToParcel(Parcel parcel, int param) {
		// Parcels carry no field names, so a reader must take four ints, then the serialized
		// program, then four strings, in exactly this order. Reading the strings before the
		// program would shift every value after it.
		parcel.writeInt(activityId);
		parcel.writeInt(lastActivityId);
		parcel.writeInt(lastWeekRankGroupId);
		parcel.writeInt(lastMonthRankGroupId);
		parcel.writeSerializable(this.program);
		parcel.writeString(backgroundImageUrl);
		parcel.writeString(channelHint);
		parcel.writeString(epgHint);
		parcel.writeString(endText);
	}

	/**
	 * getId returns lastMonthRankGroupId, the same value as getLastMonthRankGroupId, not
	 * activityId.
	 */
	public final int getId() {
		return lastMonthRankGroupId;
	}

	/**
	 * getThisPeriodId, getLastPeriodId and getLastWeekId return the same fields as getActivityId,
	 * getLastActivityId and getLastWeekRankGroupId.
	 */
	public final int getThisPeriodId() {
		return activityId;
	}

	public final int getLastPeriodId() {
		return lastActivityId;
	}

	public final int getLastWeekId() {
		return lastWeekRankGroupId;
	}
}
