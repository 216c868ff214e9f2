package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's BaseReq: common type of the requests sent to the WeChat client.
 */
public abstract class BaseReq {
}
