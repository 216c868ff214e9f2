/*
 * Parses an invitation with its link, period, QR code URL and accepted count, plus optional tokens
 * and share text. getLotteryIds returns the same list as getTokens, and getLink the same string as
 * getUrl.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Invitation implements Serializable {
    /**
     * Raw list of strings. It stays null both when tokens is absent and when it is an empty array,
     * so callers never see an empty list.
     */
    private List tokens;
    private String url;
    private String end;
    private String start;
    private String qrCodeUrl;
    private int acceptedCount;
    private String shareContent;

    public static Invitation parse(JSONObject jsonObject) throws JSONException {
        Invitation mInvitation = new Invitation();
        // url, start, end, qr_code_url and accepted_count are required and throw JSONException
        // when absent; tokens and share_content are optional.
        mInvitation.url = jsonObject.getString("url");
        mInvitation.start = jsonObject.getString("start");
        mInvitation.end = jsonObject.getString("end");
        mInvitation.qrCodeUrl = jsonObject.getString("qr_code_url");
        mInvitation.acceptedCount = jsonObject.getInt("accepted_count");

        if (JsonUtils.has(jsonObject, "tokens")) {
            List list = new ArrayList();
            JSONArray jsonArray = jsonObject.getJSONArray("tokens");
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            // An empty array is dropped here: with tokens [] the list built above is discarded and
            // tokens remains null.
            if (jsonArray.length() > 0) {
                mInvitation.tokens = list;
            }
        }
        if (JsonUtils.has(jsonObject, "share_content")) {
            mInvitation.shareContent = jsonObject.getString("share_content");
        }
        return mInvitation;
    }

    public final List getTokens() {
        return tokens;
    }

    public final String getUrl() {
        return url;
    }

    public final String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public final int getAcceptedCount() {
        return acceptedCount;
    }

	public final List getLotteryIds() {
		return tokens;
	}

	public final String getLink() {
		return url;
	}

	public final String getShareContent() {
		return shareContent;
	}
}
