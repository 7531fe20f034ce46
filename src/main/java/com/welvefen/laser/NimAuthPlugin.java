/*
 * Bridges NIM login, logout, status and user-info queries to Flutter over a method channel, and
 * pushes the SDK's online status, other-device and login-sync changes over an event channel.
 * registerWith builds a plugin per registrar, whose constructor creates the three observers and
 * subscribes them, then unsubscribes the previous instance's observers. Each observer wraps its
 * payload in an EventMessage serialized by Gson and sends it to the sink given in onListen. Login
 * credentials are also saved to the loginInfo preferences that MainApplication reads at startup.
 */
package com.welvefen.laser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

public class NimAuthPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    /**
     * Supplies the activity whose SharedPreferences store the credentials.
     */
    private PluginRegistry.Registrar registrar;
    private static final String TAG = NimAuthPlugin.class.getSimpleName();

    private static final String METHOD_CHANNEL = "com.welvefen.laser/nim_auth_method";
    private static final String EVENT_CHANNEL = "com.welvefen.laser/nim_auth_event";
    /**
     * Null until onListen; observer events that arrive before then are not sent but are still
     * logged.
     */
    private EventChannel.EventSink eventSink;
    /**
     * The most recently registered plugin; registerWith uses it to retire the previous observers.
     */
    private static NimAuthPlugin _instance;

    // 多端登录
    private Observer<List<OnlineClient>> onlineClientObserver;
    // 用户状态变化
    private Observer<StatusCode> statusCodeObserver;
    // 登录数据同步状态
    private Observer<LoginSyncStatus> loginSyncStatusObserver;

    // 构造方法私有化，通过 registerWith 注册通道
    private NimAuthPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        // Observers must exist before subscribing, or null observers would be passed to the SDK.
        initAuthMessageObservers();
        registerNimAuthObserver(true);
    }

    /** Plugin registration. */
    static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), METHOD_CHANNEL);
        final EventChannel eventChannel = new EventChannel(registrar.messenger(), EVENT_CHANNEL);
        NimAuthPlugin plugin = new NimAuthPlugin(registrar);
        // The plugin of a new activity takes the NIM observers over from the one before it.
        if (_instance != null) _instance.registerNimAuthObserver(false);
        // The new plugin's observers are subscribed before the old ones are removed, so both sets
        // are briefly live.
        _instance = plugin;
        // One object serves both channels, so the observers send through the sink this plugin
        // received.
        channel.setMethodCallHandler(plugin);
        eventChannel.setStreamHandler(plugin);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "login": {
                String account = call.argument("account");
                String token = call.argument("token");
                LoginInfo info = new LoginInfo(account, token);
                // login only starts the request; the result below reports success before the
                // outcome is known, and the outcome reaches Flutter through statusCodeObserver.
                NIMClient.getService(AuthService.class).login(info);
                // Enables mixed push for the session.
                NIMClient.getService(MixPushService.class).enable(true);
                // Credentials are saved even if the login later fails, so the next cold start uses
                // them.
                setLoginInfo(account, token);
                result.success("登录成功");
                break;
            }

            case "logout": {
                NIMClient.getService(AuthService.class).logout();
                // Null values remove both preference keys, so the next start has no credentials.
                setLoginInfo(null,null);
                result.success("登出成功");
                break;
            }

            case "loginStatus": {
                // Sends the text of the SDK's current StatusCode.
                result.success(NIMClient.getStatus().toString());
                break;
            }

            case "getUserInfo": {
                String account = call.argument("account");
                // Direct lookup; an account it doesn't find yields null rather than an error.
                NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                if (nimUserInfo != null){
                    NimUser nimUser = new NimUser(nimUserInfo);
                    result.success(new Gson().toJson(nimUser));
                }else{
                    result.success(null);
                }
                break;
            }

            case "getUserInfoList": {
                List<String> accountList = call.argument("accounts");
                List<NimUserInfo> nimUserInfoList = NIMClient.getService(UserService.class).getUserInfoList(accountList);
                if (nimUserInfoList != null){
                    List<NimUser> nimUserList = new ArrayList<>();
                    // Null entries are skipped, so the JSON list can be shorter than the list of
                    // requested accounts.
                    for (NimUserInfo nimUserInfo :nimUserInfoList){
                        if (nimUserInfo != null){
                            NimUser nimUser = new NimUser(nimUserInfo);
                            nimUserList.add(nimUser);
                        }
                    }
                    result.success(new Gson().toJson(nimUserList));
                }else{
                    result.success(null);
                }
                break;
            }

            case "fetchUserInfo": {
                List<String> accountList = call.argument("accounts");
                // Async fetch; the break below returns before the callback answers result.
                NIMClient.getService(UserService.class).fetchUserInfo(accountList)
                        .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> nimUserInfoList, Throwable throwable) {
                        // Only code 200 yields a list; any other code yields null.
                        if (code == 200){
                            List<NimUser> nimUserList = new ArrayList<>();
                            for (NimUserInfo nimUserInfo : nimUserInfoList){
                                if (nimUserInfo != null){
                                    NimUser nimUser = new NimUser(nimUserInfo);
                                    nimUserList.add(nimUser);
                                }
                            }
                            result.success(new Gson().toJson(nimUserList));
                        }else{
                            result.success(null);
                        }


                    }
                });
                break;
            }

            default: {
                result.notImplemented();
                break;
            }
        }
    }

    // 保存用户登录信息
    public void setLoginInfo(String account, String token) {
        // Needs an attached activity; uses the loginInfo file that MainApplication.getLoginInfo
        // reads.
        SharedPreferences.Editor editor = registrar.activity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
        editor.putString("account", account);
        editor.putString("token", token);
        // apply writes to disk asynchronously, while the in-memory values change at once.
        editor.apply();
    }

    /**事件消息监听*/
    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        // Replaced by each new listener; onCancel leaves it set.
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
        Log.e(TAG, "onCancel() called with: o = [" + o + "]");
    }

    /** 初始化在线设备、在线状态及登录同步状态监听*/
    private void initAuthMessageObservers() {
        onlineClientObserver = new Observer<List<OnlineClient>>() {
            @Override
            public void onEvent(List<OnlineClient> onlineClients) {
                // Null or empty lists are not sent, but every call is still logged.
                if (onlineClients != null && onlineClients.size() != 0 && eventSink != null) {
                    List<NimOnlineClient> nimOnlineClientList = new ArrayList<>();
                    for (OnlineClient onlineClient : onlineClients){
                        nimOnlineClientList.add(new NimOnlineClient(onlineClient));
                    }
                    Gson gson = new Gson();
                    // Type ONLINE_CLIENTS serializes as ordinal 1, with data a JSON array string
                    // nested inside the outer JSON.
                    EventMessage eventMessage =  new EventMessage(MessageType.ONLINE_CLIENTS,gson.toJson(nimOnlineClientList));
                    String jsonStr = gson.toJson(eventMessage);
                    eventSink.success(jsonStr);
                }
                Log.w(TAG, new Gson().toJson(onlineClients));
            }
        };

        statusCodeObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                if (eventSink != null) {
                    // Type is ordinal 0, and data is the StatusCode's toString text.
                    EventMessage eventMessage =  new EventMessage(MessageType.ONLINE_STATUS,statusCode.toString());
                    Gson gson = new Gson();
                    eventSink.success(gson.toJson(eventMessage));
                }
                Log.i(TAG, statusCode.toString());
            }
        };

        loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
            @Override
            public void onEvent(LoginSyncStatus loginSyncStatus) {
                if (eventSink != null) {
                    // Sync status also goes out as ONLINE_STATUS, so receivers tell it apart from
                    // a StatusCode only by the data string.
                    EventMessage eventMessage =  new EventMessage(MessageType.ONLINE_STATUS,loginSyncStatus.toString());
                    Gson gson = new Gson();
                    eventSink.success(gson.toJson(eventMessage));
                }
                Log.w(TAG, loginSyncStatus.toString());
            }
        };

    }


    /**
     * true subscribes and false unsubscribes all three observers together.
     */
    private void registerNimAuthObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusCodeObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(onlineClientObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);

    }

    // 事件消息类
    class EventMessage{
        /**
         * Holds the enum ordinal, so reordering MessageType changes the numbers Flutter receives.
         */
        private int type;
        /**
         * String payload, either plain status text or a JSON string.
         */
        private String data;

        EventMessage(MessageType messageType,String data){
            this.type = messageType.ordinal();
            this.data = data;
        }
    }

    /**
     * Declaration order fixes the wire values: ONLINE_STATUS is 0 and ONLINE_CLIENTS is 1.
     */
    private enum MessageType{
        //在线状态
        ONLINE_STATUS,
        //在线设备列表
        ONLINE_CLIENTS
    }


    // 设备类
    class NimOnlineClient{
        private String os; // 系统
        private int type; // 客户端类型
        private long loginTime; // 登录时间
        private String ip;// ip
        private String customTag;// 用户自定义tag

        /**
         * Copies the OnlineClient fields so that Gson emits them under these field names.
         */
        NimOnlineClient(OnlineClient onlineClient){
            this.os = onlineClient.getOs();
            this.type = onlineClient.getClientType();
            this.loginTime = onlineClient.getLoginTime();
            this.ip = onlineClient.getClientIp();
            this.customTag = onlineClient.getCustomTag();
        }
    }


}
