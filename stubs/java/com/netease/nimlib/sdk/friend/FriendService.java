// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
// The logged-in account's friends, requests, black and mute lists, kept by NimServer; each change
// reaches the matching FriendServiceObserve observers.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FriendService {

    public InvocationFuture<Void> addFriend(AddFriendData data) {
        int code = NimServer.check(data.getAccount());
        if (code == NimServer.OK) {
            if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
                makeFriends(data.getAccount());
            } else {
                // A verify request only joins the other account's request set. Unlike the SDK, no
                // system message is sent.
                NimServer.requests(data.getAccount()).add(NimServer.account);
            }
        }
        return result(code);
    }

    /** Answers the request that account left for the logged-in one. */
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        int code = NimServer.account == null ? NimServer.NOT_LOGGED_IN
                : NimServer.requests(NimServer.account).remove(account) ? NimServer.OK : NimServer.NOT_FOUND;
        if (code == NimServer.OK && agree) {
            makeFriends(account);
        }
        return result(code);
    }

    public InvocationFuture<Void> deleteFriend(String account) {
        int code = friendCode(account);
        if (code == NimServer.OK) {
            NimServer.friends(NimServer.account).remove(account);
            NimServer.friends(account).remove(NimServer.account);
            friendChanged(Collections.<Friend>emptyList(), Collections.singletonList(account));
        }
        return result(code);
    }

    public List<Friend> getFriends() {
        return new ArrayList<>(NimServer.friends(NimServer.account).values());
    }

    public Friend getFriendByAccount(String account) {
        return NimServer.friends(NimServer.account).get(account);
    }

    public boolean isMyFriend(String account) {
        return getFriendByAccount(account) != null;
    }

    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        int code = friendCode(account);
        if (code == NimServer.OK) {
            // Unlike the SDK, which changes only the given fields, the friend is rebuilt from
            // ALIAS alone, so a map without ALIAS clears the alias.
            Friend friend = new Friend(account, (String) fields.get(FriendFieldEnum.ALIAS));
            NimServer.friends(NimServer.account).put(account, friend);
            friendChanged(Collections.singletonList(friend), Collections.<String>emptyList());
        }
        return result(code);
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        int code = NimServer.check(account);
        if (code == NimServer.OK) {
            NimServer.blackList(NimServer.account).add(account);
            blackListChanged(Collections.singletonList(account), Collections.<String>emptyList());
        }
        return result(code);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        int code = NimServer.account == null ? NimServer.NOT_LOGGED_IN
                : NimServer.blackList(NimServer.account).remove(account) ? NimServer.OK : NimServer.NOT_FOUND;
        if (code == NimServer.OK) {
            blackListChanged(Collections.<String>emptyList(), Collections.singletonList(account));
        }
        return result(code);
    }

    public List<String> getBlackList() {
        return new ArrayList<>(NimServer.blackList(NimServer.account));
    }

    public boolean isInBlackList(String account) {
        return NimServer.blackList(NimServer.account).contains(account);
    }

    /** notify false mutes the account. */
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        int code = NimServer.check(account);
        if (code == NimServer.OK) {
            if (notify) {
                NimServer.muteList(NimServer.account).remove(account);
            } else {
                NimServer.muteList(NimServer.account).add(account);
            }
            NimServer.notify(observe().muteListChanged, new MuteListChangedNotify(account, !notify));
        }
        return result(code);
    }

    public boolean isNeedMessageNotify(String account) {
        return !NimServer.muteList(NimServer.account).contains(account);
    }

    public List<String> getMuteList() {
        return new ArrayList<>(NimServer.muteList(NimServer.account));
    }

    /** Friends both ways, as the server keeps them. */
    private void makeFriends(String account) {
        Friend friend = new Friend(account, null);
        NimServer.friends(NimServer.account).put(account, friend);
        NimServer.friends(account).put(NimServer.account, new Friend(NimServer.account, null));
        friendChanged(Collections.singletonList(friend), Collections.<String>emptyList());
    }

    private int friendCode(String account) {
        if (NimServer.account == null) {
            return NimServer.NOT_LOGGED_IN;
        }
        return isMyFriend(account) ? NimServer.OK : NimServer.NOT_FOUND;
    }

    private void friendChanged(List<Friend> addedOrUpdated, List<String> deleted) {
        NimServer.notify(observe().friendChanged, new FriendChangedNotify(addedOrUpdated, deleted));
    }

    private void blackListChanged(List<String> added, List<String> removed) {
        NimServer.notify(observe().blackListChanged, new BlackListChangedNotify(added, removed));
    }

    private static FriendServiceObserve observe() {
        return NIMClient.getService(FriendServiceObserve.class);
    }

    /**
     * The code is already fixed, so the callback runs inside setCallback before the call returns.
     * In the SDK it comes later, from the server.
     */
    private static InvocationFuture<Void> result(int code) {
        return new InvocationFuture<>(code, null);
    }
}
