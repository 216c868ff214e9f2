/*
 * Parses a VIP profile record: user id, real name, cell phone number, creation time, age, gender
 * and birthday, all kept as strings. Every key is optional, so a missing key never causes a
 * JSONException, and an empty object gives a VIPProfile whose fields are all null.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPProfile implements Serializable{
	
	public static VIPProfile parse(JSONObject json) throws JSONException {
	    
	    VIPProfile profile = new VIPProfile();
	    
	    // Each key is tested and read on its own, so a partial object fills just the fields it
	    // names.
	    if(JsonUtils.has(json, "user_id")) {
		profile.userId = json.getString("user_id");
	    }
	    
	    if(JsonUtils.has(json, "realname")) {
		profile.realname = json.getString("realname");
	    }
	    
	    if(JsonUtils.has(json, "cell_phone_number")) {
		profile.cellPhoneNumber = json.getString("cell_phone_number");
	    }
	    
	    if(JsonUtils.has(json, "created")) {
		profile.created = json.getString("created");
	    }
	    
	    if(JsonUtils.has(json, "age")) {
		// Age is read with getString like the other fields, so it is held as text, not as a
		// number.
		profile.age = json.getString("age");
	    }
	    
	    if(JsonUtils.has(json, "gender")) {
		profile.gender = json.getString("gender");
	    }
	    
	    if(JsonUtils.has(json, "birthday")) {
		profile.birthday = json.getString("birthday");
	    }
	    
	    return profile;
	    
	    
	}
	

	public final String getBirthday() {
		return birthday;
	}
	

	public final String getGender() {
		return gender;
	}


	public final String getRealname() {
		return realname;
	}

	public final String getCellPhoneNumber() {
	    return cellPhoneNumber;
	}
	
	
	private String userId;
	private String realname;
	private String cellPhoneNumber;
	private String created;
	private String age;
	private String birthday;
	private String gender;

}
