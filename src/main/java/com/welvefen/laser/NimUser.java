package com.welvefen.laser;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * A NIM user as Gson writes it to Dart: account, name, avatar and, for a friend, the alias.
 */
public class NimUser {
    private String account;
    private String name;
    private String avatar;
    private String alias;

    public NimUser(NimUserInfo userInfo) {
        this.account = userInfo.getAccount();
        this.name = userInfo.getName();
        this.avatar = userInfo.getAvatar();
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
