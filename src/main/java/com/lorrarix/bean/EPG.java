/*
 * Parses a schedule entry with a required id, times and name, plus optional nested channel and
 * program objects that are handed to their own parsers.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EPG implements Serializable {
    private int id;
    private String startTime;
    private String endTime;
    private String name;

    private Channel channel;
    private Program program;

    public static EPG parse(JSONObject jsonObject) throws JSONException {

        EPG mInfo = new EPG();
        // id, etime, stime and name are required: getInt and getString throw JSONException when a
        // key is absent, so a partial entry fails as a whole.
        mInfo.id = jsonObject.getInt("id");

        // The etime key fills endTime and stime fills startTime. Both stay strings, with no date
        // parsing here.
        mInfo.endTime = jsonObject.getString("etime");
        mInfo.startTime = jsonObject.getString("stime");

        mInfo.name = jsonObject.getString("name");



        // channel and program are optional and stay null when absent, so callers of getChannel and
        // getProgram must check for null.
        if (JsonUtils.has(jsonObject, "channel")) {
            mInfo.channel = Channel.fromJson(jsonObject.getJSONObject("channel"));
        }

        if (JsonUtils.has(jsonObject, "program")) {
            mInfo.program = Program.parse(jsonObject.getJSONObject("program"));
        }

        return mInfo;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final Channel getChannel() {
        return channel;
    }

    public final Program getProgram() {
        return program;
    }
}
