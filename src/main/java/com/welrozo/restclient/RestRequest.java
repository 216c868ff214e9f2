/*
 * Holds one HTTP call's method, URL, parameters, body parts, headers and authorizer, then sends it
 * and returns the parsed body. execute opens a fresh HttpTransport, moves query parameters out of
 * the URL into the parameter list, lets the authorizer sign the request, sends a GET or POST,
 * records the server clock skew and any cookies, maps error statuses to RESTException and closes
 * the transport in its finally block. Subclasses override parse to turn the body text into their
 * own result, and adjustedTime reads the skew recorded for a request class. The setters and add
 * methods are called before execute, which reads their values.
 */
package com.welrozo.restclient;

import android.content.Context;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.util.DateParseException;
import org.apache.commons.httpclient.util.DateUtil;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class RestRequest{
	private Authorizer authorizer;
	private String method, url;
	private HttpTransport transport;
	private Context context;
	private Map<String, Object> bodyParams;
	private Map<String, String> headers;
	private List<SortableParam> params;
	private static Map clockSkews = new HashMap(); // server clock skew per request class, never removed
	
	public RestRequest(Context context){this.context = context.getApplicationContext();}
	
	public Object execute(String url) throws RESTException{
		HttpResponse response=null;
		this.transport = new HttpTransport(this.context);
		// A null method means GET.
		if(this.method == null) this.method = "GET";

		/* assume the rest call is a post call if there are multiple 
		 * parts to the POST body */
		final String POST = "POST";
		// More than one body part forces POST even if another method was set; a GET with a single
		// part stays GET, and transport.get does not send the part.
		boolean hasMultiPartBody = (bodyParams != null) && (bodyParams.size() > 1);
		if(  !POST.equals(method) && hasMultiPartBody) this.method = POST;
		
		/* parse all the request parameters */
		Uri rawUri = Uri.parse(url);
		String query = rawUri.getQuery();

		if(query == null) this.url = url;
		else{
			List<SortableParam> tempParams = OAuth.parse_query(query);
			for(SortableParam param:tempParams) this.addParam(param);
			
			try {
				URI uri = new URI(rawUri.getScheme(), rawUri.getAuthority(), rawUri.getPath(), null, null);
				this.url = uri.toString();
			} catch (URISyntaxException e) {  }
		}
			
		/* add authorization headers */
		if(authorizer != null) authorizer.authorize(this);
		// The authorizer has already run on the bare URL and the full params list, so the params
		// or header it added go out with this call.
		try{
			if("GET".equals(method)){
				response = transport.get(this.url, this.params, this.headers);
			}else if(POST.equals(method)){
				// Non-empty bodyParams go out as multipart; otherwise params become the form body.
				if(bodyParams != null && bodyParams.size() > 0)
				 	 response = transport.post(url, this.params, this.bodyParams, this.headers);
				else response = transport.postForm(url, this.params, this.headers);
			}
			
			Log.i("RESTClient", "StatusLine : " + response.getStatusLine());
			Header[] headers = response.getAllHeaders();
			for(Header h:headers) Log.i("RESTClient", h.getName());
			
			/* extract date and remember skew */
			Header date = response.getFirstHeader("Date");
			try {
				Date d = DateUtil.parseDate(date.getValue());
				// Skew is local time minus the server Date, e.g. local 10:00:05 against server
				// 10:00:00 gives 5000 ms, stored under this request's runtime class name.
				long skew = System.currentTimeMillis() - d.getTime();
				clockSkews.put(this.getClass().getName(), skew);
			} catch (DateParseException e) { e.printStackTrace(); }
			
			/* manage cookies */
			if(response.getHeaders("Set-Cookie").length > 0){
				// Session cookies are dropped and each Set-Cookie value is stored for this URL;
				// CookieSyncManager.getInstance needs CookieSyncManager.createInstance to have run
				// earlier in the process.
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeSessionCookie();
				
				Header[] values = response.getHeaders("Set-Cookie");
				for(Header cookie:values)
					cookieManager.setCookie(this.url, cookie.getValue());
				
				CookieSyncManager.getInstance().sync();
			}
			
			/* transform the response into JSON or Exception */
			int statusCode = response.getStatusLine().getStatusCode();
			// 500 and 401 become RESTException -3 and -4; any other status falls through and its
			// body is parsed.
			if(statusCode == 500) 	  throw new RESTException(-3);
			else if(statusCode == 401)throw new RESTException(-4);
			
			HttpEntity entity = response.getEntity();
			final String SCHEME = "utf-8";
			
			String responseBody = null;
			Header encodingHeader = entity.getContentEncoding();
			
			// Gzip bodies are unzipped and read in full before decoding as UTF-8; other bodies go
			// through EntityUtils, where UTF-8 is used only if the entity names no charset.
			if(encodingHeader != null && encodingHeader.getValue() != null && encodingHeader.getValue().contains("gzip")){
				InputStream stream = AndroidHttpClient.getUngzippedContent(entity);
				byte[] chars=readAll(stream);
				responseBody=new String(chars, SCHEME);
			}else responseBody = EntityUtils.toString(entity, SCHEME);	 
			
			Log.i("RESTClient", "response body length " + responseBody.length());
			
			Header contentType = entity.getContentType();
			contentType.getElements()[0].getValue();

			return parse(responseBody);
		} catch (IOException e) { 
			e.printStackTrace();  
			throw new RESTException(-2); 
		}finally{transport.close(); transport=null;}
	}
	
	/**
	 * Returns local time minus the last skew recorded for key's class name, an estimate of the
	 * server clock; with no skew recorded it is the plain local time. key must be the request's
	 * runtime class, since execute stores skews under getClass().getName().
	 */
	public final static long adjustedTime(Class key){
		Long skew  = (Long)clockSkews.get(key.getName());
		long ctime = System.currentTimeMillis();
		
		return (skew != null)? ctime-skew: ctime;
	}
	
	/** 
	 * read data from the InputStream until it reaches the end of the stream
	 * @param inputStream InputStream
	 * @return the data as byte[] 
	 */
	private static byte[] readAll(InputStream inputStream)throws IOException{
		byte[] buf = new byte[1024*1];
		int    count;
		long   total=0;
		
		ByteArrayOutputStream chunk = new ByteArrayOutputStream();  
	
		// Copies in 1 KB chunks until read returns -1.
		while( (count = inputStream.read(buf)) != -1){
			chunk.write(buf, 0, count);
			total += count;
		}

		if(total >Integer.MAX_VALUE)
			throw new IOException("content too large: "+ (total/1024/1024) + " M" );
		else return chunk.toByteArray();
	}
	
	/** the HTTP method used for the request. Defaults to "GET" */
	public final void setMethod(String method){this.method = method;}
	
	/** parses the response body; by default returns it unchanged */
	public Object parse(String response) throws RESTException{ return response; }
	
	public final void setAuthorizer(Authorizer authorizer){ this.authorizer = authorizer;}
	
	/**
	 * The list is created on first use; a parameter equal in name and value to one already present
	 * is skipped, while the same name with another value is kept.
	 */
	public final void addParam(SortableParam parameter) {
		if(params == null)
			params = new ArrayList<SortableParam>();
		if(!params.contains(parameter))
			params.add(parameter);
	}
	
	/**
	 * add input parameters to the request. These are the parameters that are sent to the server using the request body
	 * @param key Name of the input parameter
	 * @param value Value of the input parameter
	 */
	public final void addBodyParam(String key, Object value) {
		// A repeated key replaces the earlier value.
		if(bodyParams == null) bodyParams = new HashMap<String, Object>();
		bodyParams.put(key, value);
	}
	
	public final void addIntParam(String name, int value){
		addParam(new SortableParam(name, "" + value));
	}
	
	public final void addStringParam(String name, String value){
		// Pairs with a null or empty name or value are skipped.
		if(TextUtils.isEmpty(name) || TextUtils.isEmpty(value)){}
		else addParam(new SortableParam(name, value));
	}

	/**
	 * Headers are keyed by name, so adding the same name again replaces its value.
	 */
	public final void addHeader(String name, String value) {
		if(headers == null) headers = new HashMap<String, String>();
		headers.put(name, value);
	}

	public final String getUrl() {return url;}
	public final String getMethod() {return method;}
	public final List<SortableParam> getParams() {return params;}
	public final Authorizer getAuthorizer() {return authorizer;}
}
