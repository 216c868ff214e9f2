/*
 * Runs the same mask-and-code template matching as ColorMatcher, but with a chroma cut of 20
 * instead of 50 between hue and gray codes and no signature check. The code count is taken from
 * the picture's string. load fills the templates. match returns a copy of the best-scoring
 * template with its score and the picture, or null when nothing scores above 0 or nothing was
 * loaded.
 */
package tv.pelsanix.imagecompare.hash;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.log.Logger;

public final class EdgeMatcher extends Matcher2 {
	private List templates;

	@Override
	public final void load(JSONArray ta) {
		templates = new ArrayList();
		for (int i = 0; i < ta.length(); ++i) {
			try {
				templates.add(new EdgeTemplate(ta.getJSONObject(i)));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final Template match(Picture picture) {
		if (templates == null)
			return null;

		float bestScore = 0;
		EdgeTemplate bestMatchedTemplate = null;
		float score = 0;
		int width, height;

		for (Object t : templates) {
			EdgeTemplate tp = (EdgeTemplate) t;
			EdgeTemplate pt = new EdgeTemplate((byte) 0);
			// 提供尺寸和编码值的模板
			EdgeTemplate src;

			Picture p = null;

			if (t == null) {
				// 创建 template
				src = new EdgeTemplate((byte) 0);
				width = picture.bitmap.getWidth();
				height = picture.bitmap.getHeight();
				src.pixelCount = 0;
				src.width = width;
				src.height = height;

				boolean[][] mark = new boolean[width][height];

				StringBuffer mask = new StringBuffer();
				int i = 0;
				int cur = 0;

				for (int y = 0; y < height; ++y) {
					for (int x = 0; x < width; ++x) {
						int rgb = picture.getPixel(x, y);
						// Pure white or fully transparent pixels are marked at once.
						if ((rgb & 0xffffff) == 0xffffff
								|| (rgb & 0xff000000) == 0) {
							// 如果是白色
							mark[x][y] = true;
						} else {
							// Integer luma whose weights sum to 256, so the shift divides by 256;
							// for example, (240,240,240) gives 240, which is above 230, so the
							// pixel is marked.
							int y1 = ((rgb >> 16) & 0xff) * 77
									+ ((rgb >> 8) & 0xff) * 151 + (rgb & 0xff)
									* 28;
							y1 = y1 >> 8;
							if (y1 > 230) {
								// 灰度转化公式；
								mark[x][y] = true;
							} else {
								mark[x][y] = false;
							}
						}
					}
				}

				for (int y = 0; y < height; ++y) {
					for (int x = 0; x < width; ++x) {
						cur = cur << 1;
						boolean b = mark[x][y];
						// A pixel gets a 1 bit only when it and its four direct neighbours are all
						// unmarked.
						b = b || (x < width - 1 && mark[x + 1][y])
								|| (x > 0 && mark[x - 1][y])
								|| (y < height - 1 && mark[x][y + 1])
								|| (y > 0 && mark[x][y - 1]);

						if (!b) {
							cur += 1;
							src.pixelCount++;
						}
						i++;
						if (i == 16) {
							mask.append(String.format("%04x", cur));
							cur = 0;
							i = 0;
						}
					}
				}

				mask.append(String.format("%04x", cur));

				src.mask = mask.toString();
				pt = src;
				p = picture;
			} else {
				src = tp;
				p = Picture.scale(picture, src.width, src.height);
			}
			String mask = src.mask;

			StringBuffer hColors = new StringBuffer();
			int offset = 0;

			int cur = 0;
			int i = 0;
			int m = 0;

			for (int y = 0; y < src.height; ++y) {
				for (int x = 0; x < src.width; ++x) {
					if (i == 0) {
						cur = Integer.parseInt(
								mask.substring(offset, offset + 4), 16);

						offset += 4;
						i = 16;
					}

					// Bits are read high bit first, and a 0 bit selects the pixel for sampling.
					m = 0x8000 & cur;
					cur <<= 1;
					--i;

					if (m == 0) {
						int color = p.getPixel(x, y);
						int r = (color >> 16) & 0xff;
						int g = (color >> 8) & 0xff;
						int b = color & 0xff;

						// 从RGB色彩合成HSB色彩的算法
						int max = Math.max(Math.max(r, g), b);
						int w = max - Math.min(Math.min(r, g), b);

						// Gray pixels give 242 to 245 from max/64 + 242, and the other pixels give
						// a hue code from 0 to 240.
						if (w < 20) {
							w = max / 64 + 242;
						} else {
							double h = Math.acos(((2 * r - g - b) / 2d)
									/ Math.sqrt((r - g) * (r - g)
											+ (r - b) * (g - b)));
							if (b > g) {
								h = 2.0 * Math.PI - h;
							}

							w = (int) (h / Math.PI * 120.0);
						}

						// decode XORs with the key, and compareHashes decodes both sides again, so
						// the raw picture codes come back there.
						w = decode(w);
						hColors.append(String.format("%02x", w));
					}
				}
			}

			pt.colors = hColors.toString();

			// Unlike ColorMatcher, every template is scored whatever its signature.
			score = compareHashes(pt, tp);

			Logger.log("**** " + tp.name + "," + tp.url + ", score : " + score + " | "
					+ picture.bitmap.getWidth() + ","
					+ picture.bitmap.getHeight());

			if (score > bestScore) {
				bestScore = score;
				bestMatchedTemplate = tp;
			}
		}

		if (bestMatchedTemplate == null)
			return null;

		EdgeTemplate r = bestMatchedTemplate.cloneTemplate();
		r.score = bestScore;
		r.image = picture;
		return r;
	}

	private float compareHashes(EdgeTemplate t1, EdgeTemplate t2) {
		String hash1 = t1.colors;
		String hash2 = t2.colors;

		float total = 0;

		// The length comes from the picture's codes, so the template string must be at least as
		// long.
		int len = hash1.length() / 2;
		int i = 0;
		while (i < len) {
			int c1 = Integer.parseInt(hash1.substring(i << 1, (i << 1) + 2), 16);
			int c2 = Integer.parseInt(hash2.substring(i << 1, (i << 1) + 2), 16);
			// 转换
			c1 = decode(c1);
			c2 = decode(c2);

			// off/4 is 50, so the threshold and scale match ColorMatcher: a gap of 10 adds 0.8.
			int off = 200;

			int diff = 0;
			if (c1 < 241 && c2 < 241) {
				diff = Math.abs(c1 - c2);
				diff = diff > 127 ? 240 - diff : diff;
			} else if (c1 > 241 && c2 > 241) {
				diff = 50 * Math.abs(c1 - c2) / 3;
			} else {
				diff = 51;
			}

			if (diff < off / 4) {
				total += (float) (off / 4 - diff) / (off / 4);
			}
			i++;
		}
		total = total / len * 100;

		return total;
	}
}
