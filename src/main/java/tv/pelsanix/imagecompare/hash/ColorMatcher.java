/*
 * Scores a picture against templates loaded from JSON by comparing one-byte colour codes taken at
 * pixels the mask selects. For each template, match scales the picture to the template size and
 * walks the template's mask. It turns each selected pixel into a hue or gray code passed through
 * decode. When the signatures agree, compareHashes rates those codes against the template's stored
 * ones. The best-scoring template comes back as a copy carrying the score and the picture, and
 * match returns null until load has run.
 */
package tv.pelsanix.imagecompare.hash;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.log.Logger;

public final class ColorMatcher extends Matcher2 {
	private List templates;

	/**
	 * Looks for a marked pixel in a window reaching two pixels on each side of (x,y), clamped to
	 * the image; the row loop stops before b.
	 */
	private static boolean hasNeighbor(boolean[][] mark, int x, int y, int w,
			int h) {
		int t = y - 2 < 0 ? 0 : y - 2;
		int b = y + 2 > h - 1 ? h - 1 : y + 2;
		int l = x - 2 < 0 ? 0 : x - 2;
		int r = x + 2 > w - 1 ? w - 1 : x + 2;

		for (int x1 = l; x1 <= r; ++x1) {
			for (int y1 = t; y1 < b; ++y1) {
				if (mark[x1][y1])
					return true;
			}
		}

		return false;
	}

	private float compareHashes(ColorTemplate t1, ColorTemplate t2) {
		String hash1 = t1.colors;
		String hash2 = t2.colors;

		float total = 0;

		// Each code takes two hex digits, so len counts the codes in the template's string.
		int len = hash2.length() / 2;
		int i = 0;
		while (i < len) {
			int c1 = Integer.parseInt(hash1.substring(i << 1, (i << 1) + 2), 16);
			int c2 = Integer.parseInt(hash2.substring(i << 1, (i << 1) + 2), 16);

			c1 = decode((byte) c1);
			c2 = decode((byte) c2);

			int diff = 0;
			// Codes below 241 are hues on a 240-step wheel, so the gap wraps: 10 against 230 gives
			// 220, which becomes 20 and adds 0.6. Codes above 241 are gray levels and their gap is
			// scaled up: 242 against 243 gives 16. Mixed pairs, or a code of exactly 241, get 51
			// and add nothing. The final average times 100 runs from 0 to 100.
			if (c1 < 241 && c2 < 241) {
				diff = Math.abs(c1 - c2);
				diff = diff > 127 ? 240 - diff : diff;
			} else if (c1 > 241 && c2 > 241) {
				diff = 50 * Math.abs(c1 - c2) / 3;
			} else {
				diff = 51;
			}

			if (diff < 50) {
				total += (float) (50 - diff) / 50f;
			}
			i++;
		}
		total = total / len * 100;

		return total;
	}

	/**
	 * 重建缩小的原图
	 */
	private static Picture decodeTemplate(Picture original, ColorTemplate t) {
		Picture p;
		// 缩放到与模板相同
		p = Picture.scale(original, t.width, t.height);

		String mask = t.mask;
		int offset = 0;
		int cur = 0;
		int i = 0;
		int m = 0;
		int x, y;

		for (y = 0; y < t.height; ++y) {
			for (x = 0; x < t.width; ++x) {
				if (i == 0) {
					cur = Integer.parseInt(mask.substring(offset, offset + 4),
							16);

					offset += 4;
					i = 16;
				}

				// Mask bits are read high bit first, 16 from every four hex digits; a 0 bit keeps
				// the pixel and a 1 bit blanks it.
				m = 0x8000 & cur;
				cur <<= 1;
				--i;

				if (m == 0) {
					// 颜色点变成白色
					p.setPixel(x, y, 0xffffff);
				}
			}
		}

		return p;
	}

	@Override
	public final Template match(Picture picture) {
		if (templates == null)
			return null;

		float bestScore = 0;
		ColorTemplate bestMatchedTemplate = null;
		float score = 0;
		int width, height;

		for (Object t : templates) {
			ColorTemplate tp = (ColorTemplate) t;
			ColorTemplate pt = new ColorTemplate((byte) 0);
			// 提供尺寸和编码值的模板
			ColorTemplate src;
			Picture p = null;

			if (t == null) {
				src = new ColorTemplate((byte) 0);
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
						// Takes the top (alpha) byte; the shift keeps the sign, so negative values
						// are lifted into 0..255.
						int g = rgb >> 24;
						if (g < 0)
							g += 256;

						if (g < 200) {
							mark[x][y] = true;
						} else {
							mark[x][y] = false;
						}
					}
				}

				for (int y = 0; y < height; ++y) {
					for (int x = 0; x < width; ++x) {
						// A 1 bit marks a pixel with no marked neighbour, and every full 16 bits
						// become four hex digits.
						cur = cur << 1;
						if (!hasNeighbor(mark, x, y, width, height)) {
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

				// A trailing group is always appended, so a pixel count that is a multiple of 16
				// ends with an extra "0000".
				mask.append(String.format("%04x", cur));

				src.mask = mask.toString();
				pt = src;
				p = picture;
			} else {
				src = tp;
				p = Picture.scale(picture, src.width, src.height);
			}

			pt.signature = p.signature;

			String mask = src.mask;

			StringBuffer hColors = new StringBuffer();
			int offset = 0;

			int cur = 0;
			int i = 0;
			int m = 0;
			int x, y;

			for (y = 0; y < src.height; ++y) {
				for (x = 0; x < src.width; ++x) {
					if (i == 0) {
						cur = Integer.parseInt(
								mask.substring(offset, offset + 4), 16);

						offset += 4;
						i = 16;
					}

					m = 0x8000 & cur;
					cur <<= 1;
					--i;

					if (m == 0) {
						int color = p.getPixel(x, y);
						int r = (color >> 16) & 0xff;
						int g = (color >> 8) & 0xff;
						int b = color & 0xff;

						// 从RGB色彩合成HSB色彩的算法
						int max = Math.max(Math.max(r,g),b);
						int w = max-Math.min(Math.min(r,g),b);

						// Low chroma counts as gray, and max/64 + 242 gives 242 to 245. Otherwise
						// the hue angle, mirrored when blue exceeds green, scales from 0..2π
						// radians to 0..240.
						if (  w<50) {
						    w = max/64 + 242;
						} else {
						    double h = Math.acos(((2*r-g-b)/2d)/Math.sqrt((r-g)*(r-g) + (r-b)*(g-b)));
						    if (b > g) {
						        h = 2.0* Math.PI - h;
						    }
						    
						    w = (int)(h / Math.PI * 120.0);
						}

						// The byte cast turns codes above 127 negative, decode lifts them back
						// only when a key is set, and a negative result is logged.
						w = decode((byte) w);
						if (w < 0) {
							Logger.log("w is " + w);
						}
						hColors.append(String.format("%02x", w));
					}
				}
			}

			pt.colors = hColors.toString();
			pt.signature = picture.signature;

			// 生成的文件名未被使用
			String nameStr = System.currentTimeMillis() + ".png";

			// Differing signatures score 0 outright.
			if (pt.signature != tp.signature) {
				score = 0;
			} else {
				score = compareHashes(pt, tp);
			}

			Logger.log("**** " + tp.name + "," + tp.url + ", score : " + score);

			if (score > bestScore) {
				bestScore = score;
				bestMatchedTemplate = tp;
			}
		}

		if (bestMatchedTemplate == null)
			return null;

		ColorTemplate r = bestMatchedTemplate.cloneTemplate();
		r.score = bestScore;
		r.image = picture;

		return r;
	}

	@Override
	public final void load(JSONArray ta) {
		// Each call replaces the previous list, and records whose constructor throws are skipped
		// silently.
		templates = new ArrayList();
		for (int i = 0; i < ta.length(); ++i) {
			try {
				templates.add(new ColorTemplate(ta.getJSONObject(i)));
			} catch (Exception e) {
			}
		}
	}
}
