package tv.pelsanix.imagecompare.hash;

import org.json.JSONObject;

import tv.pelsanix.imagecompare.core.Template;

public final class HashTemplate extends Template {
    public String hash;
    public int height;
    public int width;

    public HashTemplate() {
    }

    /**
     * Reads width from "a", height from "b" and hash from "c". If one is missing, the exception is
     * printed and thrown, so TemplateHashMatcher.load skips the record.
     */
    protected HashTemplate(final JSONObject jsonObject) {
        super(jsonObject);
        try {
            this.width = jsonObject.getInt("a");
            this.height = jsonObject.getInt("b");
            this.hash = jsonObject.getString("c");
            this.templateId = jsonObject.optInt("z");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public final Template copy() {
        return this.copy2();
    }

    /**
     * Copies only the identity fields and the score; hash, width and height stay at their
     * defaults.
     */
    public final HashTemplate copy2() {
        final HashTemplate hashTemplate = new HashTemplate();
        hashTemplate.name = this.name;
        hashTemplate.url = this.url;
        hashTemplate.score = this.score;
        hashTemplate.templateId = this.templateId;
        return hashTemplate;
    }

    @Override
    public final String toString() {
        return this.hash;
    }
}
