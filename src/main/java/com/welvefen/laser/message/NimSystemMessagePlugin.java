package com.welvefen.laser.message;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Binds the system message method channel; it has no methods yet, so every call answers not implemented.
 */
public class NimSystemMessagePlugin implements MethodChannel.MethodCallHandler
{
    private final static String METHOD_CHANNEL = "com.welvefen.laser/nim_system_message_method";

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar)
    {
        final MethodChannel methodChannel =
            new MethodChannel(registrar.messenger(), METHOD_CHANNEL);

        methodChannel.setMethodCallHandler(new NimSystemMessagePlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result)
    {
        result.notImplemented();
    }
}
