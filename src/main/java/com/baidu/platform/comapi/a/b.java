package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

/**
 * Forwards HTTP results to the listener, parsing successful responses first.
 */
class b extends HttpClient.ProtoResultCallback {

    final a.a_2 a_4;

    final a b;

    /**
     * Keeps the owner and the callback to forward to; the owner is what handles a successful
     * response body.
     */
    b(a owner, a.a_2 adaptee) {
        b = owner;
        a_4 = adaptee;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        a_4.a(error);
    }

    @Override
    public void onSuccess(String rspString) {
        // The raw body passes through the owner before a_4 gets it, while failures reach a_4
        // unchanged.
        a_4.a(a.access$5000(b, rspString));
    }
}
