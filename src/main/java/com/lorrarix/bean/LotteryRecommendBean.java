/*
 * Extends the recommendation base with a Lottery payload parsed from the nested data object. A
 * missing data key leaves the payload null, and a data object missing any key Lottery needs makes
 * the constructor throw.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryRecommendBean extends RecommendBean implements Serializable {
    private com.lorrarix.bean.Lottery data;

    public LotteryRecommendBean(JSONObject jsonObject) throws JSONException{

        super(jsonObject);
        if (JsonUtils.has(jsonObject, "data")) {
            data = com.lorrarix.bean.Lottery.parse(jsonObject.getJSONObject("data"));
        }
    }

    @Override
    public final Object getData() {
        return data;
    }

}
