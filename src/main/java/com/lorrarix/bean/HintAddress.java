/*
 * Parses a contact record whose five string keys (address, email, name, phone, post_code) are all
 * required. Any missing key makes parse throw JSONException, so a partial address is never
 * returned. Each value is exposed unchanged through its own getter.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HintAddress implements Serializable {

    private String name;
    private String address;
    private String email;
    private String phone;
    private String postCode;

    public static HintAddress parse(JSONObject jsonObject) throws JSONException {
        HintAddress mValue = new HintAddress();

        mValue.address = jsonObject.getString("address");
        mValue.email = jsonObject.getString("email");
        mValue.name = jsonObject.getString("name");
        mValue.phone = jsonObject.getString("phone");
        mValue.postCode = jsonObject.getString("post_code");

        return mValue;
    }

    public final String getAddress() {
        return address;
    }

    public final String getEmail() {
        return email;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getPostCode() {
        return postCode;
    }
}
