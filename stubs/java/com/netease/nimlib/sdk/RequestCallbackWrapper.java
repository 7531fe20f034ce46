// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {
    public abstract void onResult(int code, T result, Throwable exception);
}
