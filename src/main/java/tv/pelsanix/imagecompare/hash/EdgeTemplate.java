/*
 * Holds one edge template: its size, its mask, its encoded codes and a count of mask pixels, read
 * from the JSON keys a to e. Key z replaces the id that the base read from "id", and becomes 0
 * when absent, since optInt defaults to 0.
 */
package tv.pelsanix.imagecompare.hash;

import org.json.JSONObject;

import tv.pelsanix.imagecompare.core.Template;

final class EdgeTemplate extends Template {
	// 包含的非色点数目
	int pixelCount;

	// hash 值
	String colors;
	// 编码值
	String mask;
	// 宽度
	int width;
	// 高度
	int height;

	private EdgeTemplate() {
	}

	EdgeTemplate(byte unused) {
		this();
	}

	EdgeTemplate(JSONObject jo) {
		super(jo);
		try {
			height = jo.getInt("a");
			width = jo.getInt("b");
			pixelCount = jo.getInt("c");
			mask = jo.getString("d");
			colors = jo.getString("e");
			templateId = jo.optInt("z");
		} catch (Exception e) {
			e.printStackTrace();
			// An incomplete record is not kept; EdgeMatcher.load skips it.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public final Template copy() {
		return cloneTemplate();
	}

	/**
	 * Copies only name, url, score and id; size, mask and codes stay at their defaults, so the
	 * copy serves as a result and not for matching.
	 */
	public final EdgeTemplate cloneTemplate() {
		EdgeTemplate t = new EdgeTemplate();
		t.name = name;
		t.url = url;
		t.score = score;
		t.templateId = templateId;
		return t;
	}

	@Override
	public final String toString() {
		return colors;
	}
}
