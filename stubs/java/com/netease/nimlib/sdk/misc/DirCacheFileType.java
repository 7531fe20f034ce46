// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.misc;

/** Each kind is a folder of that name, in lower case, under sdkStorageRootPath. */
public enum DirCacheFileType {
    AUDIO,
    THUMB,
    IMAGE,
    VIDEO,
    OTHER,
    LOG
}
