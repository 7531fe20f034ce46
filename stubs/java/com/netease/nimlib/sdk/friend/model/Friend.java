// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.friend.model;

import java.util.HashMap;
import java.util.Map;

public class Friend {
    private final String account;
    private final String alias;

    public Friend(String account, String alias) {
        this.account = account;
        this.alias = alias;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, Object> getExtension() {
        return new HashMap<>();
    }

    public String getServerExtension() {
        return null;
    }
}
