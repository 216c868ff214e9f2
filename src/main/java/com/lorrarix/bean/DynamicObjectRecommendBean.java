/*
 * Extends the recommendation base with a payload parsed as a DynamicObject from the nested data
 * object, and exposes it through the untyped getData.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicObjectRecommendBean extends RecommendBean {

    private com.lorrarix.bean.DynamicObject data;

    public DynamicObjectRecommendBean(JSONObject jsonObject) throws JSONException{

        // The base constructor reads the same JSON first. Without a data key the payload stays
        // null.
        super(jsonObject);
        if (JsonUtils.has(jsonObject, "data")) {
            data = com.lorrarix.bean.DynamicObject.parse(jsonObject.getJSONObject("data"));
        }

    }

    @Override
    public final Object getData() {
        return data;
    }

}
