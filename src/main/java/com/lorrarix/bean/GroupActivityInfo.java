/*
 * Builds a group activity from a wrapper object. The base activity comes from the nested activity
 * object, while the optional link and member list sit beside it, with each member parsed as its
 * own ActivityBean.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupActivityInfo extends ActivityBean {

    /**
     * Null when the JSON has no members key; otherwise a raw list of ActivityBean.
     */
    private List members;

    public GroupActivityInfo() {

    }

    public GroupActivityInfo(JSONObject jsonObject) throws JSONException {
        // The nested activity object is required and is read before anything else, so if it is
        // absent the constructor throws before link or members are touched.
        super(jsonObject.getJSONObject("activity"));

        if (JsonUtils.has(jsonObject, "link")) {
            this.link = jsonObject.getString("link");
        }
        if (JsonUtils.has(jsonObject, "members")) {
            members = new ArrayList();

            JSONArray jsonArray = jsonObject.getJSONArray("members");

            for (int i = 0; i < jsonArray.length(); i++) {
                members.add(new ActivityBean(jsonArray.getJSONObject(i)));
            }
        }

    }

    public static GroupActivityInfo parse(JSONObject jsonObject) throws JSONException {

        return new GroupActivityInfo(jsonObject);
    }

    public final List getMembers() {
        return members;
    }

	private String link;

	public final String getLink() {
		return link;
	}
}
