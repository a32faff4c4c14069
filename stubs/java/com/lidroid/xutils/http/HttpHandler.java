// Stand-in for xUtils 2 (com.lidroid.xutils): what HttpUtils.send returns (no caller uses it).
package com.lidroid.xutils.http;

/**
 * This is empty, unlike the xUtils handler, which can cancel the request.
 */
public class HttpHandler<T> {
}
