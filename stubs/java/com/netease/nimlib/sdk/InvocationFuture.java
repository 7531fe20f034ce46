// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
// The server answers at once, so the callback gets the answer as soon as it is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallbackWrapper<T> callback) {
        callback.onResult(code, result, null);
    }
}
