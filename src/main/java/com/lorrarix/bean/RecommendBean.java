/*
 * Base for recommendation entries. The JSON constructor reads the shared fields, and create picks
 * a subclass by the "type" string through reflection. Each subclass needs a constructor taking a
 * JSONObject, because create looks it up with getDeclaredConstructor(JSONObject.class). Subclasses
 * override getData to return their parsed payload, which is null here.
 */
package com.lorrarix.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBean implements Serializable {

	/**
	 * Picks the subclass named after the "type" field; falls back to a plain
	 * RecommendBean when no such class exists.
	 */
	public static RecommendBean create(JSONObject json) throws JSONException {
		RecommendBean rb = null;

		try {
			// For type "User" the class name becomes com.lorrarix.bean.UserRecommendBean. A
			// missing "type" key throws a JSONException, which the catch below rethrows.
			Class<?> clazz = Class.forName("com.lorrarix.bean." + json.getString("type")
					+ "RecommendBean");
			Constructor<?> ctor = clazz.getDeclaredConstructor(JSONObject.class);
			Object object = ctor.newInstance(json);

			rb = (RecommendBean) object;
		}
		catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			rb = new RecommendBean(json);
		}
		catch (JSONException ex) {
			throw ex;
		}
		catch (InvocationTargetException ex) {
			// An exception thrown inside a subclass constructor arrives wrapped; unwrapping it
			// keeps a JSON error reported as a JSONException rather than a RuntimeException.
			if (ex.getCause() instanceof JSONException) {
				throw (JSONException) ex.getCause();
			}
			throw new RuntimeException(ex);
		}
		catch (Exception ex) {
			// Any other failure, such as a class with no JSONObject constructor or a class that is
			// not a RecommendBean (the cast above), surfaces as an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}

		return rb;
	}

	public Object getData() {
		return null;
	}

	/**
	 * Leaves visible false and every other field at its default, unlike the JSON constructor.
	 */
	public RecommendBean() {
		super();
	}

	public RecommendBean(JSONObject json) throws JSONException {
		super();

		this.id = json.getInt("id");
		this.imageUrl = json.getString("image_url");
		this.title = json.getString("title");
		this.type = json.getString("type");
		this.intro = json.getString("intro");
		this.flag = json.getString("flag");

		if (!TextUtils.isEmpty(this.flag)) {
			// The bar is escaped because split takes a regex, where a bare | means alternation.
			// "a|b" gives [a, b], and trailing empty pieces are dropped, so "a|" gives [a]. The
			// list from Arrays.asList is fixed-size.
			String[] array = flag.split("\\|");
			flagList = Arrays.asList(array);
		} else {
			flagList = new ArrayList();
		}

		visible = true;
	}

	public final String getFlag() {
		return flag;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void hide() {
		this.visible = false;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final int getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getType() {
		return type;
	}

	public final String getIntro() {
		return intro;
	}

	public final List getFlagList() {
		return flagList;
	}

	private String intro;
	private String flag;

	private List flagList;

	private String imageUrl;

	private int id;

	private String title;

	private String type;

	private boolean visible;
}
