/*
 * Parses a prize from five required strings (id, name, picture_url, type and html) and throws
 * JSONException if any of them is missing.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Prize implements Serializable {

    private String id;
    private String type;

    private String pictureUrl;

    private String name;

    private String html;

    public static Prize parse(JSONObject jsonObject) throws JSONException {
        Prize mValue = new Prize();

        mValue.id = jsonObject.getString("id");

        mValue.name=  jsonObject.getString("name");

        mValue.pictureUrl = jsonObject.getString("picture_url");

        mValue.type = jsonObject.getString("type");

        mValue.html = jsonObject.getString("html");

        return mValue;
    }

        public final String getType() {
            return type;
        }

    /**
     * The value read from the id key is exposed as getPrizeId; this class has no getId.
     */
    public final String getPrizeId() {
        return id;
    }

    public final String getHtml() {
        return html;
    }

    public final String getPictureUrl() {
        return pictureUrl;
    }

    public final String getName() {
        return name;
    }
}
