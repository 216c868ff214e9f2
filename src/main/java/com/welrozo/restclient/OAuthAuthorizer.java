/*
 * Signs requests with HMAC-SHA1 in the OAuth 1.0 style and attaches the result as query parameters
 * or as an Authorization header. authorize merges the request's own parameters with the oauth_*
 * fields, sorts them, builds a signature base from method, cut-down URL and joined parameters, and
 * signs it with the consumer secret and the stored access secret. The token and secret are read
 * from the OAuthStore on each call, so a store updated between requests is picked up without
 * rebuilding the authorizer. setConsumerKey and setConsumerSecret feed both the parameters and the
 * signing key, so they are set before authorize.
 */
package com.welrozo.restclient;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuthAuthorizer implements Authorizer{
	private SecureRandom random;
	private OAuthStore tokenProvider;
	private Authorizer.AuthInsertionType insertionType;
	private String consumerKey, consumerSecret;
	
	/** signs a string given and a key */
	private static String hmacSha1(String value, String key) {
	    String type = "HmacSHA1"; 
	    String result=null;
		try {
			Mac mac = Mac.getInstance(type);
			mac.init(new SecretKeySpec(key.getBytes(), type));
			byte[] bytes = mac.doFinal(value.getBytes());
			result = new String(Base64.encode(bytes, Base64.NO_WRAP));
	    } catch (Exception e) {  }
		return result;
	}
	

	public OAuthAuthorizer(OAuthStore tokenProvider){
		this.tokenProvider = tokenProvider;
		random = new SecureRandom();
		insertionType = AuthInsertionType.HEADER;
	}
	
	public final OAuthStore getTokenProvider() {
		return tokenProvider;
	}
	
    /**
     * Adds authentication information to the HttpRequest
     * @param request the request to authorize
     */
    @Override
    public final void authorize(RestRequest request){
    	 /* ========== Nonce and timestamp ========== */
    	 byte[] randomBytes = new byte[4];
    	 random.nextBytes(randomBytes);
    	 // Four random bytes become an eight-character upper-case hex nonce, e.g. bytes 0x0A,
    	 // 0xFF, 0x01, 0x10 give 0AFF0110.
    	 String nonce = String.format("%02X%02X%02X%02X", randomBytes[0], randomBytes[1], randomBytes[2], randomBytes[3]);
    	 // The timestamp is milliseconds since the epoch from the local clock.
    	 String timestamp = "" + System.currentTimeMillis();
    	
    	 /* ========== Create request parameters ========== */
    	 /* Add other parameters from request */
         List<SortableParam> paramList = request.getParams(); 
         // Copying into a new list keeps the sort below from reordering the request's own
         // parameter list.
         List<SortableParam> paramsNVP = new ArrayList<SortableParam>();
         if(paramList != null)  paramsNVP.addAll( paramList );
         
    	 paramsNVP.add(new SortableParam("oauth_version", "1.0"));
    	 paramsNVP.add(new SortableParam("oauth_consumer_key", consumerKey));
         paramsNVP.add(new SortableParam("oauth_signature_method", "HMAC-SHA1"));
         paramsNVP.add(new SortableParam("oauth_timestamp", timestamp));
         paramsNVP.add(new SortableParam("oauth_nonce", nonce));
         if(tokenProvider != null && tokenProvider.getAccessToken() != null)
        	 paramsNVP.add(new SortableParam("oauth_token", tokenProvider.getAccessToken()));
         // Sorts by name then value, as SortableParam.compareTo defines, so the joined string does
         // not depend on insertion order.
         Collections.sort(paramsNVP);

         /* ========== Generate Signature ========== */
         // The method of the request
         String method = request.getMethod();
         String paramString = OAuth.join_params(paramsNVP, "&");
         String url = request.getUrl();
         
         // trim to get the url(no in-line params)      
         url = url.toLowerCase();
         // An index of -1 maps to Integer.MAX_VALUE so min picks whichever of ? and # comes first;
         // with neither, trimTo stays MAX_VALUE and nothing is cut.
         int q = url.indexOf('?'), h = url.indexOf('#'), trimTo = Math.min((q==-1)?Integer.MAX_VALUE:q, (h==-1)?Integer.MAX_VALUE:h);
         if(trimTo < url.length()) url = url.substring(0, trimTo);
         
         // remove the port if explicitly supplied
         Uri uri = Uri.parse(url);
         if      (uri.getScheme().equals("http")  && uri.getPort() == 80)  url = url.replace(":80", "");
         else if (uri.getScheme().equals("https") && uri.getPort() == 443) url = url.replace(":443", "");
         
         StringBuffer base = new StringBuffer();
         base.append(method).append("&")
        	 .append(OAuth.url_encode(url)).append("&")
        	 .append(OAuth.url_encode(paramString));
         
         // base2 is the string that gets signed: method, encoded URL and encoded parameter string
         // joined by &.
         String base2 = String.format("%s&%s&%s", method, OAuth.url_encode(url), OAuth.url_encode(paramString));
         
         Log.i("OAuthAuthorizer", "Signature Base: " + method + " " + url);
         
         // now sign all the data
         String secret = OAuth.url_encode(consumerSecret) + "&";
         if(tokenProvider != null && tokenProvider.getAccessSecret() != null)
        	 secret += OAuth.url_encode(tokenProvider.getAccessSecret());

         String signature = hmacSha1(base2, secret);
         
         // QUERY mode adds the same oauth_* values plus the signature to the request's params
         // through addStringParam, which skips empty values.
         if(insertionType == AuthInsertionType.QUERY){
        	request.addStringParam("oauth_version", "1.0");
          	request.addStringParam("oauth_consumer_key", consumerKey);
          	if(tokenProvider != null && tokenProvider.getAccessToken() != null)
          		request.addStringParam("oauth_token", tokenProvider.getAccessToken());
          	
         	request.addStringParam("oauth_signature_method", "HMAC-SHA1");
         	request.addStringParam("oauth_signature", signature);
         	request.addStringParam("oauth_timestamp", timestamp);
         	request.addStringParam("oauth_nonce", nonce);
        } else if(insertionType == AuthInsertionType.HEADER){
          	// Add the oauth parameters in base 64 format and the signature
          	StringBuffer authorizationHeader = new StringBuffer("OAuth ");
          	authorizationHeader.append("oauth_version=\"1.0\"")
          					   .append(", oauth_consumer_key=\"" +  OAuth.url_encode(consumerKey)+ "\"");
          	
          	if(tokenProvider != null && tokenProvider.getAccessToken() != null)
          		authorizationHeader.append(", oauth_token=\""+ OAuth.url_encode(tokenProvider.getAccessToken()) + "\"");
          	authorizationHeader.append(", oauth_signature_method=\"HMAC-SHA1\"")
          					   .append(", oauth_signature=\"" + OAuth.url_encode(signature) + "\"")
          					   .append(", oauth_timestamp=\"" +  OAuth.url_encode(timestamp) + "\"")
          					   .append(", oauth_nonce=\""+   OAuth.url_encode(nonce)+ "\"");
          	
          	request.addHeader("Authorization", authorizationHeader.toString());
        }
    }
    
    public final void setConsumerKey(String consumerKey){this.consumerKey=consumerKey;}
    public final void setConsumerSecret(String consumerSecret){this.consumerSecret=consumerSecret;}
}
