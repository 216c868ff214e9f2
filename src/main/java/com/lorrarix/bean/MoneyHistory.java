/*
 * Parses money-change entries out of JSON lists and wraps them in a ListResult that holds items
 * and a hasMore flag. parseMoneyHistorys reads "money_historys" and always reports no further
 * pages. parseHistorys reads "historys" and takes hasMore from "has_more" when that key is
 * present. Both build each element through parse. parseProgramStart fills a separate title,
 * content and source group of fields. Because parse and parseProgramStart fill different fields,
 * the getters for the other group return null or 0.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoneyHistory {
	private int change;
	private String changeDate;
	private String comments;
	private String id;
	private MoneyType money;

	/**
	 * Returns null rather than an empty result when "money_historys" is missing, while an empty
	 * array gives an empty list. A JSONException from a malformed element is rethrown unchanged
	 * through sneakyThrow, so it reaches the caller even though this method declares no throws
	 * clause.
	 */
	public static ListResult parseMoneyHistorys(JSONObject jsonobject) {
		try {
			ListResult result = new ListResult();
			List list = new ArrayList();
			if (!JsonUtils.has(jsonobject, "money_historys")) {
				return null;
			}
			JSONArray historyarray = jsonobject
					.getJSONArray("money_historys");
			for (int i = 0; i < historyarray.length(); i++) {
				list.add(parse(historyarray.getJSONObject(i)));
			}
			result.items = list;
			result.hasMore = false;
			return result;
		} catch (JSONException e) {
			// JSONException 不在方法签名中声明，原样抛出
			throw sneakyThrow(e);
		}
	}

	public static ListResult parseHistorys(JSONObject jsonobject)
			throws JSONException {
		ListResult result = new ListResult();
		List list = new ArrayList();
		if (!JsonUtils.has(jsonobject, "historys")) {
			return null;
		}
		JSONArray hisorysarray = jsonobject.getJSONArray("historys");
		for (int i = 0; i < hisorysarray.length(); i++) {
			list.add(parse(hisorysarray.getJSONObject(i)));
		}
		result.items = list;
		if (jsonobject.has("has_more")) {
			result.hasMore = jsonobject.getBoolean("has_more");
		}
		return result;
	}

	/**
	 * "change", "comments" and "id" are required and throw JSONException when absent. changeDate
	 * and money stay null when their keys are missing.
	 */
	private static MoneyHistory parse(JSONObject jsonobject)
			throws JSONException {
		MoneyHistory bean = new MoneyHistory();
		bean.change = jsonobject.getInt("change");
		if (JsonUtils.has(jsonobject, "change_date")) {
			bean.changeDate = jsonobject.getString("change_date");
		}
		bean.comments = jsonobject.getString("comments");
		bean.id = jsonobject.getString("id");
		if (JsonUtils.has(jsonobject, "money")) {
			bean.money = MoneyType.fromJson(jsonobject.getJSONObject("money"));
		}
		return bean;
	}

	/**
	 * @return 日期
	 */
	public final String getChangeDate() {
		return changeDate;
	}

	public final int getChange() {
		return change;
	}

	/**
	 * @return 说明
	 */
	public final String getComments() {
		return comments;
	}

	/**
	 * @return 货币类型
	 */
	public final MoneyType getMoney() {
		return money;
	}

	/**
	 * The cast to the type variable T is unchecked and erased, so the original checked exception
	 * is thrown as is, without wrapping. The RuntimeException return type exists only so that
	 * callers can write "throw sneakyThrow(e)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

	private String title;
	private String content;
	private MoneyType source;

	/**
	 * Reads an entry of the programmes-starting list: title and content are required, source is
	 * optional.
	 */
	public static MoneyHistory parseProgramStart(JSONObject jsonobject)
			throws JSONException {
		MoneyHistory bean = new MoneyHistory();
		bean.title = jsonobject.getString("title");
		bean.content = jsonobject.getString("content");
		if (JsonUtils.has(jsonobject, "source")) {
			bean.source = MoneyType.fromJson(jsonobject.getJSONObject("source"));
		}
		return bean;
	}

	public final int getAmount() {
		return change;
	}

	public final String getCreated() {
		return changeDate;
	}

	public final String getDescription() {
		return comments;
	}

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public final MoneyType getSource() {
		return source;
	}
}
