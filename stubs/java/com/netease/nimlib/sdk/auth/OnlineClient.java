// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.auth;

/** Another client on which the account is online, as the accounts file gives it. */
public class OnlineClient {
    private String os;
    private int clientType;
    private long loginTime;
    private String clientIp;
    private String customTag;

    public String getOs() {
        return os;
    }

    public int getClientType() {
        return clientType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getCustomTag() {
        return customTag;
    }
}
