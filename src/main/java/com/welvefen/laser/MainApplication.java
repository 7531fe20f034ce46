/*
 * Configures and starts the NIM SDK when the process starts, using credentials saved by an earlier
 * login, and starts file logging in debuggable builds. It also holds the link path that
 * MainActivity stores on each start.
 */
package com.welvefen.laser;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import java.io.File;

import io.flutter.app.FlutterApplication;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainApplication extends FlutterApplication implements PluginRegistry.PluginRegistrantCallback {

    /**
     * Written by MainActivity.onStart; null when the activity was not started from a VIEW link.
     */
    public String urlscheme;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKOptions options = new SDKOptions();
        options.disableAwake = true;

        // Without external storage, the app's own cache dir.
        File cacheDir = getApplicationContext().getExternalCacheDir();
        options.sdkStorageRootPath = (cacheDir != null ? cacheDir : getCacheDir()).getPath();
        // Per-vendor app IDs, keys and certificate names for the SDK's mixed push channels.
        MixPushConfig config = new MixPushConfig();
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "laserpushxiaomi";
        config.hwCertificateName = "laserpushhuawei";
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "laserpushmeizu";
        config.vivoCertificateName = "laserpushvivo";
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "laserpushoppo";

        options.mixPushConfig = config;
        options.preloadAttach = true;
        // Passes null credentials when no complete account and token pair is stored.
        NIMClient.init(this, getLoginInfo(), options);

        // Checks the manifest's debuggable flag, so release builds skip logcat capture.
        if (isApkInDebug(getApplicationContext())) {
            // debug 模式下保存日志到文件
            LogcatHelper.getInstance(this).start();
        }
    }
    @Override
    public void registerWith(PluginRegistry registry) {
        // 通过 GeneratedPluginRegistrant 注册所有插件
        GeneratedPluginRegistrant.registerWith(registry);
    }

    /**
     * Reads the loginInfo preferences that NimAuthPlugin.setLoginInfo writes; after logout it
     * writes nulls, which removes both keys, so getString returns null and this method returns
     * null.
     */
    public LoginInfo getLoginInfo() {
        SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String account = sp.getString("account", null);
        String token = sp.getString("token", null);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is one bit of the flags mask; any exception counts as not
            // debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
