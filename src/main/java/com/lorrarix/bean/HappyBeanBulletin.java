/*
 * Parses a bulletin with six required string keys, and any absent one makes parse throw
 * JSONException. Only the title and html can be read afterwards; the id, creation time and start
 * and end times stay inside the object.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HappyBeanBulletin implements Serializable {

    private String title;

    private String html;

    private String id;

    private String created;

    private String endTime;

    private String startTime;

    public static HappyBeanBulletin parse(JSONObject jsonObject) throws JSONException {
        HappyBeanBulletin mValue = new HappyBeanBulletin();

        mValue.id = jsonObject.getString("id");
        mValue.created = jsonObject.getString("created");
        mValue.startTime = jsonObject.getString("start_time");
        mValue.title = jsonObject.getString("title");
        mValue.endTime = jsonObject.getString("end_time");
        mValue.html = jsonObject.getString("html");

        return mValue;
    }

    public final String getTitle() {
        return title;
    }

    public final String getHtml() {
        return html;
    }
}
