/*
 * Holds a client release record parsed from JSON: description, sequence number, sign, status, url
 * and consumer client id.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientVersion implements Serializable {

	private String description;
	private int seq;
	private String sign;
	private String status;
	private String url;
	private int consumerClientId;

	public final String getDescription() {
		return description;
	}

	public final int getSeq() {
		return seq;
	}

	public final String getSign() {
		return sign;
	}

	public final String getStatus() {
		return status;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * All six keys are required. A missing key, or a seq or consumer_client_id that cannot be read
	 * as an int, throws JSONException. consumerClientId has no getter.
	 */
	public static ClientVersion fromJson(JSONObject json) throws JSONException {
		ClientVersion clientVersion = new ClientVersion();
		clientVersion.consumerClientId = json.getInt("consumer_client_id");
		clientVersion.description = json.getString("description");
		clientVersion.seq = json.getInt("seq");
		clientVersion.sign = json.getString("sign");
		clientVersion.status = json.getString("status");
		clientVersion.url = json.getString("url");
		return clientVersion;
	}

}
