// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

import java.util.ArrayList;
import java.util.List;

public class FriendServiceObserve {
    /**
     * Only FriendService calls in this process fire these, synchronously, whereas the SDK also
     * reports changes made on other devices.
     */
    final List<Observer<FriendChangedNotify>> friendChanged = new ArrayList<>();
    final List<Observer<BlackListChangedNotify>> blackListChanged = new ArrayList<>();
    final List<Observer<MuteListChangedNotify>> muteListChanged = new ArrayList<>();

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        NimServer.observe(friendChanged, observer, register);
    }

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        NimServer.observe(blackListChanged, observer, register);
    }

    public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
        NimServer.observe(muteListChanged, observer, register);
    }
}
