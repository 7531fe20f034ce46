// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public boolean disableAwake;
    /** The root of the SDK's cache folders. */
    public String sdkStorageRootPath;
    public MixPushConfig mixPushConfig;
    public boolean preloadAttach;
}
