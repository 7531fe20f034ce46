// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** A non-null loginInfo logs in at once, as AuthService.login does. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimServer.options = options;
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    public static StatusCode getStatus() {
        return NimServer.status;
    }

    /** One instance of each service for the process. */
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }
}
