/*
 * Sends GET and POST requests through one AndroidHttpClient created per instance and returns the
 * raw HttpResponse to the caller. Each method builds the request, asks for gzip responses, copies
 * the caller's headers, logs the URL and header names, then executes it; an IOException becomes a
 * RESTException with status -2. post picks the body: a multipart entity when binary data is given,
 * otherwise postForm sends the parameters as a form body. close is the only place the client is
 * released, so it is called once the transport is done.
 */
package com.welrozo.restclient;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.CoreProtocolPNames;

public final class HttpTransport {
	private AndroidHttpClient client;  private static String TAG="HttpTransport";
	
	
	public HttpTransport(Context context){
		client = AndroidHttpClient.newInstance(null, context);
		client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "SLLRESTClient Default User Agent");
	}
	
	public final HttpResponse get(String url, List<SortableParam> params, Map<String, String> headers) throws RESTException{
		/* build request uri */
		String paramString = OAuth.join_params(params, "&");
		if(!TextUtils.isEmpty(paramString))
			url = String.format("%s?%s", url, paramString);
		
		HttpGet  get = new HttpGet(url); Log.i(TAG, url);
		try{
			// Adds an Accept-Encoding gzip header, so the caller must unzip the body;
			// RestRequest.execute does this when Content-Encoding contains gzip.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(get);
			/* add headers to the request object */
			if(headers != null)
				for(Iterator<Entry<String, String>> iter = headers.entrySet().iterator(); iter.hasNext();){
					Entry<String, String> entry = iter.next();
					get.addHeader(entry.getKey(), entry.getValue());
				}
			
			// Only header names are logged, so header values such as the Authorization value stay
			// out of the log.
			for(Header h:get.getAllHeaders()) Log.i(TAG, h.getName());
			
			return client.execute(get);
		}catch(IOException e){ e.printStackTrace(); throw new RESTException(-2); }
	}
	
	/**
	 * Null or empty data falls back to postForm, so params then travel as a form body rather than
	 * as multipart parts.
	 */
	public final HttpResponse post(String url, List<SortableParam> params, Map<String, Object> data,  Map<String, String> headers) throws RESTException{
		if(data == null || data.size() == 0) return  postForm(url, params, headers);
		else{
			HttpPost post = new HttpPost(url); 	  Log.i(TAG, url);
			try{
				AndroidHttpClient.modifyRequestToAcceptGzipResponse(post);
				/* add headers to the request object */
				if(headers != null)
					for(Iterator<Entry<String, String>> iter = headers.entrySet().iterator(); iter.hasNext();){
						Entry<String, String> entry = iter.next();
						post.addHeader(entry.getKey(), entry.getValue());
					}
				for(Header h:post.getAllHeaders()) Log.i(TAG, h.getName());
				
				// Each param becomes a UTF-8 text part and each data entry a binary part, all
				// keyed by name in one multipart body.
				MultipartEntity multipartEntity = new MultipartEntity();
				
				/* add parameters to the entity */
				if(params != null) for(SortableParam param:params){
					StringBody stringBody = new StringBody(param.getValue(), Charset.forName("utf-8"));
					multipartEntity.addPart(new FormBodyPart(param.getName(), stringBody));
				}
				
				/* add form data to the entity */
				Iterator<Entry<String, Object>> formIter = data.entrySet().iterator();
				while(formIter.hasNext()){
					Entry<String, Object> entry = formIter.next();
					String key = entry.getKey();
					Object value = entry.getValue();
					
					ContentBody source;
					// Only File and byte[] values are accepted; a value of any other class throws
					// IllegalArgumentException, which is not wrapped in RESTException. Files are
					// sent as application/octet-stream under their own file name.
					if(value instanceof File){
						File file = (File)value;
						source = new FileBody(file, file.getName(), "application/octet-stream", null);
					}else if(value instanceof byte[]){
						byte[] bytes = (byte[])value;
						source = new ByteArrayBody(bytes, "unkown");
					}else throw new IllegalArgumentException("unsupported data type " + value.getClass().getName());
					
					multipartEntity.addPart(new FormBodyPart(key, source));
				}
				
				post.setEntity(multipartEntity);
				return client.execute(post);
			}catch(IOException e) {e.printStackTrace();	throw new RESTException(-2);}
	   }
	}
	
	
	/**
	 * Shuts down the client; RestRequest.execute calls this in its finally block after each
	 * request.
	 */
	public final void close(){client.close();}
	
	/**
	 * Sends params as a form body; with no params or an empty join the POST goes out with no
	 * entity.
	 */
	public final HttpResponse postForm(final String url, List<SortableParam> params, Map<String, String> headers) throws RESTException{
		   HttpPost post = new HttpPost(url);  Log.i(TAG, url);
		   try{
			   AndroidHttpClient.modifyRequestToAcceptGzipResponse(post);
			   /* add headers to the request object */
			   if(headers != null)
				   for(Iterator<Entry<String, String>> iter = headers.entrySet().iterator(); iter.hasNext();){
						Entry<String, String> entry = iter.next();
						post.addHeader(entry.getKey(), entry.getValue());
				   }
			   for(Header h:post.getAllHeaders()) Log.i(TAG, h.getName());
			   
			   String paramString = OAuth.join_params(params, "&");
			   if(!TextUtils.isEmpty(paramString)){
				   StringEntity stringEntity = new StringEntity(paramString);
				   // The content type is set on the entity itself, so it is what goes out as the
				   // request's Content-Type.
				   stringEntity.setContentType("application/x-www-form-urlencoded");
				   post.setEntity(stringEntity);
			   } Log.i(TAG, "form body length " + (paramString == null ? 0 : paramString.length()));
			
			   return client.execute(post);
		   }catch(IOException e){e.printStackTrace(); throw new RESTException(-2);}
	}
}
