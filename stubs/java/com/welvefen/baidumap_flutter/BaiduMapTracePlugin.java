// Stand-in for the app's map plugin over Baidu's trace service (a server no registry serves):
// it keeps each custom point it is given, as the trace service would.
package com.welvefen.baidumap_flutter;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapTracePlugin {
    private static BaiduMapTracePlugin instance;
    public final List<CustomPoint> customPoints = new ArrayList<>();

    public static class CustomPoint {
        public final Location location;
        public final int type;
        public final long time;

        CustomPoint(Location location, int type, long time) {
            this.location = location;
            this.type = type;
            this.time = time;
        }
    }

    public static synchronized BaiduMapTracePlugin getInstance() {
        if (instance == null) {
            instance = new BaiduMapTracePlugin();
        }
        return instance;
    }

    public void addCustomPoint(Location location, int type) {
        customPoints.add(new CustomPoint(location, type, System.currentTimeMillis()));
    }
}
