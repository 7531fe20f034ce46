// Stand-in for NetEase's IM SDK (not served by a registry here): only what the app calls.
// The microphone is a device: a record is a new empty file in the SDK's audio folder, and its
// length is the time between start and complete.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.SystemClock;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.misc.DirCacheFileType;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final RecordType recordType;
    private final IAudioRecordCallback callback;
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.recordType = recordType;
        this.callback = callback;
    }

    /** A start while recording fails. */
    public void startRecord() {
        if (file != null) {
            callback.onRecordFail();
            return;
        }
        File dir = NimServer.cacheDir(DirCacheFileType.AUDIO);
        dir.mkdirs();
        try {
            file = File.createTempFile("record", ".aac", dir);
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        callback.onRecordReady();
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
    }

    public boolean isRecording() {
        return file != null;
    }

    /** cancel deletes the file. */
    public void completeRecord(boolean cancel) {
        File recorded = file;
        file = null;
        if (cancel) {
            recorded.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(recorded, SystemClock.elapsedRealtime() - startTime, recordType);
        }
    }
}
