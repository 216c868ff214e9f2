/*
 * Turns one form field entry into a mutable holder. The current value sits at the top level, while
 * the field's description (name, type, key, option, rule, hint, comment) comes from a nested field
 * object. After parsing, callers can replace the value and attach raw bytes through the setters;
 * bytes are never read from JSON.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldInfo implements Serializable {

    private String value;

    private String name;

    private String type;

    private String fieldKey;

    private String option;

    private String rule;

    private String hint;

    private String comment;

    /**
     * Holds binary content attached later with setBytes; parse leaves it null.
     */
    private byte[] bytes;

    /**
     * value and every key inside field are optional, but the field object itself is required:
     * getJSONObject throws JSONException when it is missing or is not an object.
     */
    public static FieldInfo parse(JSONObject jsonObject) throws JSONException{
        FieldInfo mValue = new FieldInfo();
        if (JsonUtils.has(jsonObject, "value")) {
            mValue.value = jsonObject.getString("value");
        }

        JSONObject field = jsonObject.getJSONObject("field");

        if (JsonUtils.has(field, "name")) {
            mValue.name = field.getString("name");
        }

        if (JsonUtils.has(field, "type")) {
            mValue.type = field.getString("type");
        }

        if (JsonUtils.has(field, "field_key")) {
            mValue.fieldKey = field.getString("field_key");
        }

        if (JsonUtils.has(field, "option")) {
            mValue.option = field.getString("option");
        }

        if (JsonUtils.has(field, "rule")) {
            mValue.rule = field.getString("rule");
        }

        if (JsonUtils.has(field, "hint")) {
            mValue.hint = field.getString("hint");
        }

        if (JsonUtils.has(field, "comment")) {
            mValue.comment = field.getString("comment");
        }

        return mValue;
    }

    public final String getHint() {
        return hint;
    }

    /**
     * Overwrites the value read from JSON, so getValue returns whatever was set last.
     */
    public final void setValue(final String value) {
        this.value = value;
    }

    public final void setBytes(final byte[] bytes) {
        this.bytes = bytes;
    }

    public final String getRule() {
        return rule;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final String getValue() {
        return value;
    }

    public final String getName() {
        return name;
    }

    public final String getOption() {
        return option;
    }

    public final String getFieldKey() {
        return fieldKey;
    }

    public final String getType() {
        return type;
    }
}
