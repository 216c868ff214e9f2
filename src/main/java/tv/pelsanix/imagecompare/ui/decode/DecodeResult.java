/*
 * Value object for one recognition hit: template id, name, extra text, score and a source code.
 * The decode handlers fill it in and post it to the capture screen's handler.
 */
package tv.pelsanix.imagecompare.ui.decode;

import java.io.Serializable;

import tv.pelsanix.imagecompare.core.Template;

public final class DecodeResult implements Serializable, Cloneable {

    /** 识别到的目标模板ID */
    public int id;
    /** 识别到的目标模板名 */
    public String name;
    /** 拓展信息 */
    public String extra;
    /** 匹配分数(百分比) */
    public float score;
    /** 识别结果来源 */
    public int source;

    /** 匹配到的模板 */
    private Template rawResult;

    @Override
    public final Object clone() {
        // Built field by field rather than through super.clone(). rawResult is copied as a
        // reference, so both objects share one Template.
        final DecodeResult obj = new DecodeResult();
        obj.id = this.id;
        obj.name = this.name;
        obj.rawResult = this.rawResult;
        obj.score = this.score;
        obj.extra = this.extra;
        obj.source = this.source;
        return obj;
    }

    @Override
    public final String toString() {
        // Only id, name and score are printed.
        final StringBuilder sb = new StringBuilder();
        sb.append("id: ").append(id).append(", ");
        sb.append("name:").append(name).append(", ");
        sb.append("score:").append(score);
        return sb.toString();
    }
}
