/*
 * Base for matchable templates: it holds the id, name and url read from JSON, plus the picture and
 * score that a matcher sets on the copy it returns; subclasses supply copy(), which clone()
 * returns.
 */
package tv.pelsanix.imagecompare.core;

import org.json.JSONObject;

import tv.pelsanix.imagecompare.core.image.Picture;

public abstract class Template {
	/**
	 * template id
	 */
	public int templateId;

	public String name;

	public String url;

	/** the picture this template was matched on */
	public Picture image;

	/**
	 * matched score
	 */
	public float score;

	public Template() {
	}

	public Template(JSONObject jo) {
		name = jo.optString("name");
		url = jo.optString("url");
		templateId = jo.optInt("id");
	}

	public abstract Template copy();

	@Override
	public Object clone() {
		return copy();
	}
}
