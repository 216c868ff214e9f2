/*
 * Extends the recommendation base with a HybridPage payload from the nested data object. Without a
 * data key the payload is null, and getData returns it untyped, so callers must cast.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridPageRecommendBean extends RecommendBean implements Serializable {
    private com.lorrarix.bean.HybridPage data;

    public HybridPageRecommendBean(JSONObject jsonObject) throws JSONException{

        super(jsonObject);
        if (JsonUtils.has(jsonObject, "data")) {
            data = com.lorrarix.bean.HybridPage.parse(jsonObject.getJSONObject("data"));
        }
    }

    @Override
    public final Object getData() {
        return data;
    }

}
