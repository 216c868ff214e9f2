/*
 * Parses one HTML fragment of a store item from eight required string keys, and any absent one
 * throws JSONException. Only the html and the position can be read back, and GoodItem uses the
 * position to pick a fragment.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HappyBeanHtml implements Serializable {
    private String orderValue;
    private String created;
    private String position;
    private String html;

    private String id;
    private String commit;

    private String happyBeanStoreItemId;
    private String title;

    public static HappyBeanHtml parse(JSONObject jsonObject) throws JSONException {
        HappyBeanHtml mHappyBeanHtml = new HappyBeanHtml();
        mHappyBeanHtml.id = jsonObject.getString("id");
        mHappyBeanHtml.commit = jsonObject.getString("commit");
        mHappyBeanHtml.created = jsonObject.getString("created");
        mHappyBeanHtml.happyBeanStoreItemId = jsonObject.getString("happy_bean_store_item_id");
        mHappyBeanHtml.html = jsonObject.getString("html");
        mHappyBeanHtml.orderValue = jsonObject.getString("order_value");
        // GoodItem compares position, ignoring case, against detail, duihuan and exchange, so this
        // value decides which of its getters returns this fragment.
        mHappyBeanHtml.position = jsonObject.getString("position");
        mHappyBeanHtml.title = jsonObject.getString("title");

        return mHappyBeanHtml;
    }

    public final String getHtml() {
        return html;
    }

    public final String getPosition() {
        return position;
    }
}
