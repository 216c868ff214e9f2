/*
 * Parses a store item with required scalar fields and an optional list of HTML fragments, each
 * tagged with a position. Three lookup methods scan that list for a position name and return the
 * first matching fragment, falling back to an empty string. getImageUrl and getRequiredCount are
 * second names for the logo URL and the price.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodItem implements Serializable {

    private String id;
    private String name;
    private String logoUrl;
    private String posterUrl;
    private int price;
    private String referenceValidUntil;
    private String type;
    private boolean available;

    /**
     * Raw list of HappyBeanHtml. It is null when the JSON had no htmls key, and an empty list when
     * the array was empty.
     */
    private List htmls;

    public static GoodItem parse(JSONObject jsonObject) throws JSONException {
        GoodItem mValue = new GoodItem();

        // Every scalar key here is required, so a missing one makes the whole parse throw
        // JSONException; the reference_vaild_until key fills referenceValidUntil.
        mValue.id = jsonObject.getString("id");
        mValue.name = jsonObject.getString("name");
        mValue.logoUrl = jsonObject.getString("logo_url");
        mValue.posterUrl = jsonObject.getString("poster_url");
        mValue.price = jsonObject.getInt("price");
        mValue.referenceValidUntil = jsonObject.getString("reference_vaild_until");
        mValue.type = jsonObject.getString("type");
        mValue.available = jsonObject.getBoolean("available");

        if (JsonUtils.has(jsonObject, "htmls")) {
            JSONArray jsonArray = jsonObject.getJSONArray("htmls");
            List<HappyBeanHtml> list = new ArrayList<HappyBeanHtml>();
            // Each array element must be a JSON object. The fragments keep the server's order,
            // which decides which one the getters return when positions repeat.
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(HappyBeanHtml.parse(jsonArray.getJSONObject(i)));
            }
            mValue.htmls = list;
        }

        return mValue;
    }

    /**
     * Compares positions ignoring case and stops at the first match, so with positions [Detail,
     * detail] the first fragment wins. With no htmls or no match it returns the empty string,
     * never null.
     */
    public final String getDetailHtml() {
        String html = "";
        List<HappyBeanHtml> list = htmls;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getPosition().equalsIgnoreCase("detail")) {
                html = list.get(i).getHtml();
                break;
            }
        }
        return html;
    }

    public final String getRedeemHtml() {
        String html = "";
        List<HappyBeanHtml> list = htmls;
        for (int i = 0; list != null && i < list.size(); i++) {
            // The redeem page is the fragment whose position is duihuan, matched the same way as
            // detail.
            if (list.get(i).getPosition().equalsIgnoreCase("duihuan")) {
                html = list.get(i).getHtml();
                break;
            }
        }
        return html;
    }

    public final String getExchangeHtml() {
        String html = "";
        List<HappyBeanHtml> list = htmls;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getPosition().equalsIgnoreCase("exchange")) {
                html = list.get(i).getHtml();
                break;
            }
        }
        return html;
    }

    public final boolean isAvailable() {
        return available;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getLogoUrl() {
        return logoUrl;
    }

    public final String getPosterUrl() {
        return posterUrl;
    }

    public final int getPrice() {
        return price;
    }

    public final String getType() {
        return type;
    }

	/**
	 * Returns the same value as getLogoUrl.
	 */
	public final String getImageUrl() {
		return logoUrl;
	}

	/**
	 * Returns the same value as getPrice.
	 */
	public final int getRequiredCount() {
		return price;
	}
}
