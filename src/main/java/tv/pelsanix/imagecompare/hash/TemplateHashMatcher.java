/*
 * Matches a picture against hash templates read from JSON. For each template, the picture is
 * scaled to the template's size and turned into a hex string of per-pixel colour codes.
 * computeDistance scores that string against the stored hash. The highest-scoring template is
 * returned as a copy carrying the score and the picture. load must run first, or match returns
 * null.
 */
package tv.pelsanix.imagecompare.hash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.log.Logger;

/**
 * 模板图片比较器
 */
public final class TemplateHashMatcher extends Matcher2 {
    /**
     * Set by load; records that fail to parse are left out.
     */
    private List templates;

    /**
     * 计算两个模板哈希的相似度得分（百分制）
     */
    private float computeDistance(final HashTemplate first, final HashTemplate second) {
        final String hash1 = first.hash;
        final String hash2 = second.hash;
        // Each code is two hex digits. The count is taken from the first hash, so the second must
        // be at least as long. An empty first hash gives 0/0, which is NaN and never beats the
        // best score in match.
        final int size = hash1.length() / 2;
        float credits = 0.0f;
        for (int i = 0; i < size; ++i) {
            final int decode1 = decode(Integer.parseInt(hash1.substring(i << 1, (i << 1) + 2), 16));
            final int decode2 = decode(Integer.parseInt(hash2.substring(i << 1, (i << 1) + 2), 16));
            int gap;
            // Codes below 241 are compared on a 240-step circle, so 10 and 230 are 20 apart. Codes
            // above 241 count 10 per step of difference. A mixed pair gets 31, which earns no
            // credit.
            if (decode1 < 241 && decode2 < 241) {
                gap = Math.abs(decode1 - decode2);
                if (gap > 127) {
                    gap = 240 - gap;
                }
            } else if (decode1 > 241 && decode2 > 241) {
                gap = Math.abs(decode1 - decode2) * 30 / 3;
            } else {
                gap = 31;
            }
            // A gap under 10 earns a full credit, 10 to 29 a linear fraction, and 30 or more
            // nothing. Example: a gap of 20 gives 0.5.
            if (gap < 10) {
                ++credits;
            } else if (gap < 30) {
                credits += (30 - gap) / 20.0f;
            }
        }
        return credits / size * 100.0f;
    }

    @Override
    public final Template match(final Picture picture) {
        if (this.templates == null) {
            return null;
        }
        HashTemplate bestTemplate = null;
        float score = 0.0f;
        // The strict comparison below keeps the earlier template on ties. If every score is 0,
        // nothing is chosen and null is returned.
        final Iterator iterator = this.templates.iterator();
        while (iterator.hasNext()) {
            final HashTemplate template = (HashTemplate)iterator.next();
            HashTemplate hashTemplate = new HashTemplate();
            final HashTemplate source;
            if (template == null) {
                // 模板为空时使用默认尺寸
                hashTemplate = new HashTemplate();
                hashTemplate.height = 100;
                hashTemplate.width = 60;
                source = hashTemplate;
            } else {
                source = template;
            }
            final Picture scaled = Picture.scale(picture, source.height, source.width);
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < source.width; ++i) {
                for (int j = 0; j < source.height; ++j) {
                    final int pixel = scaled.getPixel(j, i);
                    final int red = (pixel >> 16 & 0xFF) + 0;
                    final int green = (pixel >> 8 & 0xFF) + 0;
                    final int blue = (pixel & 0xFF) + 0;
                    final int max = Math.max(Math.max(red, green), blue);
                    int degrees;
                    // 低饱和度的像素按亮度分级，其余按色相量化
                    if (max - Math.min(Math.min(red, green), blue) < 60) {
                        // This gives codes from 242 to 249.
                        degrees = max / 32 + 242;
                    } else {
                        // acos yields 0 to π, which is mirrored to 2π minus that value when blue
                        // exceeds green and then scaled so a full turn spans 0 to 239. A spread of
                        // 60 or more keeps the denominator above zero.
                        double acos = Math.acos((red * 2 - green - blue) / (Math.sqrt((red - green) * (red - green) + (red - blue) * (green - blue)) * 2.0));
                        if (blue > green) {
                            acos = 6.283185307179586 - acos;
                        }
                        degrees = (int)(acos / 3.141592653589793 * 120.0);
                    }
                    sb.append(String.format("%02x", new Object[] { decode(degrees) }));
                }
            }
            hashTemplate.hash = sb.toString();
            final float templateScore = this.computeDistance(hashTemplate, template);
            Logger.log("**** " + template.name + ", score : " + templateScore + "," + template.url);
            if (templateScore > score) {
                score = templateScore;
                bestTemplate = template;
            }
        }
        if (bestTemplate == null) {
            return null;
        }
        // copy2 carries name, url, score and templateId but not hash or size; score and image are
        // then set on the copy.
        final HashTemplate copy = bestTemplate.copy2();
        copy.score = score;
        copy.image = picture;
        return copy;
    }

    @Override
    public final void load(final JSONArray jsonArray) {
        this.templates = new ArrayList();
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                this.templates.add(new HashTemplate(jsonArray.getJSONObject(i)));
            }
            catch (Exception ex) {}
        }
    }
}
