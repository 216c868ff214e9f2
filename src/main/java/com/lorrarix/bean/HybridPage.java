/*
 * Parses a page reference from the required id, url and created strings. A missing key throws
 * JSONException, and only the url can be read back.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridPage implements Serializable {

    private String id;
    private String url;
    private String created;

    public static HybridPage parse(JSONObject jsonObject) throws JSONException {
        HybridPage mValue = new HybridPage();
        mValue.id = jsonObject.getString("id");
        mValue.url = jsonObject.getString("url");
        mValue.created = jsonObject.getString("created");

        return mValue;
    }

    public final String getUrl() {
        return url;
    }
}
