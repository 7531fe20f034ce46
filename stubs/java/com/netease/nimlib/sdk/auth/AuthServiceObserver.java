// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    /**
     * Only this stub's login and logout fire these, synchronously, whereas the SDK also pushes
     * server-side changes.
     */
    final List<Observer<StatusCode>> onlineStatus = new ArrayList<>();
    final List<Observer<List<OnlineClient>>> otherClients = new ArrayList<>();
    final List<Observer<LoginSyncStatus>> loginSync = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimServer.observe(onlineStatus, observer, register);
    }

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        NimServer.observe(otherClients, observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        NimServer.observe(loginSync, observer, register);
    }
}
