package com.lorrarix.api;

import android.content.Context;

import com.lorrarix.bean.CaptureImageReference;
import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Client of a channel's screenshot server (the channel's capture_url): the latest screenshots of a channel, as
 * CaptureImageReference items, from GET {captureUrl}/v1/screenshot/channel/{id}.
 */
public class ScreenshotClient extends RestRequest {
	private final Context context;
	private final String captureUrl;

	public ScreenshotClient(Context context, String captureUrl) {
		super(context);
		// Stores the application context so the client does not hold an activity.
		this.context = context.getApplicationContext();
		this.captureUrl = captureUrl;
	}

	/**
	 * Fails with RESTException(-5) if the response is not a JSON array or an element is not an
	 * object. An empty array gives an empty list.
	 */
	public List getChannelScreenshots(int channelId) throws RESTException {
		// Each call runs on a new client built from the same context and capture URL.
		Object value = new ScreenshotClient(context, captureUrl)
				.execute(UrlAuthorizer.signUrl(captureUrl + "/v1/screenshot/channel/" + channelId));
		if (!(value instanceof JSONArray)) throw new RESTException(-5);
		JSONArray array = (JSONArray) value;
		List list = new ArrayList();
		try {
			for (int i = 0; i < array.length(); i++) list.add(CaptureImageReference.fromJson(array.getJSONObject(i)));
		} catch (JSONException e) {
			throw new RESTException(-5);
		}
		return list;
	}

	public List parse(int channelId) throws RESTException {
		return getChannelScreenshots(channelId);
	}

	/** a JSON array of screenshots, or the server's error body as a RESTException */
	@Override
	public Object parse(String body) throws RESTException {
		try {
			Object value = new JSONTokener(body).nextValue();
			if (value instanceof JSONObject && JsonUtils.has((JSONObject) value, "error_code"))
				throw new RESTException(((JSONObject) value).getInt("error_code"));
			return value;
		} catch (JSONException e) {
			throw new RESTException(-5);
		}
	}
}
