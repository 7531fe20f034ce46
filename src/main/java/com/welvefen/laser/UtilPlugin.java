/*
 * Gives Dart a method channel for reading a pending URL scheme held on MainApplication, and an
 * event channel that reports URL-scheme opens and back-button presses. registerWith creates the
 * instance, stores it in the static _instance so executeUrlSchemeEvent and executeOnBackPressEvent
 * can be called outside the channel handlers, and wires it to both channels. Events are JSON
 * strings with an EventType ordinal under eventType and a payload under data, sent only while
 * onListen has set eventSink.
 */
package com.welvefen.laser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class UtilPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler
{
    private static final String TAG = NimAuthPlugin.class.getSimpleName();
    private PluginRegistry.Registrar registrar;
    private final static String METHOD_CHANNEL = "com.welvefen.laser/util_method";
    private final static String EVENT_CHANNEL = "com.welvefen.laser/util_event";
    /**
     * Replaced on every registerWith call, so it points at the most recently registered plugin.
     */
    public static UtilPlugin _instance;
    public EventChannel.EventSink eventSink;


    private UtilPlugin(PluginRegistry.Registrar registrar)
    {
        this.registrar = registrar;
    }

    /**
     * Dart sees these by ordinal: URLSchemeOpenApp is 0 and OnBackPressed is 1.
     */
    public enum EventType
    {
        /**
         * url scheme打开app
         */
        URLSchemeOpenApp,
        /**
         * 按下返回键
         */
        OnBackPressed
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

        final UtilPlugin instance = new UtilPlugin(registrar);
        _instance = instance;

        methodChannel.setMethodCallHandler(instance);
        eventChannel.setStreamHandler(instance);
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result)
    {
        switch (call.method)
        {
            case "checkUrlScheme":
                {
                    // The scheme lives on the application object, so it outlasts any one activity
                    // until checkUrlScheme or clearUrlScheme sets it to null.
                    MainApplication mainApplication = (MainApplication) registrar.activity().getApplication();
                    if (eventSink != null)
                    {
                        if (mainApplication.urlscheme != null)
                        {
                            Gson gson = new Gson();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("eventType", EventType.URLSchemeOpenApp.ordinal());
                            jsonObject.addProperty("data", mainApplication.urlscheme);
                            eventSink.success(gson.toJson(jsonObject));
                        }
                    }

                    // The scheme goes out both as an event, when a listener exists, and as the
                    // call result, then is cleared, so it is handed out once: the first
                    // checkUrlScheme returns the stored value and the next returns null.
                    result.success(mainApplication.urlscheme);
                    mainApplication.urlscheme = null;
                    break;
                }
            case "clearUrlScheme":
                {
                    MainApplication mainApplication = (MainApplication) registrar.activity().getApplication();
                    mainApplication.urlscheme = null;
                    result.success(true);
                    break;
                }
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink)
    {
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o)
    {
        Log.e(TAG, "onCancel() called with: o = [" + o + "]");
        // With the sink cleared, the execute methods stop sending and executeOnBackPressEvent
        // returns false.
        this.eventSink = null;
    }

    public void executeUrlSchemeEvent(String urlScheme)
    {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventType", EventType.URLSchemeOpenApp.ordinal());
        jsonObject.addProperty("data", urlScheme);
        // A null scheme or a missing listener sends nothing.
        if (eventSink != null && urlScheme != null) eventSink.success(gson.toJson(jsonObject));
    }

    public boolean executeOnBackPressEvent()
    {
        if (eventSink != null)
        {
            Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("eventType", EventType.OnBackPressed.ordinal());
            jsonObject.addProperty("data", "");
            eventSink.success(gson.toJson(jsonObject));
        }
        // True means an event went out to a listener; false means nothing was sent.
        return (eventSink != null);
    }
}
