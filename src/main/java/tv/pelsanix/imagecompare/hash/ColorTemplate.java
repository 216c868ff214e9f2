package tv.pelsanix.imagecompare.hash;

import org.json.JSONObject;

import tv.pelsanix.imagecompare.core.Template;

final class ColorTemplate extends Template {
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
	// 指纹
	int signature = 0;

	private ColorTemplate() {
	}

	ColorTemplate(byte unused) {
		this();
	}

	/**
	 * Keys a to e are required. A missing one is printed and thrown, so ColorMatcher.load skips the
	 * record. f is optional and defaults to 0.
	 */
	ColorTemplate(JSONObject jo) {
		super(jo);
		try {
			height = jo.getInt("a");
			width = jo.getInt("b");
			pixelCount = jo.getInt("c");
			mask = jo.getString("d");
			colors = jo.getString("e");
			signature = jo.optInt("f");
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public final Template copy() {
		return cloneTemplate();
	}

	/**
	 * Only name, url and score carry over. Size, mask, colors, signature and templateId stay at
	 * defaults.
	 */
	public final ColorTemplate cloneTemplate() {
		ColorTemplate t = new ColorTemplate();
		t.name = name;
		t.url = url;
		t.score = score;
		return t;
	}

	@Override
	public final String toString() {
		return colors;
	}
}
