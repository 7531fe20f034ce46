/*
 * Bridges a Flutter method channel and event channel to the NIM audio recorder and the NIM
 * cache-directory service. Dart calls arrive in onMethodCall, which starts, stops or cancels the
 * single AudioRecorder made in the constructor. It can also ask MiscService for a cache size or a
 * cache clear, answering through a RequestCallbackWrapper once the SDK replies. Recorder callbacks
 * push JSON strings to Dart through the eventSink stored by onListen; until onListen has run,
 * those events are dropped. registerWith creates the instance and wires the same object to both
 * channels.
 */
package com.welvefen.laser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NimUtilPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler
{
    private static final String TAG = NimAuthPlugin.class.getSimpleName();
    private PluginRegistry.Registrar registrar;
    private final static String METHOD_CHANNEL = "com.welvefen.laser/nim_util_method";
    private final static String EVENT_CHANNEL = "com.welvefen.laser/nim_util_event";
    /**
     * Set by onListen and read by every recorder callback; it stays null until Dart subscribes,
     * and each callback checks it, so events before that point are dropped, not queued.
     */
    private EventChannel.EventSink eventSink;

    /**
     * Created once in the constructor and shared by all record calls, so every recording session
     * goes through this one object.
     */
    private AudioRecorder audioRecorder;

    private NimUtilPlugin(PluginRegistry.Registrar registrar)
    {
        this.registrar = registrar;

        // Each callback that reports to Dart builds a JSON object whose eventType is an EventType
        // ordinal, so Dart depends on the enum's declaration order: start is 0, success 1, cancel
        // 3 and failure 5.
        IAudioRecordCallback callback = new IAudioRecordCallback()
        {

            @Override
            public void onRecordReady()
            {
            }

            @Override
            public void onRecordStart(File file, RecordType recordType)
            {
                if (eventSink != null)
                {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventType", EventType.RecordStart.ordinal());
                    eventSink.success(gson.toJson(jsonObject));
                }
            }

            @Override
            public void onRecordSuccess(File file, long duration, RecordType recordType)
            {
                if (eventSink != null)
                {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventType", EventType.RecordEnd.ordinal());
                    // A successful recording carries the file path in "data" and the recorder's
                    // duration in "duration".
                    jsonObject.addProperty("data", file.getPath());
                    jsonObject.addProperty("duration", duration);
                    eventSink.success(gson.toJson(jsonObject));
                }
            }

            @Override
            public void onRecordFail()
            {
                if (eventSink != null)
                {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonObject();
                    // A failed recording is reported with the RecordInterruptEnd ordinal, 5, since
                    // EventType has no separate failure constant.
                    jsonObject.addProperty("eventType", EventType.RecordInterruptEnd.ordinal());
                    eventSink.success(gson.toJson(jsonObject));
                }
            }

            @Override
            public void onRecordCancel()
            {
                if (eventSink != null)
                {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventType", EventType.RecordCanceled.ordinal());
                    eventSink.success(gson.toJson(jsonObject));
                }
            }

            // This callback and onRecordReady send nothing, so Dart only ever sees the start,
            // success, failure and cancel events.
            @Override
            public void onRecordReachedMaxTime(int i)
            {
            }
        };
        // The recorder records AAC, is bound to the context active when the plugin is constructed,
        // and has the callback above as its only listener.
        audioRecorder =
            new AudioRecorder(registrar.activeContext(), RecordType.AAC, 60, callback);
    }

    /**
     * Plugin registration.
     */
    static void registerWith(PluginRegistry.Registrar registrar)
    {

        final MethodChannel methodChannel =
            new MethodChannel(registrar.messenger(), METHOD_CHANNEL);


        final EventChannel eventChannel =
            new EventChannel(registrar.messenger(), EVENT_CHANNEL);

        final NimUtilPlugin instance = new NimUtilPlugin(registrar);

        methodChannel.setMethodCallHandler(instance);
        eventChannel.setStreamHandler(instance);
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result)
    {
        // Used by calls that only report success or failure: SDK code 200 becomes 0 and any other
        // code is passed to Dart unchanged, so a code of 408 arrives as 408.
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
                    result.success(code);
                }

            }
        };

        // Answers getSizeOfDirCache: on code 200 Dart receives the Long total from the SDK,
        // otherwise -1, so a negative result is the only error signal.
        final RequestCallbackWrapper<Long> size = new RequestCallbackWrapper<Long>()
        {
            @Override
            public void onResult(int code, Long aLong, Throwable throwable)
            {
                if (code == 200)
                {
                    result.success(aLong);
                }
                else
                {
                    result.success(-1);
                }
            }
        };

        // Each branch must answer result exactly once; the two cache branches leave that to the
        // wrappers above, which answer when the SDK calls back.
        switch (call.method)
        {
            // Replies 0 at once; whether the recording itself starts, succeeds or fails arrives
            // later as an event on the event channel.
            case "recordForDuration":
            {
                audioRecorder.startRecord();
                result.success(0);
                break;
            }
            case "isRecording":
            {
                // Reports false both when no recorder exists and when it is idle.
                boolean isRecording = false;
                if (audioRecorder != null && audioRecorder.isRecording())
                {
                    isRecording = true;
                }
                result.success(isRecording);
                break;
            }
            case "stopRecord":
            {
                // stopRecord passes false and cancelRecord passes true to the same completeRecord
                // call. Both reply 0 even when nothing was recording, so the result does not tell
                // Dart whether anything stopped.
                if (audioRecorder != null && audioRecorder.isRecording())audioRecorder.completeRecord(false);
                result.success(0);
                break;
            }
            case "cancelRecord":
            {
                if (audioRecorder != null && audioRecorder.isRecording())audioRecorder.completeRecord(true);
                result.success(0);
                break;
            }
            case "getSizeOfDirCache":
            {
                // fileTypes holds DirCacheFileType ordinals used as indexes into values(), so [0,
                // 2] selects the first and third constants; an index outside the enum's range
                // throws before the SDK is called.
                List<DirCacheFileType> fileTypes = new ArrayList<>();
                List<Integer> argumentsFileType = call.argument("fileTypes");
                for (int fileType : argumentsFileType)
                {
                    fileTypes.add(DirCacheFileType.values()[fileType]);
                }
                NIMClient.getService(MiscService.class).getSizeOfDirCache(fileTypes, 0, 0).setCallback(size);
                break;
            }
            case "clearDirCache":
            {
                List<DirCacheFileType> fileTypes = new ArrayList<>();
                List<Integer> argumentsFileType = call.argument("fileTypes");
                for (int fileType : argumentsFileType)
                {
                    fileTypes.add(DirCacheFileType.values()[fileType]);
                }
                NIMClient.getService(MiscService.class).clearDirCache(fileTypes, 0, 0).
                    setCallback(callbacks);
                break;
            }
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink)
    {
        // Stores the sink that all recorder callbacks write to; a later onListen replaces it.
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o)
    {
        Log.e(TAG, "onCancel() called with: o = [" + o + "]");
    }

    /**
     * Only each constant's ordinal crosses the channel, so inserting or reordering constants
     * changes the numbers Dart receives; RecordProgress (2) and RecordInterruptBegin (4) are never
     * sent by this class.
     */
    private enum EventType
    {
        /**
         * 开始录制
         */
        RecordStart,
        /**
         * 成功录制
         */
        RecordEnd,
        /**
         * 录制时间监听
         */
        RecordProgress,
        /**
         * 录制取消
         */
        RecordCanceled,
        /**
         * 录制中断开始
         */
        RecordInterruptBegin,
        /**
         * 录制中断结束
         */
        RecordInterruptEnd
    }
}
