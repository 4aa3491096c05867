/*
 * Single-method hook that returns a JSONObject of extra request header content.
 */
package com.telmeno.core.adcore.core;

import org.json.JSONObject;

/**
 * 接入方追加到请求头里的内容
 */
public interface IGetRequestHeaderHandler {

    JSONObject getRequestHeader();
}
