// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
// Device push is a device service: this only keeps the flag.
package com.netease.nimlib.sdk.mixpush;

public class MixPushService {
    private boolean enabled;

    public void enable(boolean enable) {
        enabled = enable;
    }
}
