// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;

import java.io.File;
import java.util.List;

public class MiscService {

    /** The bytes of the files in the folders of fileTypes. */
    public InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime) {
        long size = 0;
        for (DirCacheFileType type : fileTypes) {
            size += walk(NimServer.cacheDir(type), false);
        }
        return new InvocationFuture<>(NimServer.OK, size);
    }

    /** Deletes the files in the folders of fileTypes. */
    public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime) {
        for (DirCacheFileType type : fileTypes) {
            walk(NimServer.cacheDir(type), true);
        }
        return new InvocationFuture<>(NimServer.OK, null);
    }

    private static long walk(File dir, boolean delete) {
        long size = 0;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            size += file.isDirectory() ? walk(file, delete) : file.length();
            if (delete) {
                file.delete();
            }
        }
        return size;
    }
}
