// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthService {

    /** A wrong token or an unknown account ends in PWD_ERROR, logged out. */
    public void login(LoginInfo info) {
        AuthServiceObserver observer = NIMClient.getService(AuthServiceObserver.class);
        setStatus(StatusCode.LOGINING);
        NimServer.Account account = NimServer.accounts().get(info.getAccount());
        if (account == null || !account.token.equals(info.getToken())) {
            NimServer.account = null;
            setStatus(StatusCode.PWD_ERROR);
            return;
        }
        NimServer.account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        NimServer.notify(observer.loginSync, LoginSyncStatus.BEGIN_SYNC);
        NimServer.notify(observer.loginSync, LoginSyncStatus.SYNC_COMPLETED);
        if (!account.onlineClients.isEmpty()) {
            NimServer.notify(observer.otherClients, account.onlineClients);
        }
    }

    public void logout() {
        NimServer.account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode status) {
        NimServer.status = status;
        NimServer.notify(NIMClient.getService(AuthServiceObserver.class).onlineStatus, status);
    }
}
