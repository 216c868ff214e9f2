package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX.
 */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public String transaction;

		public WXMediaMessage message;

		/** 0 chat, 1 Moments */
		public int scene;
	}
}
