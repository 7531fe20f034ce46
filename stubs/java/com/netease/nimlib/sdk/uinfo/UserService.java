// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {

    /** null for an unknown account. */
    public NimUserInfo getUserInfo(String account) {
        return NimServer.accounts().get(account);
    }

    /** The known ones among accounts. */
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> users = new ArrayList<>();
        for (String account : accounts) {
            if (NimServer.accounts().containsKey(account)) {
                users.add(NimServer.accounts().get(account));
            }
        }
        return users;
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        if (NimServer.account == null) {
            return new InvocationFuture<>(NimServer.NOT_LOGGED_IN, null);
        }
        return new InvocationFuture<>(NimServer.OK, getUserInfoList(accounts));
    }
}
