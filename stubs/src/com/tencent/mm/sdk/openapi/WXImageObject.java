package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's WXImageObject.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imageUrl;
}
