// Stand-in for NetEase's IM servers and the SDK's session with them: a small in-process server.
// Its accounts come from the file named by the system property nim.accounts, by default
// stubs/nim-accounts.json; friends, requests, black and mute lists are kept for the process.
package com.netease.nimlib.sdk;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NimServer {
    public static final int OK = 200;
    public static final int NOT_LOGGED_IN = 403;
    public static final int NOT_FOUND = 404;

    public static SDKOptions options;
    public static StatusCode status = StatusCode.UNLOGIN;
    /** The logged-in account, null while logged out. */
    public static String account;

    private static Map<String, Account> accounts;
    private static final Map<String, Map<String, Friend>> friends = new HashMap<>();
    private static final Map<String, Set<String>> requests = new HashMap<>();
    private static final Map<String, Set<String>> blackLists = new HashMap<>();
    private static final Map<String, Set<String>> muteLists = new HashMap<>();

    public static class Account extends NimUserInfo {
        public String token;
        public List<OnlineClient> onlineClients = new ArrayList<>();
    }

    public static synchronized Map<String, Account> accounts() {
        if (accounts == null) {
            String path = System.getProperty("nim.accounts", "stubs/nim-accounts.json");
            try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
                accounts = new LinkedHashMap<>();
                for (Account a : new Gson().fromJson(reader, Account[].class)) {
                    accounts.put(a.getAccount(), a);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return accounts;
    }

    /** 200 when logged in and the account exists. */
    public static int check(String other) {
        if (account == null) {
            return NOT_LOGGED_IN;
        }
        return accounts().containsKey(other) ? OK : NOT_FOUND;
    }

    /** owner's friends by account. */
    public static Map<String, Friend> friends(String owner) {
        if (!friends.containsKey(owner)) {
            friends.put(owner, new LinkedHashMap<String, Friend>());
        }
        return friends.get(owner);
    }

    /** The accounts that asked owner to be friends. */
    public static Set<String> requests(String owner) {
        return set(requests, owner);
    }

    public static Set<String> blackList(String owner) {
        return set(blackLists, owner);
    }

    public static Set<String> muteList(String owner) {
        return set(muteLists, owner);
    }

    private static Set<String> set(Map<String, Set<String>> sets, String owner) {
        if (!sets.containsKey(owner)) {
            sets.put(owner, new LinkedHashSet<String>());
        }
        return sets.get(owner);
    }

    /** The SDK's cache folder of one kind under sdkStorageRootPath. */
    public static File cacheDir(DirCacheFileType type) {
        return new File(options.sdkStorageRootPath, type.name().toLowerCase(Locale.ROOT));
    }

    public static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public static <T> void notify(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }
}
