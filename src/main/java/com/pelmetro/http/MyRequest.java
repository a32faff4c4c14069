package com.pelmetro.http;

import com.lidroid.xutils.http.RequestParams;

/**
 * A request for MyHttp: its URL and its body parameters.
 */
public class MyRequest {
    /**
     * A plain holder: nothing is checked or copied, so later changes to the params object show
     * through.
     */
    private String url;
    private RequestParams requestParams;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }
}
