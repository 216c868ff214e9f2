/*
 * Parses a page with id, name and html from JSON, all three required; only the html has a getter.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientPage implements Serializable {

	private String id;
	private String name;
	private String html;

	public final String getHtml() {
		return html;
	}

	public static ClientPage fromJson(JSONObject json) throws JSONException {
		ClientPage clientPage = new ClientPage();
		clientPage.id = json.getString("id");
		clientPage.html = json.getString("html");
		clientPage.name = json.getString("name");
		return clientPage;
	}

}
