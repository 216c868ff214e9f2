package com.lorrarix.screenshot;

import android.widget.ImageView;

import java.util.List;
import java.util.Map;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

/**
 * An image request for a channel screenshot that keeps the ad name the server sends with it (header
 * x-screenshot-meta-adname, e.g. "pg", the one the callbacks test); given an ImageView, the loaded
 * bitmap is shown in it.
 */
public class AdMetaRequest extends ImageLoadCallback {
	private final ImageView target;
	private String adName;

	public AdMetaRequest(String url) {
		this(url, null);
	}

	public AdMetaRequest(String url, ImageView target) {
		super(url);
		this.target = target;
	}

	public String getAdName() {
		return adName;
	}

	@Override
	public void onHeaders(Map<String, List<String>> headers) {
		// HTTP header names are case-insensitive, hence equalsIgnoreCase. A null key does not
		// match. If several entries match, the last one's first value wins.
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			if ("x-screenshot-meta-adname".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty())
				adName = header.getValue().get(0);
		}
	}

	@Override
	public void onSuccess(Object result) {
		// Without a target, or for any other result type, the base class handles the result.
		if (target != null && result instanceof ImageResult2) {
			target.setImageBitmap(((ImageResult2) result).getBitmap());
			return;
		}
		super.onSuccess(result);
	}
}
