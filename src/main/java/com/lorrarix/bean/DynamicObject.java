/*
 * Builds a serializable record from a JSON object, copying only the keys that are present, so any
 * field it holds may be null or zero. parse is the only way the fields get filled, and callers can
 * read back only the id and the badge count.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicObject implements Serializable {

    /**
     * 动态类型id
     */
    private String id;

    /**
     *创建时间
     */
    private String created;

    /**
     * 名称
     */
    private String name;

    /**
     * 模板名称
     */
    private String template;

    private String badgeIcon;

    private int badgeNumber;

    /**
     * Each key is checked with JsonUtils.has before it is read, so a missing key leaves the field
     * at its default instead of throwing. A badge-number that is present but cannot be read as an
     * int still makes getInt throw JSONException.
     */
    public static DynamicObject parse(JSONObject jsonObject) throws JSONException {

        DynamicObject mDynamicObject = new DynamicObject();

        if (JsonUtils.has(jsonObject, "created")) {
            mDynamicObject.created = jsonObject.getString("created");
        }

        if (JsonUtils.has(jsonObject, "id")) {
            mDynamicObject.id = jsonObject.getString("id");
        }

        if (JsonUtils.has(jsonObject, "name")) {
            mDynamicObject.name = jsonObject.getString("name");
        }

        if (JsonUtils.has(jsonObject, "template")) {
            mDynamicObject.template = jsonObject.getString("template");
        }

        if (JsonUtils.has(jsonObject, "badge-icon")) {
            mDynamicObject.badgeIcon = jsonObject.getString("badge-icon");
        }

        if (JsonUtils.has(jsonObject, "badge-number")) {
            // When badge-number is absent the count stays 0, so a caller cannot tell zero apart
            // from missing.
            mDynamicObject.badgeNumber = jsonObject.getInt("badge-number");
        }

        return mDynamicObject;
    }


    public final String getId() {
        return id;
    }

    public final int getBadgeNumber() {
        return badgeNumber;
    }
}
