// Stand-in for the app's map plugin over Baidu's location SDK (a device; no registry serves it).
package com.welvefen.baidumap_flutter;

public class BaiduMapLocationPlugin {
    private static BaiduMapLocationPlugin instance;
    /** Set while location updates run; the Dart side starts them. */
    public boolean updating;

    public static synchronized BaiduMapLocationPlugin getInstance() {
        if (instance == null) {
            instance = new BaiduMapLocationPlugin();
        }
        return instance;
    }

    public void stopUpdateLocation() {
        updating = false;
    }
}
