/*
 * Permission name strings for push message handling and providers, each under the app's package
 * prefix.
 */
package com.welvefen.laser;

public final class Manifest {
    /**
     * Nested class, so references read Manifest.permission.NAME; each value is a full permission
     * string.
     */
    public static final class permission {
        public static final String PROCESS_PUSH_MSG = "com.welvefen.laser.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.welvefen.laser.permission.PUSH_PROVIDER";
        //小米推送SDK消息广播权限
        public static final String MIPUSH_RECEIVE = "com.welvefen.laser.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE = "com.welvefen.laser.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.welvefen.laser.permission.C2D_MESSAGE";
        public static final String RECEIVE_MSG = "com.welvefen.laser.permission.RECEIVE_MSG";
        public static final String PUSH_WRITE_PROVIDER = "com.welvefen.laser.permission.PUSH_WRITE_PROVIDER";
    }
}
