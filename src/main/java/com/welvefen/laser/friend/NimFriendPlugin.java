/*
 * Exposes the NIM friend service to Dart: onMethodCall handles friend, blacklist and
 * message-notify requests, and three NIM observers push friend, blacklist and mute-list changes
 * through an event channel. The constructor builds the observers and registers them with NIM at
 * once, but each forwards only while onListen has stored an eventSink. registerWith keeps the
 * newest instance in _instance and unregisters the previous instance's observers, so one set stays
 * live across registrations. Users and lists are returned as Gson-encoded JSON strings built from
 * NimUser or NimFriend, and SDK write calls answer 0 or -1.
 */
package com.welvefen.laser.friend;

import android.util.Log;

import com.welvefen.laser.NimUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimFriendPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler
{
    private static final String TAG = NimFriendPlugin.class.getSimpleName();
    private PluginRegistry.Registrar registrar;
    private final static String METHOD_CHANNEL = "com.welvefen.laser/nim_friend_method";
    private final static String EVENT_CHANNEL = "com.welvefen.laser/nim_friend_event";
    /**
     * Written by onListen and read by all three observers; onCancel leaves it in place.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Holds the instance whose observers are registered; registerWith reads it to find the set to
     * unregister.
     */
    private static NimFriendPlugin _instance;

    /**
     * Created in initFriendMessageObservers and passed to registerNimFriendObserver; unregistering
     * needs the same objects, so they are kept as fields instead of built per call.
     */
    private Observer<FriendChangedNotify> friendChangedNotifyObserver;
    private Observer<BlackListChangedNotify> blackListChangedNotifyObserver;
    private Observer<MuteListChangedNotify> muteListChangedNotifyObserver;

    /**
     * Sent by ordinal: FriendChanged 0, BlackListChanged 1, MuteListChanged 2; reordering the
     * constants changes what Dart receives.
     */
    private enum EventType
    {
        /**
         * 好友信息更新
         */
        FriendChanged,
        /**
         * 黑名单更新
         */
        BlackListChanged,
        /**
         * 免打扰更新
         */
        MuteListChanged,
    }

    private NimFriendPlugin(PluginRegistry.Registrar registrar)
    {
        this.registrar = registrar;
        // The observers must exist before registration, because registerNimFriendObserver hands
        // these fields to NIM and would pass nulls if the two calls were swapped.
        initFriendMessageObservers();
        registerNimFriendObserver(true);
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar)
    {

        final MethodChannel methodChannel =
            new MethodChannel(registrar.messenger(), METHOD_CHANNEL);


        final EventChannel eventChannel =
            new EventChannel(registrar.messenger(), EVENT_CHANNEL);

        // The new instance registers its observers in its constructor before the old ones are
        // removed on the next line, so for a moment both sets are registered.
        final NimFriendPlugin instance = new NimFriendPlugin(registrar);
        // The plugin of a new activity takes the NIM observers over from the one before it.
        if (_instance != null) _instance.registerNimFriendObserver(false);
        _instance = instance;

        methodChannel.setMethodCallHandler(instance);
        eventChannel.setStreamHandler(instance);
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result)
    {
        // Shared by all write calls: SDK code 200 becomes 0 and every other code becomes -1, so
        // the SDK's own error code does not reach Dart.
        final RequestCallbackWrapper<Void> callbacks = new RequestCallbackWrapper<Void>()
        {
            @Override
            public void onResult(int code, Void aVoid, Throwable exception)
            {
                if (code == 200)
                {
                    result.success(0);
                }
                else
                {
                    result.success(-1);
                }
            }
        };

        // Each branch answers result once: read branches reply straight from the SDK's local data,
        // while write branches leave the reply to callbacks, which answers when the SDK calls
        // back.
        switch (call.method)
        {
            case "getFriendAccounts":
            {
                // Friends come from FriendService and profiles from UserService; a friend whose
                // getUserInfo returns null is left out rather than sent without a profile, and
                // each kept NimUser gets the friend's alias.
                List<Friend> friends = NIMClient.getService(FriendService.class).getFriends();
                List<NimUser> users = new ArrayList<>();
                for (Friend friend : friends)
                {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(friend.getAccount());
                    if (userInfo != null)
                    {
                        NimUser user = new NimUser(userInfo);
                        user.setAlias(friend.getAlias());
                        users.add(user);
                    }
                }
                Gson gson = new Gson();
                // The reply is a JSON string, not a list, so Dart must decode it.
                result.success(gson.toJson(users));
                break;
            }
            case "addFriend":
            {
                String account = call.argument("account");
                String msg = call.argument("msg");
                // verifyType is an index into VerifyType.values(); the cast unboxes the argument,
                // so it must be present and in range, or the call throws before any request is
                // sent.
                VerifyType verifyType = VerifyType.values()[(int) call.argument("verifyType")];
                AddFriendData addFriendData = new AddFriendData(account, verifyType, msg);
                NIMClient.getService(FriendService.class).addFriend(addFriendData).setCallback(callbacks);
                break;
            }
            case "ackAddFriendRequest":
            {
                String account = call.argument("account");
                // Assigning the argument to a primitive boolean unboxes it, so a missing agree
                // value throws; notify in setMessageNotify works the same way.
                boolean agree = call.argument("agree");
                NIMClient.getService(FriendService.class).ackAddFriendRequest(account, agree).setCallback(callbacks);
                break;
            }
            case "deleteFriend":
            {
                String account = call.argument("account");
                NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(callbacks);
                break;
            }
            case "getFriendByAccount":
            {
                String account = call.argument("account");
                Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                // Null is returned when the account is not a friend or its profile is unavailable,
                // so a friend without a profile reads the same as a non-friend.
                if (friend == null || userInfo == null)
                {
                    result.success(null);
                    break;
                }
                NimUser user = new NimUser(userInfo);
                user.setAlias(friend.getAlias());
                Gson gson = new Gson();
                result.success(gson.toJson(user));
                break;
            }
            case "isMyFriend":
            {
                String account = call.argument("account");
                // isMyFriend, isInBlackList and isNeedMessageNotify answer synchronously with the
                // SDK's boolean.
                result.success(NIMClient.getService(FriendService.class).isMyFriend(account));
                break;
            }
            case "updateFriendFields":
            {
                String account = call.argument("account");
                Map<FriendFieldEnum, Object> friendFields = new HashMap<>();
                // Only the alias field is sent; a missing alias argument puts null into the map.
                friendFields.put(FriendFieldEnum.ALIAS, call.argument("alias"));
                NIMClient.getService(FriendService.class).updateFriendFields(account, friendFields).setCallback(callbacks);
                break;
            }
            case "addToBlackList":
            {
                String account = call.argument("account");
                NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(callbacks);
                break;
            }
            case "removeFromBlackList":
            {
                String account = call.argument("account");
                NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(callbacks);
                break;
            }
            case "getBlackList":
            {
                // Blacklisted accounts are turned into profiles with one getUserInfoList call, and
                // unlike getFriendAccounts the users carry no alias.
                List<String> accounts = NIMClient.getService(FriendService.class).getBlackList();
                List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getUserInfoList(accounts);
                List<NimUser> users = new ArrayList<>();
                for (NimUserInfo userInfo : userInfos)
                {
                    users.add(new NimUser(userInfo));
                }
                Gson gson = new Gson();
                result.success(gson.toJson(users));
                break;
            }
            case "isInBlackList":
            {
                String account = call.argument("account");
                result.success(NIMClient.getService(FriendService.class).isInBlackList(account));
                break;
            }
            case "setMessageNotify":
            {
                String account = call.argument("account");
                boolean notify = call.argument("notify");
                NIMClient.getService(FriendService.class).setMessageNotify(account, notify).setCallback(callbacks);
                break;
            }
            case "isNeedMessageNotify":
            {
                String account = call.argument("account");
                result.success(NIMClient.getService(FriendService.class).isNeedMessageNotify(account));
                break;
            }
            case "getMuteList":
            {
                // Built the same way as getBlackList, but from the mute list.
                List<String> accounts = NIMClient.getService(FriendService.class).getMuteList();
                List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getUserInfoList(accounts);
                List<NimUser> users = new ArrayList<>();
                for (NimUserInfo userInfo : userInfos)
                {
                    users.add(new NimUser(userInfo));
                }
                Gson gson = new Gson();
                result.success(gson.toJson(users));
                break;
            }
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink)
    {
        // Replaces any earlier sink; the observers use the new one from their next event on.
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o)
    {
        // Only logs; the sink and the NIM observers stay in place.
        Log.i(TAG, "onCancel() called with: o = [" + o + "]");
    }

    private void initFriendMessageObservers()
    {

        //好友信息变化通知处理
        friendChangedNotifyObserver = new Observer<FriendChangedNotify>()
        {
            @Override
            public void onEvent(FriendChangedNotify friendChangedNotify)
            {
                if (eventSink != null)
                {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventType", EventType.FriendChanged.ordinal());
                    Map<String, Object> result = new HashMap<>();
                    List<NimFriend> friends = new ArrayList<>();
                    // Added or updated friends are copied into NimFriend objects for Gson, while
                    // deleted friends go out as the SDK returns them.
                    for (Friend friend : friendChangedNotify.getAddedOrUpdatedFriends())
                    {
                        friends.add(new NimFriend(friend));
                    }
                    result.put("addedOrUpdatedFriends", friends);
                    result.put("deletedFriends", friendChangedNotify.getDeletedFriends());
                    // data holds the map already encoded as a JSON string, and the whole object is
                    // encoded again, so Dart decodes twice: first the event, then its data field.
                    jsonObject.addProperty("data", gson.toJson(result));
                    eventSink.success(gson.toJson(jsonObject));
                }
            }
        };
        //黑名单变化通知观察者
        blackListChangedNotifyObserver = new Observer<BlackListChangedNotify>()
        {
            @Override
            public void onEvent(BlackListChangedNotify blackListChangedNotify)
            {
                if (eventSink != null)
                {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventType", EventType.BlackListChanged.ordinal());
                    Map<String, List<String>> result = new HashMap<>();
                    result.put("addedAccounts", blackListChangedNotify.getAddedAccounts());
                    // The keys are addedAccounts and RemovedAccounts, spelled exactly as Dart must
                    // read them.
                    result.put("RemovedAccounts", blackListChangedNotify.getRemovedAccounts());
                    jsonObject.addProperty("data", gson.toJson(result));
                    eventSink.success(gson.toJson(jsonObject));
                }
            }
        };

        //免打扰变化通知观察者
        muteListChangedNotifyObserver = new Observer<MuteListChangedNotify>()
        {
            @Override
            public void onEvent(MuteListChangedNotify muteListChangedNotify)
            {
                if (eventSink != null)
                {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventType", EventType.MuteListChanged.ordinal());
                    Map<String, Object> result = new HashMap<>();
                    // Each event carries one account and its new mute state under isMute.
                    result.put("account", muteListChangedNotify.getAccount());
                    result.put("isMute", muteListChangedNotify.isMute());
                    jsonObject.addProperty("data", gson.toJson(result));
                    eventSink.success(gson.toJson(jsonObject));
                }
            }
        };
    }

    /**
     * 注册云信好友相关的观察者
     */
    private void registerNimFriendObserver(boolean register)
    {
        // Passing true registers the observers, false unregisters them. They stay registered after
        // onCancel.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListChangedNotifyObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteListChangedNotifyObserver, register);
    }

    /**
     * Field holder that lets Gson serialize a friend as account, alias, extension and
     * serverExtension; the constructor copies those four values from the SDK Friend.
     */
    class NimFriend
    {
        String account;
        String alias;
        Map<String, Object> extension;
        String serverExtension;

        public NimFriend(Friend friend)
        {
            this.account = friend.getAccount();
            this.alias = friend.getAlias();
            this.extension = friend.getExtension();
            this.serverExtension = friend.getServerExtension();
        }
    }
}
