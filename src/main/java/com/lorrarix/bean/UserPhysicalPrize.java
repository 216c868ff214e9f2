/*
 * Holds delivery details for a physical prize as strings: recipient name, address, post code,
 * phone, email, and the apply and delivery dates. Those seven keys are required, so any missing
 * one makes parse throw a JSONException. "user_prize_id" is optional and stays null without it.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPhysicalPrize implements Serializable {

    public static UserPhysicalPrize parse(JSONObject json) throws JSONException {
	
	UserPhysicalPrize userPrize = new UserPhysicalPrize();
	
	userPrize.address = json.getString("address");
	userPrize.applyDate = json.getString("apply_date");
	userPrize.deliverDate = json.getString("deliver_date");
	userPrize.email = json.getString("email");
	userPrize.name = json.getString("name");
	userPrize.phone = json.getString("phone");
	userPrize.postCode = json.getString("post_code");
	
	// Tested with JSONObject.has directly, so the key counts as present even when its value is
	// JSON null.
	if(json.has("user_prize_id")) {
	    userPrize.userPrizeId = json.getString("user_prize_id");
	}
	
	return userPrize;
	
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
 
    private String address;
    private String applyDate;
    private String deliverDate;
    private String email;
    private String name;
    private String phone;
    private String postCode;
    private String userPrizeId;
    
    
}
